/*
 * Static helpers for the download code: a scheme-independent MD5 key for URLs, a file suffix
 * guess, percent-encoding of characters above 0xFF, and the overall parallel limit taken from
 * FileTypeManager.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.encrypt.Md5Util;

import java.nio.charset.StandardCharsets;

public class DownloadHelper {
	public static String TAG = "DownloadManager";

	public static String getMD5(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		url = url.replaceFirst("https://", "").replaceFirst("http://", "");

		return Md5Util.md5String(url);
	}

	public static int getMaxParallelRunningCount() {
		return FileTypeManager.getInstance().getMaxParallelRunningCount();
	}

	public static String getSuffixName(String filename) {
		if (!filename.contains(".")) {
			return ".unknown";
		}
		// Takes text from the last dot, so "a.tar.gz" gives ".gz"; suffixes longer than four
		// characters, dot included, give ".unknown".
		String suffix = filename.substring(filename.lastIndexOf("."));

		if (suffix.length() > 4) {
			return ".unknown";
		}

		return suffix;
	}

	public static String utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		if (text != null) {
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				if (ch >= 0x0 && ch <= 0xFF) {// 英文及数字等
					result.append(ch);
				} else { // 其他字符, 按 UTF-8 编码
					byte[] b = new byte[0];
					try {
						b = Character.toString(ch).getBytes(StandardCharsets.UTF_8);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					for (int j = 0; j < b.length; j++) {
						// Bytes are signed in Java, so negatives are moved into 0-255 before hex
						// output, for example -28 becomes 228 and is written "%E4".
						int k = b[j];
						if (k < 0) {
							k += 256;
						}
						result.append(("%" + Integer.toHexString(k)).toUpperCase());
					}
				}
			}
		}
		return result.toString();
	}

}
