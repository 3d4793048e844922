/*
 * Builds an Android "am start --user 0" shell command through chained setters on one shared
 * StringBuilder, then runs it through EngineShellUtils. get() hands out a single lazily created
 * instance and resets its buffer to the command head. A build therefore runs get(), then setters,
 * then execShellCmd(), which takes the finished text and resets the buffer again. The options -n,
 * -p, -a, -d and -t keep only their first value, while categories, flags and extras accumulate.
 */
package com.ralbetec.jalnoren.plugins;

import android.text.TextUtils;

import com.ralbetec.android.base.util.LogUtil2;

import java.net.URI;

class ShellCmdBuilder {

    /**
     * Shared by every caller of get() and created on the first call, so all builders write into
     * the same buffer.
     */
    private static ShellCmdBuilder shellCmdBuilder;
    private static final String TAG = "ShellCmdBuilder";
    /**
     * Holds the command being built; after any get() or execShellCmd() it begins with the "am
     * start --user 0" head.
     */
    private StringBuilder cmdSB;

    /**
     * Returns a constant false.
     */
    public static boolean isCmdStartActivity() {
        return false;
    }

    private ShellCmdBuilder() {
        cmdSB = new StringBuilder();
    }


    /**
     * The getShellCmd() call discards anything an earlier caller left unfinished and writes the
     * head, which is why the constructor can leave the buffer empty.
     */
    public static ShellCmdBuilder get() {

        if (shellCmdBuilder == null) {
            shellCmdBuilder = new ShellCmdBuilder();
        }

        shellCmdBuilder.getShellCmd();

        return shellCmdBuilder;
    }

    private void addStartHead() {

        cmdSB.append("am start --user 0");
    }

    /**
     * Returns the current text, then empties the buffer and writes the head back so the next build
     * starts fresh; the returned command, not the new head, is what gets logged.
     */
    private String getShellCmd() {
        String cmd = cmdSB.toString();
        cmdSB.delete(0, cmdSB.length());
        addStartHead();
        LogUtil2.logFormattedMessage(TAG, "CMD:" + cmd);
        return cmd;
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' (close, escaped quote,
     * reopen), so it's becomes 'it'\''s' and the shell reads it as one word.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /* 添加启动Component -n 参数 */
    public ShellCmdBuilder setComponent(String packageName, String clsName) {

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(clsName)) {
            return this;
        }

        // The search covers the whole buffer, so the first component set since the last reset wins
        // and later calls do nothing.
        if (cmdSB.indexOf(" -n") != -1) {
            return this;
        }

        cmdSB.append(" -n " + packageName + "/" + clsName);

        return this;
    }

    /* 添加启动Package -p 参数 */
    public ShellCmdBuilder setPackage(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return this;
        }

        if (cmdSB.indexOf(" -p") != -1) {
            return this;
        }

        cmdSB.append(" -p " + packageName);

        return this;
    }

    /* 添加启动action -a 参数 */
    public ShellCmdBuilder setAction(String action) {

        if (TextUtils.isEmpty(action)) {
            return this;
        }

        if (cmdSB.indexOf(" -a") != -1) {
            return this;
        }

        cmdSB.append(" -a " + action);

        return this;
    }

    /* 添加启动dataUri -d 参数 */
    public ShellCmdBuilder setDataUri(String dataUri) {

        if (TextUtils.isEmpty(dataUri)) {
            return this;
        }

        // Only the first data URI is kept. The value is appended shell-quoted.
        if (cmdSB.indexOf(" -d") != -1) {
            return this;
        }

        // Unlike the action, package and MIME type, the URI is quoted, so characters such as & or
        // ? reach am unchanged.
        cmdSB.append(" -d " + shellQuote(dataUri));

        return this;
    }

    public ShellCmdBuilder setMimeType(String mimeType) {

        if (TextUtils.isEmpty(mimeType)) {
            return this;
        }

        if (cmdSB.indexOf(" -t") != -1) {
            return this;
        }

        cmdSB.append(" -t " + mimeType);

        return this;
    }

    /* 添加启动category  -c 参数 */
    public ShellCmdBuilder addCategory(String category) {

        if (TextUtils.isEmpty(category)) {
            return this;
        }

        // Categories are not deduplicated; each call adds another -c option.
        cmdSB.append(" -c " + category);

        return this;
    }

    /* 添加启动flags  -f 参数 */
    public ShellCmdBuilder addFlags(int flag) {

        // The int is written in decimal, so 268435456 becomes " -f 268435456"; repeated calls add
        // repeated -f options.
        cmdSB.append(" -f " + flag);

        return this;
    }

    /* 添加启动参数 */
    public ShellCmdBuilder addPram(String key, Object value) {

        // Only String values are quoted, while the key and the other types go in as their
        // toString() text. Any other type, including null, Double or Short, adds nothing.
        if (value instanceof String) {
            cmdSB.append(" --es " + key + " " + shellQuote(value.toString()));
        } else if (value instanceof Boolean) {
            cmdSB.append(" --ez " + key + " " + value.toString());
        } else if (value instanceof Integer) {
            cmdSB.append(" --ei " + key + " " + value.toString());
        } else if (value instanceof Long) {
            cmdSB.append(" --el " + key + " " + value.toString());
        } else if (value instanceof Float) {
            cmdSB.append(" --ef " + key + " " + value.toString());
        } else if (value instanceof URI) {
            cmdSB.append(" --eu " + key + " " + value.toString());
        }

        return this;
    }

    public void execShellCmd() {

        // Takes the built text and resets the buffer in one step; after a get() the text always
        // holds at least the head.
        String cmd = getShellCmd();

        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        EngineShellUtils.execCmd(cmd);
    }

}
