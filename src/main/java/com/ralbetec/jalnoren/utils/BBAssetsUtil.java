/*
 * Reads the app's bundled assets through the application context from AppContextHolder or a given
 * context. It can list a folder as a JSON-style string array, read a file as text or as raw bytes,
 * test whether a file exists, and build the asset URL form of a path. Failures are printed and
 * turned into fallback values instead of being thrown, so callers must be ready for null, an empty
 * array or a partial result.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BBAssetsUtil {
    /**
     * Android's URL prefix for bundled assets; getFullFilePath only prepends it to the given path.
     */
    public static final String SYSTEM_ASSETS_PREFIX = "file:///android_asset/";

    /**
     * @param dirName assets目录下的文件夹名字（也可为“”）
     * @return json数组[“文件名1”,“文件名2”,...]
     */
    public static String filepathes(String dirName) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");

        AssetManager am = AppContextHolder.getAppContext().getAssets();
        try {
            // With files a and b in the folder the result is ["a","b"], and an empty folder gives
            // [].
            String[] fileNames = am.list(dirName);
            for (int i = 0; i < fileNames.length; i++) {
                if (i < fileNames.length - 1) {
                    stringBuffer.append("\"" + fileNames[i] + "\"" + ",");
                } else {
                    stringBuffer.append("\"" + fileNames[i] + "\"");
                }
            }
            // If listing throws, this bracket is never added and the caller gets just "[".
            stringBuffer.append("]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 根据assets文件路径，获取assets文件中的数据
     */
    public static String getAssetsString(Context context, String fileName) {
        // A null context falls back to the application context.
        context = context == null ? AppContextHolder.getAppContext().getApplicationContext() : context;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufReader = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                String line;
                // Stays null until a line has been read, so an empty file returns null rather than
                // an empty string.
                StringBuffer retList = null;

                inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                bufReader = new BufferedReader(inputStreamReader);

                // readLine strips line endings, and a newline is added back only between lines.
                // Lines a and b become "a\nb", and any trailing newline is dropped.
                while ((line = bufReader.readLine()) != null) {
                    if (retList == null) {
                        retList = new StringBuffer();
                    } else {
                        retList.append("\n");
                    }
                    retList.append(line);
                }
                if (retList == null) {
                    return null;
                } else {
                    return retList.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached when open throws, so a missing file also gives null.
        return null;
    }

    public static String getFullFilePath(String filePath) {
        return SYSTEM_ASSETS_PREFIX + filePath;
    }

    /**
     * Reads the whole asset in 8 KB chunks. Any IOException returns an empty array, so a failed
     * read and an empty asset look the same to the caller.
     */
    public static byte[] readFormAssets(String fileName) {
        byte[] buffer;
        InputStream assetStream = null;
        try {
            assetStream = AppContextHolder.getAppContext().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = assetStream.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            buffer = out.toByteArray();
            assetStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * 判断Asset文件是否存在
     */
    public static boolean checkFileExist(Context context, String fileName) {
        // Unlike getAssetsString, a null context is not replaced here, and the call fails before
        // the try is entered.
        AssetManager am = context.getAssets();
        try {
            // Opening and at once closing the stream is the existence test; any exception counts
            // as not found.
            am.open(fileName).close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
