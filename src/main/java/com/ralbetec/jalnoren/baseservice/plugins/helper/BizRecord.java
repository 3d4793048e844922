/*
 * Implements IRecord as a recorder that cannot record and hands itself to BaseManagerTemplate as
 * the default module. canRecord and isMuteListen report false, and the start, stop, play and
 * listen calls do nothing. The decibel methods return false, an empty list or an empty string, so
 * any start-then-stop sequence yields no data.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IRecord;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BizRecord extends BaseManagerTemplate<IRecord> implements IRecord {

  private static final BizRecord INSTANCE = new BizRecord();
  public static IRecord getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public boolean canRecord() {
    return false;
  }

  @Override
  public void startMuteListen() {

  }

  @Override
  public void stopMuteListen() {

  }

  @Override
  public boolean isMuteListen() {
    // This stays false even after startMuteListen, since no listening state is kept.
    return false;
  }

  @Override
  public void startRecord(@NotNull String audioPath, float recordInitVolume, float recordInterval,
      float spaceRate) {

  }

  @Override
  public float recordAveragePower() {
    // Returns 0 as the average power whatever has been started, since no recording runs.
    return 0;
  }

  @Override
  public void stopRecord() {

  }

  @Override
  public void playRecord(@NotNull String audioPath) {

  }

  @Override
  public void stopPlayRecord() {

  }

  @Override
  public void onlyMicVolumeListen() {

  }

  @Override
  public boolean startRecordDecibels(int fileMaxSize, int callInterval, @NotNull String filepath) {
    return false;
  }

  @NotNull
  @Override
  public List<Double> getRecordDecibelsList() {
    // Collections.emptyList is immutable, so a caller that tries to add to the returned list gets
    // UnsupportedOperationException.
    return Collections.emptyList();
  }

  @NotNull
  @Override
  public String stopRecordDecibels() {
    return "";
  }

  @Override
  protected BizRecord getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_Record";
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
