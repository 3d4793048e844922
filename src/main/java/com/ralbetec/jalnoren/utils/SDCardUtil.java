/*
 * Helpers for files on the device's primary external storage: creating, deleting, listing and
 * appending to files and folders, reporting free and total space, checking storage permission,
 * saving bitmaps as PNG or JPEG, and opening a file in another app. Every method is static, and
 * the only shared state is the path constants. Paths are built by plain string joining, so most
 * two-argument methods need the caller to supply the separating slash. Most failures are printed
 * and turned into true/false, null, 0 or an empty string; only the two savers declaring
 * IOException can throw it. openFile uses getMIMEType to pick a wildcard MIME type, then launches
 * through ShellCmdBuilder or through an ACTION_VIEW intent.
 */
package com.ralbetec.jalnoren.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 将相关内容保存到指定文件夹
 */
public class SDCardUtil
{

    /**
     * Resolved once at class load and always ends with "/", so names appended to it need no
     * leading slash.
     */
    private static final String SDPATH = Environment
            .getExternalStorageDirectory() + "/";


    /**
     * A fragment with a leading and trailing slash rather than a full path; public and not final,
     * so any code may reassign it.
     */
    public static String JALNOREN_PATH="/com.ralbetec.jalnoren/";
    /**
     * Built from JALNOREN_PATH at class initialisation, so assigning JALNOREN_PATH later does not
     * change this value.
     */
    public static String HIDE_FOLDER = JALNOREN_PATH + ".nomedia";
    /**
     * 返回的是String类型的文件路径
     * @Title: getSDPath
     * @Description:
     * @param @return
     * @return String
     * @throws
     */
    public static String getSDPath()
    {
        // Returns the value cached at class load; external storage is not queried again.
        return SDPATH;
    }





    /**
     * 在SD卡上创建文件夹
     * @Title: createDir2SDCard
     * @Description:
     * @param @param dirPath
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean createDir2SDCard(String dirPath)
    {
        // An existing path returns true even if it is a regular file rather than a folder;
        // otherwise mkdirs also creates any missing parents and returns false if creation fails.
        File dir = new File(dirPath);
        if(dir.exists())
        {
            return true;
        }
        else
        {
            return dir.mkdirs();
        }
    }



    /**
     * 删除SD卡上的指定文件夹
     * @Title: deleteDir4SDCard
     * @Description:
     * @param @param dirPath
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean deleteDir4SDCard(String dirPath)
    {

        // Depth-first: each child goes through this same method before the folder itself, because
        // File.delete cannot remove a non-empty folder. The result is true in every case, whether
        // or not the deletes succeed.
        File dir = new File(dirPath);
        if(dir.exists())
        {
            if(dir.isDirectory())
            {
                File[] files = dir.listFiles();
                // listFiles gives null when the folder cannot be read, so there is nothing to
                // recurse into.
                if(null == files || files.length <= 0 )
                {

                }
                else
                {
                    for(File file : files)
                    {
                        if(null != file)
                        {
                            deleteDir4SDCard(file.getPath());
                        }
                    }
                }
            }
            // Runs for plain files too; for a folder it succeeds only if every child was removed
            // above.
            dir.delete();
        }

        return true;
    }

    /**
     * 删除SD卡上的指定文件
     * @Title: deleteFile4SDCard
     * @Description:
     * @param @param dirPath
     * @param @param fileName
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean deleteFile4SDCard(String dirPath, String fileName)
    {
        boolean result = true;
        // Unlike createFile2SDCard(dir, name), this joins with "/". A missing file counts as
        // success, so false means only that delete failed.
        File file = new File(dirPath + "/" + fileName);
        if(file.exists())
        {
            result = file.delete();
        }
        return result;
    }

    /**
     * 删除指定路径的文件
     * @param filePath
     * @return
     */
    public static boolean deleteFile4SDCard(String filePath)
    {
        // A missing file returns true; false comes only from a failed delete.
        boolean result = true;
        File file = new File(filePath);
        if(file.exists())
        {
            result = file.delete();
        }
        return result;
    }


