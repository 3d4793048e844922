/*
 * Reads and writes UTF-8 text files and builds timestamped picture paths under the app's external
 * pictures directory. readTextFile returns "" when BBFileUtil.checkFile rejects the path and
 * otherwise joins the file's lines. Both readTextFile and writeTextFile print exceptions instead
 * of throwing them.
 */
package com.jalnoren.utils;

import android.os.Environment;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Function: 文件帮助类
 */
public class FileHelper {
    /**
     * 读取文本文件的内容
     *
     *
     * @param path 文件路径
     * @return String 返回文件内容，文件不存在时返回空串
     */
    public static String readTextFile( String path) {
        String body = "";
        InputStream input = null;
        InputStreamReader ir = null;
        BufferedReader read = null;
        try {
            if (!BBFileUtil.checkFile(path)) {
                // Returning here still runs the finally block below while the streams are still
                // null.
                return "";
            }
            input = new FileInputStream(path);
            ir = new InputStreamReader(input, StandardCharsets.UTF_8);
            read = new BufferedReader(ir);
            // 逐行读取
            String s;
            while ((s = read.readLine()) != null) {
                // readLine strips line terminators, so a file holding "a\nb\n" comes back as "ab";
                // on a read error the lines read so far are returned.
                body += s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(read);
            IOUtil.close(ir);
            IOUtil.close(input);
        }
        return body;
    }


    /**
     * 生成图片文件的保存路径
     */
    public static String createPictureFilePath() {
        // The name has one-second resolution, so two calls within the same second get the same
        // path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        File file = new File(App.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), simpleDateFormat.format(date) + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return file.getAbsolutePath();
    }

    public static void writeTextFile(String text, String path, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(path);
            if (!file.exists()) {
                // mkdirs creates the directory named by path itself, including any missing
                // parents.
                file.mkdirs();
            }
            sb.append(text);
            // path and fileName are joined as plain strings, so path must end with a separator:
            // "dir" plus "a.txt" gives "dira.txt". An existing file is overwritten.
            FileOutputStream fos = new FileOutputStream(path + fileName);
            try {
                fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

}
