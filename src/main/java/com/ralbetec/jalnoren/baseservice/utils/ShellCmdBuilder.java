/*
 * Builds an "am start --user 0" command string through one shared, lazily created builder and
 * hands it to ShellUtils.exec. Each value is wrapped as a single-quoted shell word. The
 * single-value options for package, MIME type, data URI, component and action are skipped if
 * already present outside quotes. get() discards whatever is pending and restarts the buffer with
 * the command head, so a command is built from a fresh get() call and finished with
 * execShellCmd(), which also resets the buffer.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.safe.internal.ShellUtils;

import java.net.URI;

/**
 * 功能描述：{命令拼接工具类}
 */
public class ShellCmdBuilder {
    private static final String TAG = "ShellCmdBuilder";
    /**
     * Holds the pending command; after every reset it starts with the command head.
     */
    private StringBuilder cmdSB;
    private static ShellCmdBuilder shellCmdBuilder;

    private ShellCmdBuilder() {
        cmdSB = new StringBuilder();
    }

    private void addStartHead() {
        cmdSB.append("am start --user 0");
    }

    /**
     * 判断缓冲区中单引号之外是否已包含该选项
     */
    private boolean hasOption(String option) {
        // Scans left to right, toggling on each single quote and, outside quotes, skipping the
        // character after a backslash, so text inside a quoted value never matches. In am start
        // --user 0 -a 'x -p y' the option " -p " is not found.
        String s = cmdSB.toString();
        boolean inQuote = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') {
                inQuote = !inQuote;
            } else if (!inQuote && c == '\\') {
                i++;
            } else if (!inQuote && s.startsWith(option, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将参数包裹为单引号字符串，作为shell的单个参数传递
     */
    private static String quote(String value) {
        // Each embedded quote becomes '\'' (close, escaped quote, reopen), so it's turns into
        // 'it'\''s', which the shell reads back as one word.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    public static ShellCmdBuilder get() {
        if (shellCmdBuilder == null) {
            shellCmdBuilder = new ShellCmdBuilder();
        }
        // Called only for its side effect: it logs and drops any unfinished command and writes the
        // head again.
        shellCmdBuilder.getShellCmd();
        return shellCmdBuilder;
    }

    private String getShellCmd() {
        String cmd = cmdSB.toString();
        // On a new builder the first call returns an empty string; after it, the buffer always
        // holds at least the head.
        cmdSB.delete(0, cmdSB.length());
        addStartHead();//区别打开的是Activity
        LogUtil.d(TAG, "CMD:" + cmd);
        return cmd;
    }

    /**
     * 判断当前的拼接命令是否是打开Activity
     */
    public static boolean isCmdStartActivity() {
        return false;
    }

    /**
     * 打开activity的category
     */
    public ShellCmdBuilder addCategory(String value) {
        if (TextUtils.isEmpty(value)) {
            return shellCmdBuilder;
        }
        // There is no duplicate check, so repeated calls add several -c options.
        cmdSB.append(" -c " + quote(value));
        return shellCmdBuilder;
    }

    /**
     * 打开activity的flag
     */
    public ShellCmdBuilder addFlags(int value) {
        // The int is appended unquoted, in decimal, through string concatenation.
        cmdSB.append(" -f " + value);
        return shellCmdBuilder;
    }

    /**
     * 添加打开activity的参数，根据不同的类型使用不同的命令拼接
     */
    public ShellCmdBuilder addPram(String paramsKey, Object paramsValue) {

        // A null key becomes the word null. A null value, or a value of any type outside the six
        // handled here, adds nothing. For example, Boolean true gives --ez 'key' 'true'.
        String key = quote(String.valueOf(paramsKey));
        if (paramsValue instanceof String) {
            cmdSB.append(" --es " + key + " " + quote(paramsValue.toString()));
        } else if (paramsValue instanceof Boolean) {
            cmdSB.append(" --ez " + key + " " + quote(paramsValue.toString()));
        } else if (paramsValue instanceof Integer) {
            cmdSB.append(" --ei " + key + " " + quote(paramsValue.toString()));
        } else if (paramsValue instanceof Long) {
            cmdSB.append(" --el " + key + " " + quote(paramsValue.toString()));
        } else if (paramsValue instanceof Float) {
            cmdSB.append(" --ef " + key + " " + quote(paramsValue.toString()));
        } else if (paramsValue instanceof URI) {
            cmdSB.append(" --eu " + key + " " + quote(paramsValue.toString()));
        }
        return shellCmdBuilder;
    }

    /**
     * 设置打开activity的包名
     */
    public ShellCmdBuilder setPackage(String value) {
        if (TextUtils.isEmpty(value)) {
            return shellCmdBuilder;
        }
        // A second package call is ignored, so the first value wins.
        if (hasOption(" -p ")) {
            return shellCmdBuilder;
        }
        cmdSB.append(" -p " + quote(value));
        return shellCmdBuilder;
    }

    /**
     * 设置打开activity的mimeType
     */
    public ShellCmdBuilder setMimeType(String value) {
        if (TextUtils.isEmpty(value)) {
            return shellCmdBuilder;
        }
        if (hasOption(" -t ")) {
            return shellCmdBuilder;
        }
        cmdSB.append(" -t " + quote(value));
        return shellCmdBuilder;
    }

    /**
     * 设置打开activity的dataUri
     */
    public ShellCmdBuilder setDataUri(String value) {
        if (TextUtils.isEmpty(value)) {
            return shellCmdBuilder;
        }
        if (hasOption(" -d ")) {
            return shellCmdBuilder;
        }
        cmdSB.append(" -d " + quote(value));
        return shellCmdBuilder;
    }

    /**
     * 设置打开Activity的ComponentName
     */
    public ShellCmdBuilder setComponent(String packageName, String className) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return shellCmdBuilder;
        }
        if (hasOption(" -n ")) {
            return shellCmdBuilder;
        }
        // Both parts are required and are joined as package/class into one quoted word, for
        // example 'com.example/.Main'.
        cmdSB.append(" -n " + quote(packageName + "/" + className));
        return shellCmdBuilder;
    }

    /**
     * 设置打开activity的action
     */
    public ShellCmdBuilder setAction(String value) {
        if (TextUtils.isEmpty(value)) {
            return shellCmdBuilder;
        }
        if (hasOption(" -a ")) {
            return shellCmdBuilder;
        }
        cmdSB.append(" -a " + quote(value));
        return shellCmdBuilder;
    }

    /**
     * 执行打开activity的命令
     */
    public void execShellCmd() {
        // Takes the built command and resets the buffer in one step, so each built command runs at
        // most once.
        String shellStr = getShellCmd();
        if (TextUtils.isEmpty(shellStr)) {
            return;
        }
        ShellUtils.exec(shellStr);
    }
}
