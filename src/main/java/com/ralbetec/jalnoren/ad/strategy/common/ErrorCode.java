/*
 * Defines the ad module's string error codes, grouped by their hundreds digit, and builds AdError
 * objects from them. Callers pick a code constant and call one of the getErrorCode overloads; the
 * three shorter ones fill the missing message, third-party code or detail text with empty strings
 * and hand off to the four-argument version. That version switches on the code, attaches a fixed
 * English description, folds the optional detail into the description for a few codes, and flags
 * render failures. Any code without a case is reported under the unknown code "999".
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;

/**
 * description ： 错误
 */
public class ErrorCode {


    //--------------------------------服务器通信错误数值为100--------------------------------------------

    /**
     * sdk异常
     */
    public final static String exception = "100";
    /**
     * http请求状态异常
     */
    public final static String httpStatuException = "101";
    /**
     * 请求广告服务状态异常
     */
    public final static String statuError = "102";

    //--------------------------------网络错误数值为200--------------------------------------------

    /**
     * 网络不可使用
     */
    public final static String networkError = "201";
    /**
     * 服务器不可使用
     */
    public final static String serverError = "202";

    //--------------------------------配置，环境等错误数值为300--------------------------------------------

    /**
     * adProviderType or unitId is null
     */
    public final static String adUnitError = "300";

    /**
     * 广告load时间超时
     */
    public final static String timeOutError = "301";

    /**
     * adapter不存在
     */
    public final static String adapterNotExistError = "302";


    /**
     * 不满足cap配置
     */
    public final static String outOfCapError = "303";

    /**
     * 不满足pacing配置
     */
    public final static String inPacingError = "304";

    /**
     * 广告加载中
     */
    public final static String loadingError = "305";

    /**
     * 各广告源SDK对应的导包不恰当的错误、拷贝错误sdk版本错误
     */
    public final static String adapterInnerError = "306";

    /**
     * 不满足Request failure after配置
     */
    public final static String inRequestFailPacing = "307";

    /**
     * 加载失败后在规定时间段内加载太频繁
     */
    public final static String loadFailInPacingError = "308";

    /**
     * 当前广告位的加载次数在规定时间段内超过限制
     */
    public final static String loadCappingError = "309";

    /**
     * 不满足Device pacing between requests配置
     */
    public final static String inRequestPacingError = "310";

    //--------------------------------广告加载错误数值为300--------------------------------------------

    /**
     * 广告销毁
     */
    public final static String destroyError = "311";
    /**
     * 广告渲染错误
     */
    public final static String renderError = "312";
    /**
     * 广告显示false
     */
    public final static String showReturnFalseError = "313";

    /**
     * cache is not available
     */
    public final static String cacheNotAvailable = "314";

    /**
     * show limit
     */
    public final static String showInLimit = "315";

    /**
     * AdManager is null
     */
    public final static String adManagerIsNull = "316";
    /**
     * requestPrice error
     */
    public final static String requestPriceFail = "317";


    //--------------------获取广告流程问题错误数值为400--------------------------------------

    /**
     * 请求广告配置失败
     */
    public final static String requestAdConfigFail = "400";
    /**
     * 获取广告位置错误
     */
    public final static String adPlacementError = "401";

    /**
     * 没有可用的广告
     */
    public final static String noADError = "501";


    /**
     * Context is Destroy
     */
    public final static String contextDestoryError = "502";

    /**
     * 广告位广告已关闭
     */
    public final static String placementAdClose = "503";

    /**
     * 广告位策略中没有广告源
     */
    public final static String noAdsourceConfig = "504";

    /**
     * 广告源被过滤,整体无可用广告源
     */
    public final static String noAvailableAdsource = "505";


    /**
     * 视频问题
     */
    public final static String videoError = "506";


    /**
     * 无可用广告
     */
    public final static String noAvailableAd = "507";

    /**
     * 调show时activity为空
     */
    public final static String activityIsNullInShow = "508";

    /**
     * 调show时container为空
     */
    public final static String containerIsNullInShow = "509";

    /**
     * 调show时adNativeBean为空
     */
    public final static String adNativeBeanIsNullInShow = "510";

    /**
     * 调show时activity已被销毁
     */
    public final static String activityIsDestroyedInShow = "511";

    /**
     * 不满足设备可用内存限制
     */
    public final static String memoryLimitInShow = "512";

    /**
     * 请求的Context为空
     */
    public final static String activityIsEmpryError = "404";

