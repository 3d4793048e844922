package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

import java.util.List;

import org.json.JSONObject;

/**
 * Payment plugin. Purchases start from toPay, toPurchasing, buyVipForEngine or the two BBRoute
 * entry points.
 */
public interface IPay extends IBasePlugin {

    boolean isMatrix();

    /**
     * 跳转支付页面
     *
     * @param act         界面
     * @param productId   商品ID
     * @param source      来源
     * @param payType     pay type
     * @param extraInfo   extra info
     * @param orderId
     * @param requestCode requestCode
     */
    void toPay(Activity act, String productId, String source, String payType, String extraInfo, String orderId, int requestCode);

    /**
     * Gets sku details.
     *
     * @param isVip        the is vip
     */
    void getSkuDetails(boolean isVip);

    /**
     * Gets sku details.
     *
     * @param callBack     the call back
     * @param isVip        the is vip
     */
    void getSkuDetails(final CallBack callBack, boolean isVip);

    /**
     * Has only a success method, so a failed lookup has no callback here.
     */
    interface CallBack {
        /**
         * Success.
         *
         * @param skusDetail the skus detail
         */
        void success(List<String> skusDetail);
    }

    /**
     * H5 native支付流程
     * 流程包括服务器的port接口
     * 返回易支付预下单
     */
    BBRouteResponse nativePay(BBRouteRequest bbRouteRequest);

    /**
     * 获取pay-sdk
     */
    String getPaySdk();

    /**
     * 是否可用, isCanUsePay是history
     */
    boolean enable();

    /**
     * Extra data arrives as a JSONObject, not the String extraInfo that toPay takes.
     */
    void buyVipForEngine(String productId, String source, JSONObject object, String orderId);

    //跳转续费管理工具页
    void showAutoRenewManagerPage(Activity mActivity);

    //是否有vipSKU
    boolean hasProductVip();

    /**
     * 根据包ID判断支持可用平台
     */
    void getSkuFromPackageID(List<String> skuData, Consumer<List<String>> resultCallback);

    /**
     * 发起真实购买流程
     *
     * @param skuId             要购买的skuId
     * @param checkCouponAvail  是否校验优惠券逻辑
     * @param purchaseTraceData 从哪个地方购买，留空请传入null
     */
    void toPurchasing(String skuId, boolean checkCouponAvail, PurchaseTraceData purchaseTraceData);

    /**
     * Uses the same request and response types as nativePay.
     */
    BBRouteResponse nativeInnerPay(BBRouteRequest request);
}
