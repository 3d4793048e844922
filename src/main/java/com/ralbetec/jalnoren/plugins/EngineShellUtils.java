/*
 * Runs shell command lines by starting one sh or su process, writing each command followed by a
 * newline to its standard input, then writing exit so the shell ends. Every execCmd overload
 * funnels into the String[] version: a single command becomes a one-element array and a List
 * becomes an array, with output capture on unless the caller passes false. When output is wanted,
 * standard output is read on the calling thread and standard error on a second thread, and both
 * texts come back with the exit code in an ExecResult.
 */
package com.ralbetec.jalnoren.plugins;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

public final class EngineShellUtils {
	/**
	 * Throwing here means even a reflective call cannot create an instance of this static-only
	 * holder.
	 */
	private EngineShellUtils() {
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

	/**
	 * exitCode stays -1 when the command array is empty or the process could not be started or
	 * waited on; output and errorOutput stay null when capture was off or failed before it began.
	 */
	public static class ExecResult {
		public int exitCode;
		public String output;
		public String errorOutput;

		public ExecResult(int exitCode, String output, String error) {
			this.exitCode = exitCode;
			this.output = output;
			this.errorOutput = error;
		}
	}

	public static ExecResult execCmd(String command) {
		return EngineShellUtils.execCmd(new String[] { command }, false, true);
	}

	public static ExecResult execCmd(String command, boolean isRooted) {
		return EngineShellUtils.execCmd(new String[] { command }, isRooted,
				true);
	}

	/**
	 * A null list is passed on as a null array, which then yields the -1 result instead of
	 * throwing.
	 */
	public static ExecResult execCmd(List<String> commands, boolean isRooted) {
		return EngineShellUtils
				.execCmd(commands == null ? null : commands
						.toArray(new String[] {}), isRooted, true);
	}

	public static ExecResult execCmd(String[] commands, boolean isRooted) {
		return EngineShellUtils.execCmd(commands, isRooted, true);
	}

	public static ExecResult execCmd(String command, boolean isRooted,
			boolean isNeedResultMsg) {
		return EngineShellUtils.execCmd(new String[] { command }, isRooted,
				isNeedResultMsg);
	}

	public static ExecResult execCmd(List<String> commands, boolean isRooted,
			boolean isNeedResultMsg) {
		return EngineShellUtils
				.execCmd(commands == null ? null : commands
						.toArray(new String[] {}), isRooted, isNeedResultMsg);
	}

	public static ExecResult execCmd(String[] commands, boolean isRooted,
			boolean isNeedResultMsg) {

		if (commands == null || commands.length == 0) {
			return new ExecResult(-1, null, null);
		}

		int result = -1;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;
		Process process = null;
		DataOutputStream os = null;
		String proc = "sh";
		// Choosing su instead of sh runs every command inside the su shell.
		if (isRooted) {
			proc = "su";
		}

		try {
			process = Runtime.getRuntime().exec(proc);
			os = new DataOutputStream(process.getOutputStream());

			for (String command : commands) {
				// Null entries are skipped, so an array holding only nulls still starts a shell
				// that simply exits.
				if (command == null) {
					continue;
				}
				os.write(command.getBytes());
				os.writeBytes("\n");
				os.flush();
			}
			// The input stream stays open until the finally block, so without this exit the shell
			// would keep waiting for input and neither the read loops nor waitFor would return.
			os.writeBytes("exit\n");
			os.flush();
			if (isNeedResultMsg) {
				successMsg = new StringBuilder();
				final StringBuilder errorText = errorMsg = new StringBuilder();
				BufferedReader successResult = new BufferedReader(
						new InputStreamReader(process.getInputStream(), "UTF-8"));
				final BufferedReader errorResult = new BufferedReader(
						new InputStreamReader(process.getErrorStream(), "UTF-8"));
				// Both pipes are drained before waitFor, the error one on its own thread, so a
				// full pipe never blocks the command.
				Thread errorReader = new Thread(() -> {
					try {
						String line;
						String separator = "";
						// Lines are joined with "\n" and no trailing newline, so the stream text
						// "a\nb\n" becomes "a\nb".
						while ((line = errorResult.readLine()) != null) {
							errorText.append(separator).append(line);
							separator = "\n";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
				errorReader.start();
				String s;
				String separator = "";
				while ((s = successResult.readLine()) != null) {
					successMsg.append(separator).append(s);
					separator = "\n";
				}
				// Joining before waitFor guarantees errorMsg holds the complete stderr text when
				// the result is built.
				errorReader.join();
			}
			// A bare exit makes the shell return the status of its last command, and that status
			// becomes exitCode.
			result = process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}
		return new ExecResult(result, successMsg == null ? null : successMsg
				.toString(), errorMsg == null ? null : errorMsg.toString());
	}
}
