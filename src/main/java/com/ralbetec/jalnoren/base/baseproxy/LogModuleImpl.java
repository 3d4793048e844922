/*
 * Adapts the Logger interface onto LogUtil: each message-taking method forwards to one LogUtil
 * level (verbose, debug, info, warn, error) or to its json or xml formatter, while the overrides
 * taking a File, the parameterless ones and setFinalLogging perform no work. getInstance hands out
 * one eagerly created instance.
 */
package com.ralbetec.jalnoren.base.baseproxy;

import com.ralbetec.android.base.module.Logger;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.io.File;

public class LogModuleImpl implements Logger {

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static LogModuleImpl instance = new LogModuleImpl();

    public static LogModuleImpl getInstance() {
        return instance;
    }

    @Override
    public void logBreak(final String msg, Object... args) {
        // The LogUtil call in each body, not the method name, fixes the level: this one writes
        // verbose.
        LogUtil.v(msg, args);
    }

    @Override
    public void logSuper(File directory, Object msg) {

    }

    @Override
    public void i() {

    }

    @Override
    public void setFinalLogging(boolean opened) {

    }

    @Override
    public void logCatch(final String msg, Object... args) {
        // Error level; the varargs are passed on unchanged for LogUtil to format.
        LogUtil.e(msg, args);
    }

    @Override
    public void logImport(String tag, File directory, String msg, Object thr) {

    }

    @Override
    public void logCase(final String msg, Object... args) {
        LogUtil.i(msg, args);
    }

    @Override
    public void logWhile(String tag, File directory, Object msg) {

    }

    @Override
    public void v() {

    }

    @Override
    public void logConst(final String msg, Object... args) {
        LogUtil.w(msg, args);
    }

    @Override
    public void logNew(final Object msg) {
        LogUtil.i(msg);
    }

    @Override
    public void logFor(final Object msg) {
        LogUtil.w(msg);
    }

    @Override
    public void d() {

    }

    @Override
    public void logElse(final Object msg) {
        LogUtil.e(msg);
    }

    @Override
    public void w() {

    }

    @Override
    public void logThis(final String msg, Object... args) {
        LogUtil.d(msg, args);
    }

    @Override
    public void e() {

    }

    @Override
    public void logTry(final Object msg) {
        LogUtil.v(msg);
    }

    @Override
    public void logThrow(final String json) {
        // The json and xml methods hand raw text to LogUtil's formatters rather than to a level
        // method.
        LogUtil.json(json);
    }

    @Override
    public void logGoto(final Object msg) {
        LogUtil.d(msg);
    }

    @Override
    public void logClass(final String xml) {
        LogUtil.xml(xml);
    }

    @Override
    public void logIf(String info, String msg) {
        LogUtil.xml(info, msg);
    }

    @Override
    public void logNative(String info, String msg) {
        LogUtil.json(info, msg);
    }
}
