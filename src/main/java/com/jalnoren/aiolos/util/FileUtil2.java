/*
 * Line-based UTF-8 file helpers for the event cache: they create a file under the app's files
 * directory, append or overwrite text, read the non-empty lines back and truncate the file.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 描述：缓存文件读写，每条记录一行
 */
public class FileUtil2 {

    public static File createFile(Context context, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        // An existing file is reused with its contents, so cached events survive a restart.
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
        return file;
    }

    public static ArrayList<String> readLines(File file) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        if (file == null || !file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Empty lines are skipped, so the newline that write adds after each batch never
                // becomes a blank entry.
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    public static void write(File file, String content, boolean append) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content);
            // Ending each write with a newline keeps the next appended batch on a new line.
            writer.write("\n");
        }
    }

    public static void clear(File file) throws IOException {
        if (file != null && file.exists()) {
            // Opening the stream without append truncates the file to zero bytes; a null or
            // missing file is left alone.
            new FileOutputStream(file, false).close();
        }
    }
}
