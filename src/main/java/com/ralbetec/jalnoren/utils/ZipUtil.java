package com.ralbetec.jalnoren.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/*
 * Use:解压工具类
 */
public class ZipUtil extends BBZipUtil {

    /** Extracts every entry of the zip into the folder: the files written, or null on failure. */
    public static List<File> unzipFile(String zipFilePath, String destDirPath) throws IOException {
        return unzipFileByKeywordL(zipFilePath, destDirPath, null);
    }
}
