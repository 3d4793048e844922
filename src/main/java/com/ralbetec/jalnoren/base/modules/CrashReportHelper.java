/*
 * Static helper exposing one crash-report method that takes a reporter, path code and error
 * message, code and data.
 */
package com.ralbetec.jalnoren.base.modules;

public final class CrashReportHelper {

    // 空实现
    public static void reportCrash(CrashReporter reporter, int path, String errMsg, String errCode, String errData) {
    }

}
