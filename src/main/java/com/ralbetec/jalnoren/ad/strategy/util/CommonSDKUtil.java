/*
 * Builds JSON debug log entries for ad cap limits, ad unit errors and ad API calls, and prints
 * them through LogUtil. Each public method fills a JSONObject with placement, ad unit and counter
 * fields, then passes it to printJson. printJson adds the placement id and the placement
 * description from the platform config, and chooses error or info level. Every method returns at
 * once when LogUtil.isDebug() is false, so release builds do no JSON work. Exceptions thrown while
 * filling the object are caught and printed rather than passed to the caller.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import org.json.JSONObject;

public class CommonSDKUtil {

    /**
     * Logs why an ad unit hit a cap. Each observed counter (hourly shows, daily shows, hourly
     * request failures, hourly show failures) is paired with the unit's configured limit, along
     * with the request-fail and unit show intervals, so the tripped limit can be read from one
     * entry.
     */
    public static void adUnitLogWhenCap(String key, AdTrackInfo trackInfo, String reason, AdPlacement.AdUnit adUnit,
                                        int hourShowTime, int dayShowTime, int hourRequestFailTime, int hourShowFailTime) {
        if (!LogUtil.isDebug()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("reason", reason);
            object.put("placementId", key);
            object.put("adProviderType", trackInfo.getAdProviderType());
            object.put("appId", adUnit.getAppId());
            object.put("adUnit", adUnit.getUnitId());
            object.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
            object.put("hybridType", ConvertUtil.getHybridTypeName(trackInfo.getHybridType()));
            object.put("hour_show", hourShowTime);
            object.put("hour_limit", adUnit.capsByHour);
            object.put("day_show", dayShowTime);
            object.put("day_limit", adUnit.capsByDay);
            object.put("hour_request_fail", hourRequestFailTime);
            object.put("hour_request_fail_limit", adUnit.requestFailureLimitHour);
            object.put("hour_show_fail", hourShowFailTime);
            object.put("hour_show_fail_limit", adUnit.showFailureLimitHour);
            object.put("request_fail_interval", adUnit.getRequestFailInterval());
            object.put("ad_unit_show_interval", trackInfo.getAdUnitShowInterval());
            // The summary message is empty, so the log header shows only the placement id and
            // description. isError is true, so cap entries always go to error level.
            printJson(key, "Limit", "", object, true, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Placement-level counterpart of adUnitLogWhenCap: it pairs hourly and daily show counts and
     * hourly request failures with the placement's limits and adds the placement show interval. It
     * has no show-failure counter and no ad unit or app fields.
     */
    public static void adPacementLogWhenCap(String key, AdTrackInfo trackInfo, String reason, AdPlacement placement,
                                            int hourShowTime, int dayShowTime, int hourRequestFailTime) {
        if (!LogUtil.isDebug()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("reason", reason);
            object.put("placementId", key);
            object.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
            object.put("hour_show", hourShowTime);
            object.put("hour_limit", placement.getCapsByHour());
            object.put("day_show", dayShowTime);
            object.put("day_limit", placement.getCapsByDay());
            object.put("placement_show_interval", trackInfo.getPlacementShowInterval());
            object.put("hour_request_fail", hourRequestFailTime);
            object.put("hour_request_fail_limit", placement.getRequestFailureLimitHour());
            printJson(key, "Limit", "", object, true, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void printAdErrorSimple(String key, AdPlacement.AdUnit adUnit, String action, String result, String msg) {
        if (!LogUtil.isDebug()) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("placementId", key);
            // A unit with no provider type is logged with an empty provider name, both here and in
            // the one-line summary below.
            object.put("adProviderType", adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "");
            object.put("appId", adUnit.getAppId());
            object.put("adUnit", adUnit.getUnitId());
            object.put("action", action);
            object.put("result", result);
            object.put("msg", msg);
            // The summary line takes the form "ad:<provider>,action:<action>,result:<result>", so
            // errors can be scanned without reading the JSON.
            printJson(key, "Error", "ad:" + (adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "") + ",action:" + action + ",result:" + result, object, true, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shared sink for every helper here. The final text is built inside a lambda handed to
     * LogUtil, so the JSON formatting and the placement-description lookup on BBAdPlatform happen
     * only when LogUtil invokes it. isError picks eP over iP, and classIndex is passed through
     * unchanged.
     */
    private static void printJson(String key, String tag, String msg, JSONObject result, boolean isError, int classIndex) {
        if (!LogUtil.isDebug()) {
            return;
        }
        if (isError) {
            LogUtil.eP(key, tag, () -> "PlacementId:" + key + " " + BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(key) + " " + msg + " \n" + JsonUtil.getJsonFormatStringFromObject(result), classIndex);
        } else {
            LogUtil.iP(key, tag, () -> "PlacementId:" + key + " " + BBAdPlatform.getInstance().getAdConfig().getPlacementDesc(key) + " " + msg + " \n" + JsonUtil.getJsonFormatStringFromObject(result), classIndex);
        }
    }


    /**
     * 广告api接口日志(便于统一展示)
     */
    public static void apiLog(String key, String adtype, String api, String result, Object object) {
        if (!LogUtil.isDebug()) {
            return;
        }
        // The object argument appears only in the text summary, through string concatenation (so
        // null prints as "null"), and never in the JSON. This overload always logs at info level.
        JSONObject apiJson = new JSONObject();
        try {
            apiJson.put("placementId", key);
            apiJson.put("adtype", adtype);
            apiJson.put("api", api);//api名称
            apiJson.put("result", result);


            printJson(key, "Node", "action:" + api + ",result:" + result + ",object:" + object, apiJson, false, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * 广告api接口日志(便于统一展示)
     */
    public static void apiLog(String key, String adtype, String api, String result, boolean preload, Object object) {
        if (!LogUtil.isDebug()) {
            return;
        }
        JSONObject apiJson = new JSONObject();
        try {
            apiJson.put("placementId", key);
            apiJson.put("adtype", adtype);
            apiJson.put("api", api);//api名称
            apiJson.put("result", result);
            // Identical to the five-argument overload except that the preload flag is also
            // recorded in the JSON.
            apiJson.put("preload", preload);
            printJson(key, "Node", "action:" + api + ",result:" + result + ",object:" + object, apiJson, false, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * 广告api接口日志(便于统一展示)
     */
    public static void apiLog(AdTrackInfo trackInfo, String action, String result, String msg) {
        if (!LogUtil.isDebug()) {
            return;
        }
        // Every field is read from trackInfo, so a null record is dropped without logging
        // anything.
        if (trackInfo == null) {
            return;
        }
        JSONObject apiJson = new JSONObject();
        try {
            apiJson.put("placementId", trackInfo.getPlacementId());
            apiJson.put("adProviderType", trackInfo.getAdProviderType());
            apiJson.put("appId", trackInfo.adAppID);
            apiJson.put("adUnit", trackInfo.getAdUnitId());
            apiJson.put("format", AdFormat.getFormatName(trackInfo.getFormat()));
            apiJson.put("hybridType", ConvertUtil.getHybridTypeName(trackInfo.getHybridType()));
            apiJson.put("action", action);//api名称
            apiJson.put("result", result);
            apiJson.put("hierarchyLimit", trackInfo.getHierarchyLimit());
            apiJson.put("msg", msg);
            apiJson.put("hour_show",trackInfo.getHourShowTime());
            // Price is stored as its String.valueOf text rather than as a JSON number.
            apiJson.put("price",String.valueOf(trackInfo.getPrice()));
            apiJson.put("hour_limit",trackInfo.getHourShowLimit());
            apiJson.put("day_show",trackInfo.getDayShowTime());
            apiJson.put("day_limit",trackInfo.getDayShowLimit());
            apiJson.put("isbidding",trackInfo.isFromHB());
            // Only a result exactly equal to "fail" is logged at error level; null, "FAIL" or any
            // other value goes to info level.
            boolean isError = result != null && result.equals("fail") ? true : false;
            printJson(trackInfo.getPlacementId(), "Node", "ad:" + trackInfo.getAdProviderType() + ",action:" + action + ",result:" + result, apiJson, isError, 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


}
