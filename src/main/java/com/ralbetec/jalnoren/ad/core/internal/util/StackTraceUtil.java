package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Log;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {
    /** Logs where the caller is (the current stack), under the placement. */
    public static void printStack(String placementId) {
        final String stack = Log.getStackTraceString(new Throwable("stack"));
        LogUtil.eP(placementId, () -> stack);
    }

    /** The throwable with its stack trace, as text. */
    public static String getString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
