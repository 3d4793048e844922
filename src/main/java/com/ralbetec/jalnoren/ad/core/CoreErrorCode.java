/*
 * Defines the numeric error codes used across the ad core and turns them into readable messages.
 * Each code is a compile-time constant, so getError can switch on it directly. getError picks a
 * fixed Chinese text and appends the caller's info for four codes. Both public getErrorMessage
 * overloads prefix the result with "source:". No state is held, so each result depends only on the
 * arguments.
 */
package com.ralbetec.jalnoren.ad.core;

public class CoreErrorCode {

    /**
     * Codes run contiguously from 50000 to 50035 with no gaps. A new code must take an unused
     * value, because getError's switch rejects duplicate case labels at compile time. It also
     * needs its own case there, or its message falls back to unknown.
     */
    public static final int adIdOrContainerIsNull = 50000;          // 广告源id或者容器为空
    public static final int adIdIsNull = 50001;                     // 广告源id为空
    public static final int adNotImplement = 50002;                 // 未接入广告
    public static final int adTypeNotSupport = 50003;               // 广告类型不支持
    public static final int showNativeException = 50004;            // 自渲染广告展示异常  showNativeException
    public static final int nativeNotFill = 50005;                  // 自渲染广告元素为空
    public static final int showTimeout = 50006;                    // 展示超时
    public static final int contextIsNotActivity = 50007;           // 要求Context为Activity
    public static final int renderFail = 50008;                     // 渲染失败
    public static final int nativeAdIsNull = 50009;                 // nativeAd是空的
    public static final int renderViewIsNull = 50010;               // 渲染成功但视图为空
    public static final int initFail = 50011;                       // 初始化失败
    public static final int nativeElementNotMeet = 50012;           // 自渲染广告元素不满足广告位条件，当前元素：
    public static final int containTypeNotMeet = 50013;             // 广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为
    public static final int rootViewWrong = 50014;                  // 自渲染广告布局根视图不是指定的视图类
    public static final int adIdWrong = 50015;                      // adId错误
    public static final int loadTimeout = 50016;                    // 加载广告超时
    public static final int notAvailable = 50017;                   // 广告过期/无效
    public static final int activityIsNull = 50018;                 // activity为空
    public static final int containerIsNull = 50019;                // 容器为空
    public static final int loadImageFail = 50020;                  // 图片加载失败
    public static final int dataIsNull = 50021;                     // showNative时数据为null
    public static final int initing = 50022;                        // 初始化进行中:
    public static final int screenOff = 50023;                      // 屏幕暗的
    public static final int inBackground = 50024;                   // 应用处于后台状态
    public static final int widthOrHeightIsZero = 50025;            // 长或者宽为0
    public static final int containerIsNotVisible = 50026;          // 广告容器不可见
    public static final int loadManagerIsNull = 50027;              // loadManager对象为空
    public static final int activityIsDestroyed = 50028;            // activity已被销毁
    public static final int paramIsNull = 50029;                    // 自媒体参数为空
    public static final int csjVideoIsNull = 50030;                 // 穿山甲竖屏视频返回URL为空
    public static final int apiNoRequiredData = 50031;              // api接口缺少必要参数
    public static final int biddingRequired = 50032;                // 广告商竞价类型必须配置成bidding
    public static final int frameAtFirstTimeException = 50033;      //  获取第一帧错误
    public static final int adObjectIsNull = 50034;                 //  广告对象为空
    /**
     * requestPriceFail is the highest code; getError handles each value from 50000 through this
     * one exactly once.
     */
    public static final int requestPriceFail = 50035;               //  询价失败


