/*
 * Implements IParentCenterInsert with inert behavior and hands itself to BaseManagerTemplate as
 * the default module. The load check and showParentCenterInsert both return false. The loading,
 * pause, resume and audio-release calls do nothing in both their plain and entrySource forms, so
 * the order in which they are called does not matter here.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IParentCenterInsert;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BizParentCenterInsert extends BaseManagerTemplate<IParentCenterInsert> implements IParentCenterInsert {

  private static final BizParentCenterInsert INSTANCE = new BizParentCenterInsert();
  public static IParentCenterInsert getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public boolean isParentCenterInsertLoad(int entrySource) {
    return false;
  }

  @Override
  public void loadParentCenterInsert(int entrySource) {
  }

  @Override
  public void onPauseParentCenterInsert(Activity activity) {
  }

  @Override
  public void onResumeParentCenterInsert(Activity activity) {
  }

  @Override
  public void parentCenterInsertReleaseAudio() {
  }

  @Override
  public void onPauseParentCenterInsert(Activity activity, int entrySource) {
  }

  @Override
  public void onResumeParentCenterInsert(Activity activity, int entrySource) {
  }

  @Override
  public void parentCenterInsertReleaseAudio(int entrySource) {
  }

  /**
   * Returns false without showing anything and without invoking finish, so a caller that waits on
   * finish to continue must also act on the false result.
   */
  @Override
  public boolean showParentCenterInsert(Activity activity, int entrySource,
      Function0<Unit> finish) {
    return false;
  }

  @Override
  protected BizParentCenterInsert getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_ParentInsert";
  }

  @Override
  public boolean isModuleEnable() {
    return PluginModuleChecker.isModuleContained(this);
  }

  @Override
  public boolean isModuleExist() {
    return PluginModuleChecker.isModuleInApp(this);
  }

}
