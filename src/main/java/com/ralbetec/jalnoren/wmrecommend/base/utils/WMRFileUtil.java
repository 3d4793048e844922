/*
 * File and asset helpers cover existence checks, reading a file or asset into one string, writing
 * a string, and recursive deletion. Reads join lines with no separator, so line breaks are lost.
 * Most failures are caught and turned into "", false or an empty list instead of being thrown.
 * File paths are built by concatenating path and fileName, so path must end with a separator.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WMRFileUtil {

    /**
     * AssetManager.list returns the entry names directly under path, not full paths. Any failure
     * yields an empty list.
     */
    public static List<String> assetsFileInfo(Context context, String path) {
        AssetManager am = context.getAssets();
        try {
            String[] paths = am.list(path);
            return  Arrays.asList(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * The asset is opened and closed only to test whether it exists, since open throws for a
     * missing name.
     */
    public static boolean checkFileExistInAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            WMRFileUtil.close(assetManager.open(fileName));
        } catch (Exception e) {
            WMRLog.e("WMR_文件", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * A null or empty list gives false. Otherwise every path must exist, and the first missing one
     * gives false.
     */
    public static boolean checkFileList(List<String> fileList) {
        if (WMRCollectionUtil.isEmpty(fileList)) {
            return false;
        }
        for (String path : fileList) {
            if (!checkFile(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null argument counts as success. The method returns false only when close throws
     * IOException.
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                WMRLog.i("WMR_文件", e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * For example, getData("/data/x/", "a.json") reads "/data/x/a.json". A missing file logs and
     * returns "". An exception partway through returns the lines read so far.
     */
    public static String getData(String path, String fileName) {
        String result = "";
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            if (!WMRFileUtil.checkFile(path + fileName)) {
                WMRLog.i("WMR_文件", "文件不存在");
                WMRLog.i("WMR_文件", "path:" + path);
                WMRLog.i("WMR_文件", "fileName:" + fileName);
                return "";
            }
            inputStream = new FileInputStream(path + fileName);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);

            String lineText;
            while ((lineText = bufferedReader.readLine()) != null) {
                result += lineText;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader already closes the streams beneath it, and the extra
            // close calls do not change the result.
            WMRFileUtil.close(bufferedReader);
            WMRFileUtil.close(inputStreamReader);
            WMRFileUtil.close(inputStream);
        }
        return result;
    }

    /**
     * The asset is opened twice, once by the existence check and again here. The full content is
     * logged at info level before it is returned.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        String flush;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            if (!WMRFileUtil.checkFileExistInAssets(context, fileName)) {
                return "";
            }
            inputStream = context.getResources().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();

            while ((flush = reader.readLine()) != null) {
                builder.append(flush);
            }
            WMRLog.i("WMR_文件", builder.toString());
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WMRIOUtil.close(reader);
            WMRIOUtil.close(inputStreamReader);
            WMRIOUtil.close(inputStream);
        }
        return "";
    }

    /**
     * Deletes depth-first and stops at the first failure, which can leave some files already
     * removed. It returns the result of deleting the directory itself.
     */
    public static boolean removeDirectory(String directory) {
        String separator = File.separator;
        if (!directory.endsWith(separator)) {
            directory = directory + separator;
        }
        File dirFile = new File(directory);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // listFiles returns null on an I/O error, and that case is reported as failure.
        if (files == null) {
            return false;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // removeFile returns true even when delete() fails, so such a failure shows up
                // only when dirFile.delete() below finds the directory is not empty.
                flag = removeFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = removeDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return  false;
        }
        return dirFile.delete();
    }

    /**
     * Returns true whenever the target is an existing regular file, whatever delete() returns.
     * Directories and missing paths give false.
     */
    public static boolean removeFile(String fileName) {
        File file = new File(fileName) ;
        if (file.isFile() && file.exists()) {
            file.delete() ;
            return true ;
        }
        return false ;
    }

    /**
     * Creates missing directories and overwrites any existing file, since FileOutputStream does
     * not append by default. A null data argument writes the text "null", because
     * StringBuilder.append turns null into that string.
     */
    public static void saveData(String data, String path, String fileName) {
        StringBuilder sb = new StringBuilder();
        //向StringBuilder对象中添加内容
        sb.append(data);
        FileOutputStream fos = null;
        try {
            File fileDir = new File(path);
            if (!fileDir.exists()) {  //判断文件目录是否存在
                // The result of mkdirs is ignored. If it fails, the FileOutputStream constructor
                // throws and the catch below handles it.
                fileDir.mkdirs();
            }
            fos = new FileOutputStream(path + fileName);
            // 将字符串转换为字节数组并写入文件
            fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            // 关闭FileOutputStream
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            WMRFileUtil.close(fos);
        }
    }
}
