package com.ralbetec.android.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file reads and writes of text and bytes.
 */
public final class FileIOUtils {

    private FileIOUtils() {
    }

    public static String readFile2String(String filePath) {
        return filePath == null ? null : readFile2String(new File(filePath));
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile2String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the file's content with bytes (creating its folder), forcing it to disk when
     * isForce; false when it cannot be written.
     */
    public static boolean writeFileFromBytesByChannel(String filePath, byte[] bytes, boolean isForce) {
        if (filePath == null || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileChannel channel = new FileOutputStream(file, false).getChannel()) {
            channel.write(ByteBuffer.wrap(bytes));
            if (isForce) {
                channel.force(true);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
