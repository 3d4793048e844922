/*
 * Turns a Throwable into its printed stack trace text, and logs the current call stack through
 * WMRLog under the tag WMR_STACK.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WMRStackTraceUtil {

    public static String ex2String(Throwable ex) {
        // A null throwable, or a failure while printing, gives an empty string rather than null.
        if (ex == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter, true);
            ex.printStackTrace(writer);
            StringBuffer stringBuffer = stringWriter.getBuffer();
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打印调用栈信息
     * */
    public static void printStack() {
        printStack("");
    }

    /**
     * 打印调用栈信息
     * */
    public static void printStack(final String msg) {
        try {
            WMRLog.stack("WMR_STACK", new WMRLog.MessageProvider() {
                @Override
                public String getMessage() {
                    // The Throwable is created inside getMessage, so the stack is captured when
                    // the provider is asked for its message; frame 0 is getMessage itself, which
                    // the loop skips by starting at 1. Each line shows only class and method
                    // names, with no file or line numbers.
                    StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
                    StringBuffer sb = new StringBuffer();
                    sb.append("\n");
                    for (int i = 1; i <= stackTraceElements.length - 1; i++) {
                        sb.append("at ");
                        sb.append(stackTraceElements[i].getClassName());
                        sb.append(" ");
                        sb.append(stackTraceElements[i].getMethodName());
                        sb.append("\n");
                    }
                    return msg + "\nStack:" + sb.toString();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
