/*
 * Runs one command by starting "sh", writing the command and a newline to its stdin, then
 * returning everything the shell writes to stdout as a String. Returns null if starting or talking
 * to the shell throws.
 */
package com.ralbetec.jalnoren.safe.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public final class ShellUtils {
    public static String exec(String command) {
        Process process = null;
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());
            outputStream.write(command.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            // Closing stdin gives the shell end of input, so it exits after the one command and
            // stdout reaches end of stream.
            outputStream.close();
            // Both pipes are read before waitFor, the error one on its own thread and thrown
            // away, so a full pipe never blocks the command.
            final BufferedInputStream errorStream = new BufferedInputStream(process.getErrorStream());
            new Thread(() -> readStream(errorStream)).start();
            String output = readStream(inputStream);
            // Output is already complete here; waiting only lets the shell finish before finally
            // destroys it.
            process.waitFor();
            return output;
        } catch (Exception e) {
            return null;
        } finally {
            // Streams are closed here as well so they are released when an exception skipped the
            // normal path.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reads in 512-byte chunks until end of stream.
     */
    public static String readStream(BufferedInputStream bufferedInputStream) {
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        // A read error stops reading and returns whatever text was gathered before it.
        try {
            int read;
            do {
                read = bufferedInputStream.read(buffer);
                if (read > 0) {
                    builder.append(new String(buffer, 0, read));
                }
            } while (read != -1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return builder.toString();
    }
}
