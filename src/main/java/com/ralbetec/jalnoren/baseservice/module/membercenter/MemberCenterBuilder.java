/*
 * Collects the options for opening the member center and launches it. Callers chain the setters
 * starting from newBuilder and then call startActivity. startActivity first asks the app module to
 * try collecting privacy data, then passes the builder itself to BizMemberCenter.
 */
package com.ralbetec.jalnoren.baseservice.module.membercenter;

import android.app.Activity;

import androidx.annotation.IntRange;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMemberCenter;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;

public class MemberCenterBuilder {
    /**
     * Values for screenOrientationType. The setter's IntRange annotation only guides lint and is
     * not checked at runtime, so an out-of-range int is stored as given.
     */
    public static final int SCREEN_ORIENTATION_AUTO = 0;
    public static final int SCREEN_ORIENTATION_LAND = 1;
    public static final int SCREEN_ORIENTATION_PORT = 2;

    /**
     * Where the member center was opened from; OTHER is the default when setEntrance is never
     * called.
     */
    public enum Entrance {
        GAME, // 游戏入口
        HOME_ENTRANCE,
        DIALOG, // 弹窗入口
        AD, // 广告入口
        OTHER
    }

    /**
     * Fields are public and can be assigned directly, bypassing the setters. Fields left unset
     * keep Java defaults: requestCode 0, isFromPush false, and object fields null.
     */
    public PurchaseTraceData purchaseTraceData;
    public int requestCode;
    public String callbackMethod;
    /**
     * Defaults to true, like needVerify, so callers must opt out explicitly.
     */
    public boolean playExposureSound = true;

    public boolean isFromPush;
    public MemberEventData eventData;
    public boolean needVerify = true;
    public Entrance entrance = Entrance.OTHER;
    public int screenOrientationType = SCREEN_ORIENTATION_AUTO;


    public static MemberCenterBuilder newBuilder() {
        return new MemberCenterBuilder();
    }

    public MemberCenterBuilder setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
        return this;
    }

    public MemberCenterBuilder setEntrance(Entrance entrance) {
        this.entrance = entrance;
        return this;
    }

    public MemberCenterBuilder setEventData(MemberEventData eventData) {
        this.eventData = eventData;
        return this;
    }

    public MemberCenterBuilder setFromPush(boolean fromPush) {
        isFromPush = fromPush;
        return this;
    }

    public MemberCenterBuilder setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
        return this;
    }

    public MemberCenterBuilder setPlayExposureSound(boolean playExposureSound) {
        this.playExposureSound = playExposureSound;
        return this;
    }

    public MemberCenterBuilder setPurchaseTraceData(PurchaseTraceData purchaseTraceData) {
        this.purchaseTraceData = purchaseTraceData;
        return this;
    }

    public MemberCenterBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MemberCenterBuilder setScreenOrientationType(@IntRange(from = 0, to = 2) int screenOrientationType) {
        this.screenOrientationType = screenOrientationType;
        return this;
    }

    /**
     * Privacy collection is attempted before the member center is entered, and the builder itself
     * is passed on rather than a copy.
     */
    public void startActivity(Activity activity) {
        //进入会员中心之前先收集隐私数据
        AppModuleManager.get().tryToCollectPrivacyData();
        BizMemberCenter.getInstance().toMemberCenter(activity, this);
    }
}
