/*
 * Builds an "am start" shell command for launching an activity, through a fluent chain on one
 * shared instance. get() resets the buffer to the "am start --user 0" head; each setter appends
 * one option, and execShellCmd takes the finished text, resets the buffer and passes the text to
 * EngineShellUtils.execCmd. Nothing locks the shared buffer, so a chain must run from get() to
 * execShellCmd without another chain overlapping it.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.plugins.EngineShellUtils;

import java.net.URI;

/**
 *
 * <p>
 * shell cmd tool
 *
 */
public class ShellCmdBuilder {

	private static final String TAG = "ShellCmdBuilder";
	/**
	 * Holds the command being built; after every reset it holds just the start head.
	 */
	private StringBuilder cmdSB = new StringBuilder();
	private static ShellCmdBuilder shellCmdBuilder;

	private ShellCmdBuilder() {
	}

	/**
	 * start with ams
	 */

	private void addStartHead() {
		// "--user 0" makes am start the activity as the primary user.
		cmdSB.append("am start --user 0");// 多用户权限

	}

	/**
	 * get the single instance
	 */
	public static ShellCmdBuilder get() {
		// Created lazily, with no locking.
		if (null == shellCmdBuilder) {
			shellCmdBuilder = new ShellCmdBuilder();
		}
		// The return value is discarded; the call only clears anything left by an unfinished chain
		// and writes the start head.
		shellCmdBuilder.getShellCmd();
		return shellCmdBuilder;
	}

	private String getShellCmd() {
		String shellCmd = cmdSB.toString();
		// The text is read before clearing, so the caller receives the finished command while the
		// buffer restarts from the head.
		cmdSB.delete(0, cmdSB.length());
		addStartHead();
		LogUtil.d(TAG, "CMD:" + shellCmd);
		return shellCmd;
	}

	public static boolean isCmdStartActivity() {
		// Fixed at false, so callers take their non-shell path.
		return false;
	}

	public ShellCmdBuilder addCategory(String category) {
		if (TextUtils.isEmpty(category)) {
			return this;
		}
		cmdSB.append(" -c " + category);
		return this;

	}

	public ShellCmdBuilder addFlags(int flagVal) {
		// Flags are written as a decimal int: FLAG_ACTIVITY_NEW_TASK (0x10000000) becomes " -f
		// 268435456".
		cmdSB.append(" -f " + flagVal);
		return this;
	}

	/**
	 *
	 * @param key
	 * @param val: String/Boolean/Int/Long/Flaot/URI...
	 * @return
	 */
	public ShellCmdBuilder addPram(String key, Object val) {
		// The am extra option is chosen from the runtime class of the value; null and any type not
		// listed add nothing. Values are not quoted, so a string with spaces reaches the shell as
		// several words.
		if (val instanceof String) {
			cmdSB.append(" --es " + key + " " + val.toString());

		} else if (val instanceof Boolean) {
			cmdSB.append(" --ez " + key + " " + val.toString());

		} else if (val instanceof Integer) {
			cmdSB.append(" --ei " + key + " " + val.toString());

		} else if (val instanceof Long) {
			cmdSB.append(" --el " + key + " " + val.toString());

		} else if (val instanceof Float) {
			cmdSB.append(" --ef " + key + " " + val.toString());

		} else if (val instanceof URI) {
			// Matches java.net.URI only, not android.net.Uri.
			cmdSB.append(" --eu " + key + " " + val.toString());

		}
		return this;
	}

	/**
	 * exec the shell cmd
	 */

	public void execShellCmd() {
		String shellCmd = getShellCmd();
		if (TextUtils.isEmpty(shellCmd)) {
			return;
		}
		// The buffer already holds only the head again, ready for the next get().
		EngineShellUtils.execCmd(shellCmd);

	}

	public ShellCmdBuilder setAction(String action) {
		// Each single-valued option is added only once: if " -a" is already in the buffer, later
		// calls are ignored. setComponent, setDataUri, setMimeType and setPackage follow the same
		// rule.
		if (TextUtils.isEmpty(action) || cmdSB.indexOf(" -a") != -1) {
			return this;
		}
		cmdSB.append(" -a " + action);
		return this;

	}

	public ShellCmdBuilder setComponent(String packageName, String clsName) {
		if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(clsName)) {
			return this;
		}
		if (cmdSB.indexOf(" -n") != -1) {
			return this;
		}
		// am expects the component as "package/class".
		cmdSB.append(" -n " + packageName + "/" + clsName);
		return this;
	}

	public ShellCmdBuilder setDataUri(String uriString) {
		if (TextUtils.isEmpty(uriString) || cmdSB.indexOf(" -d") != -1) {
			return this;
		}
		cmdSB.append(" -d " + uriString);
		return this;
	}

	public ShellCmdBuilder setMimeType(String mimeType) {
		if (TextUtils.isEmpty(mimeType) || cmdSB.indexOf(" -t") != -1) {
			return this;
		}
		cmdSB.append(" -t " + mimeType);
		return this;

	}

	public ShellCmdBuilder setPackage(String packageName) {
		if (TextUtils.isEmpty(packageName) || cmdSB.indexOf(" -p") != -1) {
			return this;
		}
		cmdSB.append(" -p " + packageName);
		return this;

	}

}
