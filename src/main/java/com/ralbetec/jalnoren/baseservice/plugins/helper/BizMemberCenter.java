/*
 * Implements IMemberCenter for BaseManagerTemplate, which also takes this object as its default
 * module. Some operations go to MemberCenterHelper with this object as the first argument:
 * building a MemberCenterBuilder, three of the four toMemberCenter overloads, the count-down end
 * time and the H5 pay event. The rest do nothing or report false. That includes the overload that
 * takes a ready MemberCenterBuilder, so a builder made by newBuilder has no effect when passed
 * back here.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.baseservice.module.membercenter.MemberCenterBuilder;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IMemberCenter;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.MemberCenterHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizMemberCenter extends BaseManagerTemplate<IMemberCenter> implements IMemberCenter {

  private static final BizMemberCenter INSTANCE = new BizMemberCenter();
  public static IMemberCenter getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public MemberCenterBuilder newBuilder() {
    return MemberCenterHelper.createBuilder(this);
  }

  @Override
  public void toMemberCenter(
      Activity activity, PurchaseTraceData traceData) {
    MemberCenterHelper.toMemberCenterWithTrace(this, activity, traceData);
  }

  @Override
  public void toMemberCenter(Activity activity, String from,
      PurchaseTraceData traceData, boolean isFirstPurchase) {
    // The from label and the isFirstPurchase flag go to startMemberCenter, unlike the trace-only
    // overload above, which uses toMemberCenterWithTrace.
    MemberCenterHelper.startMemberCenter(this, activity, from, traceData, isFirstPurchase);
  }

  @Override
  public void toMemberCenter(Activity activity, String from, boolean isFresh) { MemberCenterHelper.toMemberCenterByCallback(this, activity, from, isFresh);}

  @Override
  public void toOrderList() {

  }

  @Override
  public void toVoucherList() {

  }

  @Override
  public void toConvertActivity(String pass, String voucher, boolean auto) {

  }

  @Override
  public void checkHasSub(Consumer<Boolean> call) {

  }

  @Override
  public void addParentCenterDialogChain(ChainEventInterceptor chainEventInterceptor) {

  }

  @Override
  public void addHomePageDialogChain(@Nullable Activity activity) {

  }

  @Override
  public boolean isInMemberCenter() {
    // This reports false unconditionally, so callers never see the member center as open through
    // this object.
    return false;
  }

  @Override
  public void webPaySuccess() {

  }

  @Override
  public void toMemberCenter(
      Activity activity, MemberCenterBuilder memberCenterBuilder) {

  }
  @Override
  public long getCountDownEndTime() {
    // The end time comes from MemberCenterHelper.getZeroCountDownEndTime rather than from a stored
    // field, because this class keeps no count-down state.
    return MemberCenterHelper.getZeroCountDownEndTime(this);
  }

  @Override
  public void sendH5PayEvent(String key, String skuId, String skuType, String extra) {
    MemberCenterHelper.sendH5PayEventNoOp(this, key, skuId, skuType, extra);
  }

  @Override
  public void showVipValidHintDialog(Activity activity, Runnable downloadAction) {

  }
  @Override
  protected IMemberCenter getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_MemberCenter";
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
