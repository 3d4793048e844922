/*
 * Implements IPay as a disabled payment module and registers itself with BaseManagerTemplate as
 * its default module. Payment entry points return a failed route response or do nothing, and
 * product queries return false or empty results. The SKU lookup answers its consumer at once with
 * an empty list. Two static helpers sit outside the interface: a process-wide paid flag held in
 * memory, and a union-VIP check read through BBSpUtil.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IPay;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.utils.BBSpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BizPayHelper extends BaseManagerTemplate<IPay> implements IPay {

  /**
   * This flag is shared by all callers in the process and is not persisted by this class. It
   * starts false and changes only through setHasBeenPaid.
   */
  private static boolean isHasBeenPaid = false;
  private static BizPayHelper INSTANCE = new BizPayHelper();
  public static IPay getInstance() {
    return INSTANCE.getImpl();
  }
  @Override
  public boolean enable() {
    return false;
  }

  @Override
  public BBRouteResponse nativePay(BBRouteRequest bbRouteRequest) {
    // Both native pay routes give a failed BBRoute response whose message says payment is not
    // supported, so routed callers get an error rather than no reply.
    return BBRoute.getRequestFailed("不支持支付功能");
  }

  @Override
  public BBRouteResponse nativeInnerPay(BBRouteRequest bbRouteRequest) {
    return BBRoute.getRequestFailed("不支持支付功能");
  }

  @Override
  public void buyVipForEngine(String productName, String ProductId, JSONObject params, String callBackFunction) {

  }

  @Override
  public void showAutoRenewManagerPage(Activity activity) {

  }

  @Override
  public boolean isMatrix() {
    return false;
  }

  @Override
  public boolean hasProductVip() {
    return false;
  }

  public static boolean isUnionVip(){
    // Unlike the paid flag, this value is read through BBSpUtil under the UnionVip key with false
    // passed as the default. This class never writes that key, so the result reflects whatever
    // other code stored there.
    return BBSpUtil.INSTANCE.getBoolean("UnionVip", false);
  }

  @Override
  public String getPaySdk() {
    return "";
  }

  @Override
  public void getSkuDetails(boolean auto) {
    
  }

  @Override
  public void getSkuFromPackageID(List<String> packageIdList, Consumer<List<String>> call) {
    // The consumer is called synchronously with a new empty list, and the package ids are ignored;
    // a null consumer throws NullPointerException.
    call.accept(new ArrayList<>());
  }

  @Override
  public void toPay(Activity activity, String productName, String productId,
      String skuType, String channel, String source,
      int productPrice) {

  }

  @Override
  public void toPurchasing(String skuId, boolean isAutoOpen, PurchaseTraceData traceData) {
    
  }

  @Override
  public void getSkuDetails(CallBack callBack, boolean isMatrix) {
    
  }

  public static boolean isHasBeenPaid() {
    return isHasBeenPaid;
  }

  public static void setHasBeenPaid(boolean hasBeenPaid) {
    isHasBeenPaid = hasBeenPaid;
  }

  @Override
  protected IPay getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_PayView";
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
