/*
 * Logging contract that mixes no-argument calls, format-with-arguments calls, single-object calls
 * and a few calls that take a File with extra values, plus setFinalLogging, which takes a boolean.
 */
package com.ralbetec.android.base.module;

import java.io.File;

public interface Logger {
    void d();

    void e();

    void logFor(Object value);

    /**
     * Varargs format methods take a format string and its arguments; a call with no extra
     * arguments passes an empty array.
     */
    void logCatch(String format, Object... args);

    void logSuper(File value, Object value1);

    void logCase(String format, Object... args);

    void logElse(Object value);

    void logNew(Object value);

    void logBreak(String format, Object... args);

    void logConst(String format, Object... args);

    void logImport(String value, File value1, String value2, Object value3);

    void v();

    void logWhile(String value, File value1, Object value2);

    void i();

    void setFinalLogging(boolean value);

    void logIf(String value, String value1);

    void w();

    void logThis(String format, Object... args);

    void logTry(Object value);

    void logClass(String value);

    void logThrow(String value);

    void logGoto(Object value);

    void logNative(String value, String value2);
}