    /**
     * Maps a code to its message with a plain switch. Info is read only by the
     * showNativeException, nativeElementNotMeet, initing and activityIsDestroyed cases and ignored
     * by the rest, so passing info with, say, loadTimeout changes nothing.
     */
    private static String getError(int code, String info) {
        // Any code outside the cases, such as 0 or 49999, leaves this default in place, and the
        // method returns unknown.
        String error = "unknown";
        switch (code) {
            case adIdOrContainerIsNull:
                error = "广告源ID或者容器为空";
                break;
            case adIdIsNull:
                error = "广告源ID为空";
                break;
            case adNotImplement:
                error = "未接入广告";
                break;
            case adTypeNotSupport:
                error = "广告类型不支持";
                break;
            // Info is joined by string concatenation, so a null info puts the text null at the end
            // rather than throwing an exception.
            case showNativeException:
                error = "自渲染广告展示异常：" + info;
                break;
            case nativeNotFill:
                error = "自渲染广告元素为空";
                break;
            case showTimeout:
                error = "展示超时";
                break;
            case contextIsNotActivity:
                error = "要求Context为Activity";
                break;
            case renderFail:
                error = "渲染失败";
                break;
            case nativeAdIsNull:
                error = "nativeAd是空的";
                break;
            case renderViewIsNull:
                error = "渲染成功但视图为空";
                break;
            case initFail:
                error = "初始化失败";
                break;
            case nativeElementNotMeet:
                error = "自渲染广告元素不满足广告位条件，当前元素：" + info;
                break;
            case containTypeNotMeet:
                error = "广告SDK中百度banner父容器当前仅支持RelativeLayout、FrameLayout、LinearLayout及其子类，当前容器为";
                break;
            case rootViewWrong:
                error = "自渲染广告布局根视图不是指定的视图类";
                break;
            case adIdWrong:
                error = "adId错误";
                break;
            case loadTimeout:
                error = "加载广告超时";
                break;
            case notAvailable:
                error = "广告过期/无效";
                break;
            case activityIsNull:
                error = "activity为空";
                break;
            case containerIsNull:
                error = "容器为空";
                break;
            case loadImageFail:
                error = "图片加载失败";
                break;
            case dataIsNull:
                error = "showNative时数据为null";
                break;
            case initing:
                // For example, getErrorMessage(50022, "sdk") gives source:初始化进行中:sdk; the colon
                // here is ASCII, unlike the full-width one in the showNativeException text.
                error = "初始化进行中:" + info;
                break;
            case screenOff:
                error = "屏幕暗的";
                break;
            case inBackground:
                error = "应用处于后台状态";
                break;
            case widthOrHeightIsZero:
                error = "长或者宽为0";
                break;
            case containerIsNotVisible:
                error = "广告容器不可见";
                break;
            case loadManagerIsNull:
                error = "loadManager对象为空";
                break;
            case activityIsDestroyed:
                // Info follows the literal ", name:" label, so getErrorMessage(50028, "Main")
                // returns source:activity已被销毁, name:Main.
                error = "activity已被销毁, name:" + info;
                break;
            case paramIsNull:
                error = "自媒体参数为空";
                break;
            case csjVideoIsNull:
                error = "穿山甲竖屏视频返回URL为空，联系穿山甲人员开通";
                break;
            case apiNoRequiredData:
                error = "api接口确实必要参数";
                break;
            case biddingRequired:
                error = "广告商竞价类型必须配置成bidding";
                break;
            case frameAtFirstTimeException:
                error = "获取第一帧失败";
                break;
            case adObjectIsNull:
                error = "广告对象为空";
                break;
            case requestPriceFail:
                error = "询价失败";
                break;
        }
        return error;
    }

    /**
     * Passes an empty info, so codes that append info end at their label. getErrorMessage(50004)
     * returns source:自渲染广告展示异常： with nothing after it, and getErrorMessage(50016) returns
     * source:加载广告超时.
     */
    public static String getErrorMessage(int code) {
        return "source:" + getError(code, "");
    }

    /**
     * Uses the same prefix as the one-argument overload but forwards info, so it is the only way
     * to add detail to the four codes that use it; unknown codes still give source:unknown.
     */
    public static String getErrorMessage(int code, String info) {
        String error = "source:" + getError(code, info);
        return error;
    }


}