    /**
     * 激励视频奖励之后，指定时间内插屏展示限制
     */
    public final static String interstitialShowLimitTimeAfterRewarded = "513";


    //--------------------关键配置错误数值为600--------------------------------------

    /**
     * 没有appKey
     */
    public final static String appKeyError = "601";

    /**
     * 没有appId
     */
    public final static String appIdError = "602";

    /**
     * 没有placementId
     */
    public final static String placementIdError = "603";


    //--------------------调试错误数值为700--------------------------------------

    /**
     * debug返回错误
     */
    public final static String debugReturnError = "701";

    /**
     * 未知错误
     */
    public final static String unknown = "999";


    /**
     * Code only, so msg, thirdPartyCode and childParams are all empty strings;
     * getErrorCode(timeOutError) gives code "301" with "Ad load time out".
     */
    public static AdError getErrorCode(String code) {
        return getErrorCode(code, "", "");
    }

    /**
     * The second argument is detail text, not a message: it becomes childParams and only appears
     * for codes whose description embeds it, such as adapterNotExistError or requestPriceFail; for
     * every other code it is dropped.
     */
    public static AdError getErrorCode(String code, String childCode) {

        return getErrorCode(code, "", "", childCode);
    }

    /**
     * Passes msg and thirdPartyCode through while leaving childParams empty, so detail-embedding
     * codes get a bare description, e.g. outOfCapError yields "Not satisfy the Cap configuration,"
     * with nothing after the comma.
     */
    public static AdError getErrorCode(String code, String msg, String thirdPartyCode) {
        return getErrorCode(code, msg, thirdPartyCode, "");
    }

