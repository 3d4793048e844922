package com.ralbetec.jalnoren.ds.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;

public class DsFileUtils {

    /**
     * 将一行内容追加写入到文件末尾
     *
     * @param strFileContent 追加的内容
     * @param filePath       文件路径
     * @param fileName       文件名称
     */
    public static File appendToFile(String strFileContent, String filePath, String fileName) {
        // The File returned here is not used; the exists check below repeats the creation with
        // mkdirs, which also makes any missing parent directories.
        createFile(filePath, fileName);
        String strFilePath = filePath + fileName;
        // Each call writes one CRLF-terminated line, e.g. "abc" becomes the bytes a, b, c, \r, \n
        // in the platform default charset.
        String strContent = strFileContent + "\r\n";

        File myFilePath = null;
        try {
            myFilePath = new File(strFilePath);
            if (!myFilePath.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                myFilePath.getParentFile().mkdirs();
                myFilePath.createNewFile();
            }
            // Mode "rwd" makes each write of file content reach the storage device synchronously,
            // and seeking to the current length appends rather than overwriting from offset zero.
            RandomAccessFile raf = new RandomAccessFile(myFilePath, "rwd");
            try {
                raf.seek(myFilePath.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            // Any failure, such as a path with no parent directory, is only logged and the File is
            // still returned, so its existence does not prove the write succeeded.
            Log.e("TestFile", "Error on write File:" + e);
        }
        return myFilePath;
    }

    /**
     * Replaces each backslash followed by u or U and four hex digits with that UTF-16 char and
     * copies every other character unchanged; null input gives null.
     */
    public static String decodeUnicode(final String unicodeStr) {
        if (unicodeStr == null) {
            return null;
        }
        StringBuffer retBuf = new StringBuffer();
        int maxLoop = unicodeStr.length();
        for (int i = 0; i < maxLoop; i++) {
            if (unicodeStr.charAt(i) == '\\') {
                if ((i < maxLoop - 5)
                        && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr
                        .charAt(i + 1) == 'U'))) {
                    try {
                        retBuf.append((char) Integer.parseInt(
                                unicodeStr.substring(i + 2, i + 6), 16));
                        i += 5;
                    } catch (NumberFormatException localNumberFormatException) {
                        retBuf.append(unicodeStr.charAt(i));
                    }
                } else {
                    retBuf.append(unicodeStr.charAt(i));
                }
            } else {
                retBuf.append(unicodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    /**
     * 将字符串复制到系统剪贴板
     *
     * @param copyStr copyStr
     */
    public static boolean copyToClipboard(Context context, String copyStr) {
        try {
            // An exception from the service lookup, the clip or the toast is caught and reported
            // as false; true means the clip was set and the toast shown.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyStr); // 文本型数据
            clipboard.setPrimaryClip(clip); //复制到系统剪贴板
            Toast.makeText(context, "已复制内容:" + copyStr, Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @param filePath filePath
     * @param fileName fileName
     */
    public static File createFile(String filePath, String fileName) {
        // The directory is made first because createNewFile fails when the parent is missing; on
        // failure the trace is printed and the File object is still returned.
        createDirectory(filePath);
        File myFile = null;
        try {
            myFile = new File(filePath + fileName);
            if (!myFile.exists()) {
                myFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myFile;
    }

    /**
     * @param filePath filePath
     */
    public static void createDirectory(String filePath) {
        try {
            File myPath = new File(filePath);
            if (!myPath.exists()) {
                // mkdir creates only the last path element, so the parent of filePath must already
                // exist; its false result is not checked.
                myPath.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

}