    /**
     * 检查指定SD路径文件夹中，指定类型的文件。
     * @Title: findSDCardFile
     * @Description:
     * @param @param FilePath
     * @param @param fileType
     * @param @return
     * @return File[]
     * @throws
     */
    public static File[] findSDCardFile(String FilePath, final String fileType)
    {
        // Returns null when the path is not a folder or cannot be listed, and an empty array when
        // nothing matches.
        File file = new File(FilePath);
        if (file.isDirectory())
        {
            File[] files = file.listFiles(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String name)
                {
                    // Plain case-sensitive suffix match: "log" matches "a.log" and "catalog" but
                    // not "A.LOG".
                    return name.endsWith(fileType);
                }
            });
            if (files == null)
            {
                return null;
            }
            // Arguments are compared in reverse order, so names sort descending: "a.log", "c.log",
            // "b.log" become c, b, a.
            Arrays.sort(files, new Comparator<File>()
            {
                @Override
                public int compare(File lfile, File rfile)
                {
                    return rfile.getName().compareTo(lfile.getName());
                }

            });

            return files;
        }

        return null;
    }

    /**
     * 将内容追加到指定SD路径文件夹中的指定文件。
     * @Title: appendContent2SDCard
     * @Description:
     * @param @param content
     * @param @param dirPath
     * @param @param filename
     * @return void
     * @throws
     */
    public static void appendContent2SDCard(String content, String dirPath,
            String filename)
    {
        FileWriter fw = null;
        BufferedWriter bw = null;
        PrintWriter fileWriter = null;

        try
        {
            // dirPath and filename are joined directly, so dirPath must end with a separator.
            // Append mode creates the file when absent but not its folder.
            fw = new FileWriter(dirPath+filename, true);
            bw = new BufferedWriter( fw );
            fileWriter = new PrintWriter(bw);
            // println writes a line separator after the content. PrintWriter records write errors
            // in a flag instead of throwing, so they never reach the catch.
            fileWriter.println(content);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Closing the outermost writer also closes the ones it wraps, so only the
                // outermost writer that was actually built is closed.
                if ( fileWriter != null)
                {
                    fileWriter.close();
                }
                else
                {
                    if(bw != null)
                    {
                        bw.close();
                    }
                    else
                    {
                        if(fw != null)
                        {
                            fw.close();
                        }
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在SD卡上创建文件
     * @Title: createFile2SDCard
     * @Description:
     * @param @param dirPath
     * @param @param fileName
     * @param @return
     * @return File
     * @throws
     */
    public static File createFile2SDCard(String dirPath, String fileName)
    {

        // Missing folders are created, and any existing file is deleted so an empty file results.
        // dirPath + fileName are joined directly.
        File dir = new File(dirPath);
        if(!dir.exists())
        {
            dir.mkdirs();
        }
        File file = new File(dirPath+fileName);
        if(file.exists())
        {
            file.delete();
        }

        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Returned even when createNewFile failed, so callers should check exists().
        return file;
    }

    public static File createFile2SDCard(String filePath)
    {
        // An existing file is deleted and recreated empty.
        File file = new File(filePath);
        if(file.exists())
        {
            file.delete();
        }
        else
        {
            // Splits at the last "/" and keeps the slash on the name: "/a/b/c.txt" gives "/a/b"
            // and "/c.txt", which join back to the full path. That call creates the folder and
            // file, so createNewFile below then returns false. A path with no "/" makes
            // substring(0, -1) throw.
            createFile2SDCard(filePath.substring(0, filePath.lastIndexOf("/")), filePath.substring(filePath.lastIndexOf("/"), filePath.length()));
        }
        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 判断指定路径的文件夹是否存在
     * @Title: checkDirExist
     * @Description:
     * @param @param dirPath
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean checkDirExist(String dirPath)
    {
        File dir = new File(dirPath);
        // isDirectory is already false for a missing path, so it alone decides the result.
        if(dir.isDirectory() && dir.exists())
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * 判断指定路径的文件是否存在
     * @param filePath
     * @return
     */
    public static boolean checkFileExist(String filePath) {

        File file = new File(filePath);

        // True for folders as well as files.
        return file.exists();

    }
    /**
     * 判断指定路径的文件是否存在
     * @Title: checkFileExist
     * @Description:
     * @param @param fileName
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean checkFileExist(String dirPath, String fileName)
    {
        // Joined directly, so dirPath must end with a separator.
        File file = new File(dirPath+fileName);

        return file.exists();

    }

    /** 
     * @return 
     *          true：表示读取SD卡成功    
     *          false：表示读取SD卡失败 
     *   
     */
    public static boolean readSDCard() {

        // Three checks in order: the manifest requests WRITE_EXTERNAL_STORAGE, the permission is
        // granted at runtime, and the "Android" folder on external storage is both readable and
        // writable. Any failed step returns false; the log lines only aid diagnosis.
        boolean isBoolean = false;

        if (BBUtilHelper.getContext() == null) {
            return false;
        }
        PackageManager packageManager = BBUtilHelper.getContext().getPackageManager();
        try {
            // A lookup failure, or a null requestedPermissions array making Arrays.asList throw,
            // lands in the catch and returns false.
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContextHolder.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (!Arrays.asList(packageInfo.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        if (BBUtilHelper.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("======未授权");

            return isBoolean;
        }
        String mSDCardPath = Environment.getExternalStorageDirectory() + "/Android";

        LogUtil.e("readSDCard ======" + mSDCardPath);
        File file = new File(mSDCardPath);
        if(file.canRead()){
            LogUtil.e("======可读");
        }
        if(file.canWrite()){
            LogUtil.e("======可写");
        }
        // Both access checks must pass; the two single checks above only log.
        if (file.canRead() && file.canWrite()) {
            LogUtil.e("======授权");
            isBoolean = true;
        }else{
            LogUtil.e("======未授权");
            isBoolean = false;
        }

        return isBoolean;

    }

    /**
     * 返回SDCard是否可用
     * @Title: checkSDCARD
     * @Description:
     * @param @return
     * @return boolean
     * @throws
     */
    public static boolean checkSDCARD()
    {
        String flag = Environment.getExternalStorageState();
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY returns false.
        if(flag.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * 获取SD卡的可用大小
     * @return
     */
    public static Long getSDAvailableSize() {
        try {
            // Bytes free to the app = block size × available blocks. Any failure gives 0, boxed as
            // a Long.
            StatFs statFs = new StatFs(Environment
                    .getExternalStorageDirectory().getPath());
            return (statFs.getBlockSizeLong() * statFs
                    .getAvailableBlocksLong());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Long.valueOf(0);
    }
    /**
     * 获取sd卡可用空间大小
     * @return
     */
    public static long getSDAvailableSizeByte() {
        try {
            // Same figure as getSDAvailableSize, returned as a primitive long.
            StatFs statFs = new StatFs(Environment
                    .getExternalStorageDirectory().getPath());

            //获取块的大小（byte）
            long blockSize = statFs.getBlockSizeLong();
            //获取可用区块的个数
            long availableBlocks = statFs.getAvailableBlocksLong();
            return availableBlocks * blockSize;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getGameSDAvailableSizeByte(int margin) {
        // Subtracts a safety margin in bytes and clamps at 0: 500,000,000 free with a 200,000,000
        // margin gives 300,000,000. Since margin is an int, it stays below about 2.1 GB.
        long gameSize = getSDAvailableSizeByte() - margin;
        gameSize = gameSize < 0 ? 0 : gameSize;
        return gameSize;
    }

    public static boolean isGameSDAvailableSizeByte() {
        // True only when more than 200,000,000 bytes (about 190.7 MiB) are free.
        return getGameSDAvailableSizeByte(200000000)>0;
    }


    /**
     * 获取SD卡的可用大小int类型
     * @return
     */
    public static int getSDAvailableSizeToMB() {
        // Integer division truncates toward MiB: 1,572,864 bytes becomes 1.
        return (int) (getSDAvailableSize() / 1024l / 1024l);
    }

    public static String getSDAvailableSizeToString() {
        if (BBUtilHelper.getContext() == null) {
            return "";
        }
        // Formatter turns the byte count into a readable size string for the context's locale; an
        // empty string means no context.
        return Formatter.formatFileSize(BBUtilHelper.getContext(), getSDAvailableSize());
    }
    /**
     * 获取SD卡的总大小
     * @return
     */
    public static String getSDTotalSize() {
        String availableStr = "";
        try {
            if (BBUtilHelper.getContext() == null) {
                return availableStr;
            }
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            // Total capacity = block size × block count. Returns "" when there is no context or
            // the query fails.
            long blockCount = stat.getBlockCountLong();
            availableStr = Formatter.formatFileSize(BBUtilHelper.getContext(), blockSize * blockCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableStr;
    }

    /**
     * 把图片缩放到960*640以内并保存为png格式
     */
    public static void savePic2Data_960X640(String path, Bitmap bitmap) throws IOException {
        // Any old file is removed first; the delete result is only printed.
        boolean delete = BBFileUtil.delete(path);
        System.out.println(delete);
        // The smaller ratio, used on both axes, keeps the aspect ratio and fits 960×640: for
        // 1920×1080, min(0.5, 0.593) = 0.5. Smaller images get a factor above 1, e.g. 480×320
        // gives 2.
        float zoom = Math.min(960 / (float)bitmap.getWidth(), 640 / (float)bitmap.getHeight());
        Bitmap picture = BitmapUtil.postScale(bitmap, zoom, zoom);

        File file = new File(path);
        // The parent folder must already exist, or this throws IOException.
        file.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw e;
        }
        // PNG is lossless, so the quality argument of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both bitmaps are recycled, so the caller must not use the bitmap it passed in after this
        // call.
        bitmap.recycle();
        picture.recycle();

    }

    /**
     * 把保存到手机保存png文件
     * @param path
     * @param bitmap
     * @return
     */
    public static File savePicToData(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        // No scaling here. The parent folder must exist, and the passed bitmap is recycled before
        // returning.
        file.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw e;
        }
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
         bitmap.recycle();
         return file;
    }

    /**
     * 在android中通过此方法获取bitmap，请在获取后立即将其保存在SD卡上
     *
     * @param context
     *            activity上下文环境
     * @param bmp
     *            bitmap
     * @param dirName
     *            要保存在SD卡上的文件夹名字如：/aa/aa
     * @param fileName
     *            /*.jpg
     */
    public static File savePicToSDCard(Activity context, Bitmap bmp,
            String dirName, String fileName,boolean saveGallery)
    {
        // The result of folder creation is ignored; a failure shows up as FileNotFoundException
        // below. dirName + fileName are joined directly, so one of them must carry the slash.
        createDir2SDCard(dirName);
        FileOutputStream output = null;
        File file = null;
        try
        {
            output = new FileOutputStream(dirName +  fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.flush();
            output.close();
            // Set only after the write succeeds, so the method returns null when writing fails.
            file = new File(dirName +  fileName);
            // insertImage stores a separate copy in MediaStore with empty title and description;
            // the broadcast then asks the media scanner to index the file just written.
            if (saveGallery) {
                // store in the pictures directory of the Android gallery
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        bmp, "", "");

                // add it to the media content provider
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (output != null)
            {
                try
                {
                    // Runs after the close in the try too; closing a FileOutputStream a second
                    // time has no effect.
                    output.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // bmp is not recycled here, so the caller still owns it.
        return file;
    }


    /**
     * 把图片缩放到960*640以内并保存为png格式
     */
    public static File savePic_960X640(Activity context, Bitmap bitmap, String dirName, String fileName, boolean saveGallery){

        // Same fit-inside-960×640 factor as savePic2Data_960X640, but the output folder is created
        // here and errors are swallowed.
        float zoom = Math.min(960 / (float)bitmap.getWidth(), 640 / (float)bitmap.getHeight());
        Bitmap picture = BitmapUtil.postScale(bitmap, zoom, zoom);

        createDir2SDCard(dirName);
         FileOutputStream fOut = null;
        File file = null;
        try
        {
            fOut = new FileOutputStream(dirName +  fileName);
            picture.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file = new File(dirName +  fileName);
            // The gallery receives the scaled picture, not the original bitmap.
            if (saveGallery) {
                // store in the pictures directory of the Android gallery
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        picture, "", "");
                // add it to the media content provider
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fOut != null)
            {
                try
                {
                    fOut.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }


        // Runs after the finally block, so both bitmaps are recycled even when the write failed.
        bitmap.recycle();
        picture.recycle();
        return file;
    }


    public static void openFile(File file, Activity activity) {
        String mimeType = getMIMEType(file);
        // isCmdStartActivity returns false, so the intent branch below is what runs.
        if (ShellCmdBuilder.isCmdStartActivity()) {
            ShellCmdBuilder.get()
                    .setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataUri(Uri.fromFile(file).toString())
                    .setMimeType(mimeType).execShellCmd();
        } else {
            Intent intent = new Intent();
            // NEW_TASK is needed when starting from a non-Activity context; here it keeps both
            // overloads alike.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = BBFileUtil.getBbsUriForFile(file);
                intent.setDataAndType(contentUri, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            // If no app handles the MIME type, startActivity throws ActivityNotFoundException,
            // which is not caught here.
            activity.startActivity(intent);
        }
    }

    /**
     * Same as the Activity overload but launches from a Service, where NEW_TASK is required.
     */
    public static void openFile(File file, Service service) {
        String mimeType = getMIMEType(file);
        if (ShellCmdBuilder.isCmdStartActivity()) {
            ShellCmdBuilder.get()
                    .setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setDataUri(Uri.fromFile(file).toString())
                    .setMimeType(mimeType).execShellCmd();
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = BBFileUtil.getBbsUriForFile(file);
                intent.setDataAndType(contentUri, mimeType);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            service.startActivity(intent);
        }
    }

    /** 根据文件后缀名获得对应的MIME类型。 */
    private static String getMIMEType(File file) {

        String mimeType = "";
        // 获取文件的后缀名
        String suffix = file.getName().substring(file.getName().lastIndexOf(".") + 1,file.getName().length());
        String type = "*";
        // Lowercased so "PNG" and "png" match the same case.
        switch (suffix.toLowerCase()) {
        case ("3gp"):// video/3gpp
            type = "video";
            break;
        case ("mp4"):// video/mp4
            type = "video";
            break;
        case ("bmp"):// image/bmp
            type = "image";
            break;
        case ("gif"):// image/gif
            type = "image";
            break;
        case ("jpg"):// image/jpeg
            type = "image";
            break;
        case ("jpeg"):// image/jpeg
            type = "image";
            break;
        case ("png"):// image/png
            type = "image";
            break;
        case ("m4a"):
            type = "audio";
            break;
        case ("mp3"):// audio/x-mpeg
            type = "audio";
            break;
        case ("ogg"):// audio/ogg
            type = "audio";
            break;
        case ("wav"):// audio/x-wav
            type = "audio";
            break;
        case ("xmf"):// audio/midi
            type = "audio";
            break;
        case ("mid"):// audio/midi
            type = "audio";
            break;
        case ("apk"):
            // Returned directly, since the package installer needs this exact type.
            return "application/vnd.android.package-archive";
        default:
            type = "*";
            break;
        }

        mimeType=type+"/*";
        return mimeType;
    }
}