    /**
     * Each branch hands the caller's code, msg and thirdPartyCode to the AdError constructor and
     * differs only in the description text; childParams matters only in the few branches that
     * concatenate it.
     */
    public static AdError getErrorCode(String code, String msg, String thirdPartyCode, String childParams) {
        AdError adError;
        // A switch on a String throws NullPointerException when code is null, so callers must pass
        // a non-null code; matching is exact and case-sensitive against the constants' values.
        switch (code) {
            case exception:
                adError = new AdError(code, "Exception in sdk", msg, thirdPartyCode);
                break;
            case httpStatuException:
                adError = new AdError(code, "Https status exception", msg, thirdPartyCode);
                break;
            case statuError:
                adError = new AdError(code, "Service status error", msg, thirdPartyCode);
                break;
            case networkError:
                adError = new AdError(code, "Network is unavailable", msg, thirdPartyCode);
                break;
            case serverError:
                adError = new AdError(code, "Server is unavailable", msg, thirdPartyCode);
                break;

            case adUnitError:
                adError = new AdError(code, "adProviderType or unitId is null", msg, thirdPartyCode);
                break;
            case timeOutError:
                adError = new AdError(code, "Ad load time out", msg, thirdPartyCode);
                break;
            case adapterNotExistError:
                // childParams leads the text; with the empty default the description starts with a
                // space, " Adapter does not exist", and with "Foo" it reads "Foo Adapter does not
                // exist".
                adError = new AdError(code, childParams + " Adapter does not exist", msg, thirdPartyCode);
                break;
            case outOfCapError:
                // Detail follows the comma with no space, so getErrorCode(outOfCapError,
                // "daily=3") gives "Not satisfy the Cap configuration,daily=3".
                adError = new AdError(code, "Not satisfy the Cap configuration," + childParams, msg, thirdPartyCode);
                break;
            case inPacingError:
                adError = new AdError(code, "Not satisfy the  Placing configuration," + childParams, msg, thirdPartyCode);
                break;
            case loadingError:
                adError = new AdError(code, "Placement's Ad is loading", msg, thirdPartyCode);
                break;
            case adapterInnerError:
                adError = new AdError(code, "Please check if your network sdk version is correct", msg, thirdPartyCode);
                break;
            case inRequestFailPacing:
                adError = new AdError(code, "Not satisfy the Fail-request's configuration", msg, thirdPartyCode);
                break;
            case loadFailInPacingError:
                adError = new AdError(code, "The placement load too frequent within the specified time period after load failure", msg, thirdPartyCode);
                break;
            case loadCappingError:
                adError = new AdError(code, "The placement load too many times within the specified time period", msg, thirdPartyCode);
                break;
            case inRequestPacingError:
                adError = new AdError(code, "Not satisfy the Placement's Request Placing configuration", msg, thirdPartyCode);
                break;
            case destroyError:
                adError = new AdError(code, "Ad destroy", msg, thirdPartyCode);
                break;
            case renderError:
                adError = new AdError(code, "Ad render fail", msg, thirdPartyCode);
                // Only this branch sets the render flag, so callers can tell a render failure from
                // other show errors by the flag instead of comparing codes.
                adError.setRenderError(true);
                // 50006 表示渲染超时
                if (String.valueOf(CoreErrorCode.showTimeout).equals(msg)) {
                    // Set only when msg is exactly the text of CoreErrorCode.showTimeout; a null
                    // msg or any other text leaves the flag unset, since equals returns false for
                    // both.
                    adError.setShowTimeout(true);
                }
                break;
            case showReturnFalseError:
                adError = new AdError(code, "show return false", msg, thirdPartyCode);
                break;
            case cacheNotAvailable:
                adError = new AdError(code, "cache is not available", msg, thirdPartyCode);
                break;
            case showInLimit:
                adError = new AdError(code, "show limit", msg, thirdPartyCode);
                break;
            case adManagerIsNull:
                adError = new AdError(code, "AdManager is null", msg, thirdPartyCode);
                break;
            case requestPriceFail:
                // Detail is appended straight after the colon, e.g. childParams "timeout" gives
                // "c2s requestPrice fail:timeout".
                adError = new AdError(code, "c2s requestPrice fail:" + childParams, msg, thirdPartyCode);
                break;
            case requestAdConfigFail:
                adError = new AdError(code, "request ad config fail", msg, thirdPartyCode);
                break;
            case adPlacementError:
                adError = new AdError(code, "get Placement error", msg, thirdPartyCode);
                break;
            case placementAdClose:
                // Description is childParams followed by " ad destory"; without detail it begins
                // with a space.
                adError = new AdError(code, childParams + " ad destory", msg, thirdPartyCode);
                break;
            case noAdsourceConfig:
                adError = new AdError(code, "The placement strategy does not contain any ad sources", msg, thirdPartyCode);
                break;
            case noAvailableAdsource:
                adError = new AdError(code, "Ad sources are filtered, no ad source is currently available", msg, thirdPartyCode);
                break;
            case contextDestoryError:
                adError = new AdError(code, "Context or activity has been destory", msg, thirdPartyCode);
                break;
            case videoError:
                adError = new AdError(code, "Video failed", msg, thirdPartyCode);
                break;
            case noADError:
                adError = new AdError(code, "Return Ad is empty", msg, thirdPartyCode);
                break;
            case noAvailableAd:
                adError = new AdError(code, "Ad noAvailable", msg, thirdPartyCode);
                break;
            case activityIsNullInShow:
                adError = new AdError(code, "activity is null in show", msg, thirdPartyCode);
                break;
            case containerIsNullInShow:
                adError = new AdError(code, "container is null in show", msg, thirdPartyCode);
                break;
            case adNativeBeanIsNullInShow:
                adError = new AdError(code, "adNativeBean is null in show", msg, thirdPartyCode);
                break;
            case activityIsDestroyedInShow:
                // The activity name comes from childParams after the colon; without it the
                // description ends at "activity name:".
                adError = new AdError(code, "activity is destroyed in show,activity name:" + childParams, msg, thirdPartyCode);
                break;
            case memoryLimitInShow:
                adError = new AdError(code, "not meet the deviceAvailableMemoryThreshold", msg, thirdPartyCode);
                break;
            case interstitialShowLimitTimeAfterRewarded:
                adError = new AdError(code, "within interstitialShowLimitTimeAfterRewarded after rewarded AD is closed, the interstitial AD cannot be displayed", msg, thirdPartyCode);
                break;
            // This code's value is "404" although it sits among the 5xx show errors; matching is
            // by value, so only the string "404" reaches this branch.
            case activityIsEmpryError:
                adError = new AdError(code, "Request Context is null! Please check the Ad init Context", msg, thirdPartyCode);
                break;
            case appKeyError:
                adError = new AdError(code, "Please check your appkey", msg, thirdPartyCode);
                break;
            case appIdError:
                adError = new AdError(code, "Please check your appid", msg, thirdPartyCode);
                break;
            case placementIdError:
                adError = new AdError(code, "Please check your placementid", msg, thirdPartyCode);
                break;
            case debugReturnError:
                adError = new AdError(code, "debug return error", msg, thirdPartyCode);
                break;
            default:
                // An unrecognised code is replaced by "999", so the caller's code is not kept in
                // the AdError; msg and thirdPartyCode still pass through.
                adError = new AdError(unknown, "unknown", msg, thirdPartyCode);
                break;
        }
        return adError;
    }

}
