/*
 * Reads files and directory listings from the app's bundled assets through the platform
 * AssetManager, mostly through the context held by AppContextHolder. Existence checks split a path
 * into a parent directory and a file name, then list that directory once. They keep its names in a
 * shared static map keyed by directory, so later checks in the same directory skip the listing,
 * and onLowMemory empties that map. Read failures are swallowed and come back as an empty array, a
 * null string or a partial result instead of an exception.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Assets目录工具类
 */
public class AssetsUtil {

    /**
     * assets协议前缀
     */
    public static final String SYSTEM_ASSETS_PREFIX = "file:///android_asset/";

    /**
     * 文件名称缓存
     */
    private static Map<String, List<String>> fileNameCache = new HashMap<>();

    /**
     * Dropping every cached listing only costs one fresh AssetManager list call per directory on
     * the next check.
     */
    public static void onLowMemory() {
        fileNameCache.clear();
    }

    /**
     * 检查指定路径文件是否存在
     */
    public static boolean checkFileExist(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // File is used only to split the string: "web/index.html" gives parent "web" and name
        // "index.html", while a bare "a.png" gives a null parent, which the private overload turns
        // into the assets root "".
        File file = new File(filePath);
        String fileName = file.getName();
        String parentPath = file.getParent();
        return checkFileExist(context, parentPath, fileName);
    }

    /**
     * 从assets目录读取文件
     */
    public static byte[] readFormAssets(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return new byte[0];
        }
        try {
            InputStream inputStream = AppContextHolder.getContext().getAssets()
                    .open(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at end of stream, so a file of any
            // size is gathered whole.
            while ((n = inputStream.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            inputStream.close();
            return out.toByteArray();
        } catch (IOException ignored) {
        }
        return new byte[0];
    }

    /**
     * 构建assets文件协议地址
     */
    public static String getFilePath(String filepath) {
        return SYSTEM_ASSETS_PREFIX + filepath;
    }

    public static String filepathes(String filepathes) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("[");
        AssetManager am = AppContextHolder.getContext().getAssets();
        try {
            String[] files = am.list(filepathes);
            for (int i = 0; i < files.length; i++) {
                // Quotes each name and adds a comma after all but the last, so names a and b give
                // ["a","b"].
                sBuffer.append(i < files.length - 1 ? "\"" + files[i] + "\"," : "\"" + files[i] + "\"");
            }
            sBuffer.append("]");
        } catch (Exception e) {
        }
        return sBuffer.toString();
    }

    public static String getAssetsString(Context context,String path) {
        AssetManager am = null;
        if(context==null) {
            am = AppContextHolder.getContext().getApplicationContext().getAssets();
        }else{
            am = context.getAssets();
        }
        try (InputStream stream = am.open(path)) {
            if(stream==null) return null;
            InputStreamReader read = new InputStreamReader(stream,"UTF-8");
            BufferedReader bufferedReader = new BufferedReader(read);
            String read_line = null;
            StringBuffer result = null;
            // Lines are rejoined with a single \n, so CRLF endings become LF and a trailing line
            // break is lost. A file with no lines leaves result null, and the method then returns
            // null.
            while ((read_line = bufferedReader.readLine()) != null) {
                if (result == null) {
                    result = new StringBuffer();
                }else{
                    result.append("\n");
                }
                result.append(read_line);
            }
            if (result != null) {
                return result.toString();
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 检查指定目录下文件是否存在
     */
    private static boolean checkFileExist(Context context, String parentPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if(parentPath == null){
            parentPath = "";
        }
        try {
            // A cached null means the directory was listed as empty or missing, so the answer is
            // false without listing again.
            if(fileNameCache.containsKey(parentPath)){
                List<String> fileNames = fileNameCache.get(parentPath);
                return fileNames != null && fileNames.contains(fileName);
            }
            String[] paths = context.getAssets().list(parentPath);
            if(paths == null || paths.length == 0){
                fileNameCache.put(parentPath, null);
                return false;
            }
            List<String> fileNames = Arrays.asList(paths);
            fileNameCache.put(parentPath, fileNames);
            return fileNames.contains(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
