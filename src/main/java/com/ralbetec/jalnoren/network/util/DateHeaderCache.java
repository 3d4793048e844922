/*
 * Keeps the first non-empty server Date header in a static field, and later calls leave it
 * unchanged. A response without Date lets the next response try again, and updateDateHeader just
 * delegates.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;

import okhttp3.Response;

public class DateHeaderCache {

  private static String cachedDate;

  public static void cacheDateHeader(Response response) {
    // Date 仅记录第一次请求的服务器时间，后续请求返回时不更新该缓存值
    if (!TextUtils.isEmpty(DateHeaderCache.cachedDate)) {
      return;
    }
    String value = response.header("Date");
    DateHeaderCache.cachedDate = value;
  }

  public static void updateDateHeader(Response response) {
    DateHeaderCache.cacheDateHeader(response);
  }

  public static String getCachedDate() {
    return cachedDate;
  }
}
