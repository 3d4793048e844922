/*
 * Cross-process key-value store named bbGraft_Common under the app's files/mmkv directory, shared
 * through one eager instance. The graft type is cached in a static field: getGraftType reads
 * storage only while that cache is empty, and setGraftType writes the cache and storage together.
 */
package com.ralbetec.jalnoren.graft.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.sp.BaseSp;

/** Graft 通用配置存储（MMKV，支持跨进程） */
public class GraftSharedPrefs extends BaseSp {

  private static final String COMMON_SP_NAME = "bbGraft_Common";

  private static final GraftSharedPrefs INSTANCE = new GraftSharedPrefs();

  public static GraftSharedPrefs getInstance() {
    return INSTANCE;
  }

  @Override
  protected String getSpName() {
    return getCommonSpName();
  }

  public static String getCommonSpName() {
    return COMMON_SP_NAME;
  }

  @Override
  protected String getMMKVRootPath() {
    return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/mmkv";
  }

  @Override
  protected boolean supportIPC() {
    return true;
  }

  @Override
  public boolean keepFileName() {
    return true;
  }

  public static final String GRAFT_TYPE_KEY = "GraftType";
  private static String graftType;

  public static String getGraftType() {
    // An empty value, including one stored as empty, is reread from storage on every call.
    if (TextUtils.isEmpty(graftType)) {
      graftType = getInstance().getString(GRAFT_TYPE_KEY, "");
    }
    return graftType;
  }

  public static void setGraftType(String type) {
    graftType = type;
    getInstance().putString(GRAFT_TYPE_KEY, type);
  }
}
