package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import androidx.core.util.Consumer;

import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor;
import com.ralbetec.jalnoren.baseservice.module.membercenter.MemberCenterBuilder;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

import org.jetbrains.annotations.Nullable;

/**
 * The toMemberCenter overloads take subsets of callbackMethod, trace data and fromPush.
 * MemberCenterHelper fills the missing ones of the full form with null or false.
 * addHomePageDialogChain and addParentCenterDialogChain hook into dialog chains.
 */
public interface IMemberCenter extends IBasePlugin {

    /**
     * 判断是否在会员中心
     */
    boolean isInMemberCenter();

    /**
     * 添加至家长专区不弹窗
     */
    void addHomePageDialogChain(@Nullable Activity mActivity);

    /**
     * 校验
     */
    void checkHasSub(Consumer<Boolean> consumer);

    /**
     * Counterpart of addHomePageDialogChain that takes a ChainEventInterceptor instead of an
     * Activity.
     */
    void addParentCenterDialogChain(ChainEventInterceptor chainEventInterceptor);

    /**
     * 跳转会员中心
     *
     * @param context           上下文
     * @param callbackMethod    H5回调接口
     * @param purchaseTraceData 埋点数据
     * @param fromPush          是否推送进次页面
     */
    void toMemberCenter(Activity context, String callbackMethod, PurchaseTraceData purchaseTraceData, boolean fromPush);

    /**
     * 跳转会员中心
     *
     * @param context           上下文
     * @param purchaseTraceData 埋点数据
     */
    void toMemberCenter(Activity context, PurchaseTraceData purchaseTraceData);

    /**
     * 跳转会员中心
     *
     * @param context        上下文
     * @param callbackMethod H5回调接口
     * @param fromPush       是否推送进次页面
     */
    void toMemberCenter(Activity context, String callbackMethod, boolean fromPush);

    /**
     * 跳转首页弹窗逻辑
     *
     * @param context 首页ACT
     */
    void toMemberCenter(Activity context, MemberCenterBuilder builder);

    /**
     * 创建跳转服务所需要的Builder
     *
     * @return MemberCenterBuilder
     */
    MemberCenterBuilder newBuilder();

    /**
     * @param type     { ALIPAY_ENGINE 支付宝 //WECHAT_ENGINE 微信
     *                 //GOOGLE_ENGINE play支付 SAMSUNG_ENGINE 三星支付}
     * @param price    价格
     * @param currency 货币
     * @param subId    订阅ID
     */
    void sendH5PayEvent(String type, String price, String currency, String subId);

    /**
     * Takes no arguments, unlike sendH5PayEvent, so no type, price, currency or sub ID is passed.
     */
    void webPaySuccess();

    /**
     * 跳转会员兑换
     *
     * @param vipPacket
     * @param subId
     * @param hasGetFreeVip
     */
    void toConvertActivity(String vipPacket, String subId, boolean hasGetFreeVip);

    /**
     * 跳转订单列表页面
     */
    void toOrderList();

    /**
     * 跳转优惠券列表页面
     */
    void toVoucherList();

    //倒计时结束时间
    long getCountDownEndTime();


    /**
     * 展示会员有效提示弹窗
     */
    void showVipValidHintDialog(Activity context, Runnable onUNFinishRunnable);
}
