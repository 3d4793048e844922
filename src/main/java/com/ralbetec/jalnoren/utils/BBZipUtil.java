/*
 * Extracts zip archives to disk, either from an asset stream or from a file. A keyword can select
 * one top-level folder. Before anything is written, each output path is canonicalised and checked
 * to lie under the destination; entries outside it are logged and skipped. The file-based route
 * first collects the accepted entries. It then extracts either the keyword folder with that prefix
 * stripped, or the whole archive, and returns the files it created.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.util.Log;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BBZipUtil {
    private static final int BUFFER_LEN = 8192;

    /**
     * True if the path is already a directory or was created with its parents; false for null or
     * when a non-directory sits at that path.
     */
    private static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }


    /**
     * Ensures parent directories and a regular file exist. An existing file is reused, and its
     * contents are replaced later by FileOutputStream. Returns false when a directory has that
     * name.
     */
    private static boolean createOrExistsFile(File file) {
        if(file == null) {
            return false;
        }
        if(file.exists()) {
            if(file.isFile()) {
                return true;
            }
            LogUtil.e("WorldGameManager", "存在同名文件夹");
            return false;
        } else if(createOrExistsDir(file.getParentFile())) {
            try {
                if(!file.createNewFile()) {
                    LogUtil.e("WorldGameManager", "文件创建失败：" + file.getPath());
                    // createNewFile returns false when the file already exists, so exists()
                    // decides whether to report success.
                    return file.exists();
                } else {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("WorldGameManager", "文件创建失败：" + file.getPath(), e.getMessage());
                return file.exists();
            }
        } else {
            LogUtil.e("WorldGameManager", "文件夹创建失败：" + file.getParentFile().getPath());
            return false;
        }
    }

    /**
     * zipPath is relative to the app's assets; entries are read one by one from a single stream.
     */
    public static void unzipWithAssets(Context context, String zipPath, String outputPath) throws IOException {
        File outfile=new File(outputPath);
        if (!outfile.exists()) {
            outfile.mkdirs();
        }
        ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(zipPath));
        try {
        File baseDir = new File(outputPath + File.separator);

        ZipEntry zipEntry = zipInputStream.getNextEntry();
        while (zipEntry!=null){
            String outFileName = outputPath + File.separator + zipEntry.getName();
            // An entry that resolves outside outputPath is logged and skipped, and the loop
            // carries on with the next one.
            if (!isInsideDir(baseDir, new File(outFileName))){
                Log.e("ZipUtils","entryName: "+zipEntry.getName()+" is dangerous!");
            }else if (!zipEntry.isDirectory()){
                    // Parent directories are created here because archives may omit explicit
                    // directory entries.
                    new File(outFileName).getParentFile().mkdirs();
                    extractFile(zipInputStream,outFileName);
            }else{
                    new File(outFileName).mkdirs();
            }
            // Closes the current entry before moving on.
            zipInputStream.closeEntry();
            zipEntry = zipInputStream.getNextEntry();
        }
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Copies until read returns -1, which marks the end of the current entry. Only the output
     * stream is closed; the zip stream stays open for the next entry.
     */
    private static void extractFile(ZipInputStream zipInputStream, String outFileName) throws IOException {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFileName));
        try {
        int count=-1;
        byte b[] = new byte[4096];
        while ((count = zipInputStream.read(b)) != -1) {
            bufferedOutputStream.write(b, 0, count);
        }
        } finally {
            bufferedOutputStream.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. Example: dir /data/out with file /data/out/../x
     * gives /data/x, which lacks the prefix "/data/out/", so the result is false. The added
     * separator stops /data/outside from matching /data/out.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (filePath.equals(dirPath)) {
            return true;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return filePath.startsWith(dirPath);
    }

    private static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    private static boolean isSpace(String s) {
        if(s == null) {
            return true;
        } else {
            for(int i = 0; i < s.length(); ++i) {
                if(!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Returns false only when creating the file or directory fails, which makes the caller abort.
     * An entry outside destDir returns true and is not added to files.
     */
    private static boolean unzipChildFile(File destDir, List<File> files, ZipFile zipFile, ZipEntry entry, String filePath) throws IOException {
        File file = new File(destDir, filePath);
        if (!isInsideDir(destDir, file)) {
            Log.e("ZipUtils","entryName: "+filePath+" is dangerous!");
            return true;
        }
        // Added before writing, so the list also holds directories.
        files.add(file);
        if(entry.isDirectory()) {
            return createOrExistsDir(file);
        } else if(!createOrExistsFile(file)) {
            return false;
        } else {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(zipFile.getInputStream(entry));
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[8192];

                int len;
                while((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            }
            return true;
        }
    }

    /**
     * Blank paths become null, which makes the File overload return null.
     */
    public static List<File> unzipFileByKeywordL(String zipFilePath, String destDirPath, String keyword) throws IOException {
        return unzipFileByKeywordL(getFileByPath(zipFilePath), getFileByPath(destDirPath), keyword);
    }

    /**
     * Returns null when either argument is null or any entry fails to extract; otherwise returns a
     * list, possibly empty.
     */
    public static List<File> unzipFileByKeywordL(File zipFile, File destDir, String keyword) throws IOException {
        if(zipFile != null && destDir != null) {
            ArrayList files = new ArrayList();
            ZipFile zip = new ZipFile(zipFile);
            Enumeration e = zip.entries();
            LogUtil.e("unzipFileByKeyword","zipFile:"+zipFile.getPath()+" destDir:"+destDir.getPath()+" keyword:"+keyword);

            try {
                List<ZipEntry> entryList = new ArrayList<>();
                List<ZipEntry> allList = new ArrayList<>();
                boolean emptyKeyword = isSpace(keyword);



                ZipEntry entry;
                String entryName;
                while(e.hasMoreElements()) {
                    entry = (ZipEntry) e.nextElement();
                    // Backslashes are normalised so the prefix and ".." checks also work on
                    // Windows-style names.
                    entryName = entry.getName().replace("\\", "/");

                    LogUtil.e("unzipFileByKeyword "+entryName);
                    // Entries containing "../" are left out of both lists.
                    if (entryName.contains("../")) {
                        Log.e("ZipUtils","entryName: "+entryName+" is dangerous!");
                    }else{
                        if(!emptyKeyword){
                            // The keyword must be a whole top-level folder: "res" matches
                            // "res/a.png" but not "res2/a.png", nor a bare "res" entry.
                            if(entryName.startsWith(keyword+"/")){
                                entryList.add(entry);
                            }
                        }
                        // Every accepted entry goes into allList, whatever the keyword.
                        allList.add(entry);
                    }
                }
                // If any keyword entries were found, only they are extracted; otherwise the whole
                // archive is.
                if(!entryList.isEmpty()){
                    LogUtil.e("unzipFileByKeyword","找到目录进行解压（移除顶层目录）");
                    for(ZipEntry zipEntry:entryList){
                        entryName = zipEntry.getName().replace("\\", "/");

                        // Example: with keyword "res", "res/img/a.png" becomes "img/a.png", and
                        // the directory entry "res/" becomes "", which resolves to destDir itself.
                        String newEntryName = entryName.substring(keyword.length()+1);
                        LogUtil.e("unzipFileByKeyword","entryName:"+entryName+" newEntryName:"+newEntryName);

                        // A failure returns null, and the files already written are not reported.
                        if (!unzipChildFile(destDir, files, zip, zipEntry, newEntryName)) {
                            return null;
                        }
                    }
                }else if(!allList.isEmpty()){
                    LogUtil.e("unzipFileByKeyword","全部解压 "+allList.size());
                    for (ZipEntry zipEntry:allList){
                        entryName = zipEntry.getName().replace("\\", "/");
                        LogUtil.e("unzipFileByKeyword","entryName:"+entryName);
                        if (!unzipChildFile(destDir, files, zip, zipEntry, entryName)) {
                            return null;
                        }
                    }
                }else{
                    LogUtil.e("unzipFileByKeyword","没有课解压文件或目录");
                }
                return files;
            } finally {
                // Runs on every exit, including the early null returns.
                zip.close();
            }
        }
        return null;
    }
}
