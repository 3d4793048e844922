/*
 * Extracts an activityID query value from route links and adds purchase-trace data to
 * member-related route requests. getActivityId decodes a link and hands it to parseParams, which
 * reads the query from the URI or from a '?' inside its fragment. isOpenWebViewLinkExistPayAction
 * combines this with the route checks to spot web-view links whose target URL carries an activity
 * id. handleProtocol acts only on requests that pass one of the three request-based route-action
 * checks. It writes the source, the name and any leftover result entries into that request as
 * parameters.
 */
package com.ralbetec.jalnoren.baseservice.purchasetrace;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PurchaseTraceManager {

    private static final String TAG = PurchaseTraceData.TAG;
    private static final String KEY_SOURCE = "source";
    private static final String KEY_NAME = "name";
    private static final String KEY_EXTRA = "extra";

    private static PurchaseTraceData purchaseTraceData = null;


    /**
     * 从链接中解析 activityID 参数
     * @return  参数为空时返回 null，解析失败时返回空字符串
     */
    public static String getActivityId(String link)  {

        LogUtil.e(TAG, "开始处理链接");
        if (TextUtils.isEmpty(link)) {
            LogUtil.e(TAG, "参数异常");
            return null;
        }
        try {
            // Decodes once as UTF-8, so percent escapes and '+' become literal characters before
            // the URI is parsed.
            String origin = URLDecoder.decode(link, "UTF-8");
            Map<String, String> params = parseParams(origin);
            String activityId = params.get("activityID");
            return activityId;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a key-to-value map from the query; a later duplicate key overwrites an earlier one,
     * and values are kept as-is with no further decoding.
     */
    private static Map<String,String> parseParams(String url) throws URISyntaxException {
        Map<String, String> params = new HashMap<>();
        URI uri = new URI(url);
        String query = uri.getQuery();
        String reference = uri.getFragment();
        // A fragment such as "#/page?activityID=7" replaces the regular query with "activityID=7";
        // only the text between the fragment's first and second '?' is used.
        if (reference != null && reference.contains("?")) {
            query = reference.split("\\?")[1];
        }
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                // Splits at the first '=', so "a=b=c" maps a to "b=c"; a pair with no '=' gives
                // index -1, and substring then throws.
                params.put(pair.substring(0, idx), pair.substring(idx + 1));
            }
        }
        return params;
    }

    /**
     * 处理会员相关的路由，并传递相关的参数
     */
    public static void handleProtocol(BBRouteRequest request, PurchaseTraceData purchaseTraceData) {
        if (request == null || purchaseTraceData == null || (!isToMemberCenterLink(request) && !isOpenWebViewLink(request) && !isVipPurchaseLink(request))) {
            return;
        }
        // Works on a copy, so removing keys below leaves the trace data's own map unchanged.
        Map<String, String> extras = new HashMap<>(purchaseTraceData.getResult());
        if (TextUtils.isEmpty(request.getStringParam(KEY_SOURCE,""))) {
            request.addParam(KEY_SOURCE, purchaseTraceData.getFrom());
            extras.remove(KEY_SOURCE);
        }
        if (TextUtils.isEmpty(request.getStringParam(KEY_NAME,""))) {
            request.addParam(KEY_NAME, purchaseTraceData.getName());
            extras.remove(KEY_NAME);
        }
        // For a result of {source:a, name:b, k:v} and a request with no source or name, the
        // request gets source and name from the trace data, and extra becomes the JSON of {k:v}. A
        // source already on the request leaves source inside extra.
        if (!extras.isEmpty()) {
            request.addParam(KEY_EXTRA, JsonUtil.toJson(extras));
        }
        LogUtil.e(TAG, "handleVipPurchase 处理路由结束,转换成功");
    }

    /**
     * 判断此路由链接是否是打开网页的路由链接
     */
    public static boolean isOpenWebViewLink(BBRouteRequest request) {
        if (request == null) {
            return false;
        }
        return request.isRouteAction("util", "openWebView");
    }

    /**
     * 判断路由链接是否为进入会员中心
     */
    public static boolean isToMemberCenterLink(BBRouteRequest request) {
        if (request == null) {
            return false;
        }
        return request.isRouteAction("account", "toMemberCenter");
    }

    /**
     * 判断路由链接是否为进入会员中心
     */
    public static boolean isToMemberCenterLink(String link) {
        BBRouteRequest request = BBRoute.create(4, link);
        return isToMemberCenterLink(request);
    }

    /**
     * 判断路由链接是否为会员购买
     */
    public static boolean isVipPurchaseLink(BBRouteRequest request) {
        if (request == null) {
            return false;
        }
        return request.isRouteAction("account", "vipPurchase");
    }
    /**
     * 判断此路由链接是否是打开网页的路由链接
     */
    public static boolean isOpenWebViewLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // Checks only the raw string prefix, unlike the overload that asks the parsed request for
        // its route action.
        return link.startsWith("jalnoren://util/openWebView");
    }
    /**
     * True only when the link parses to an openWebView route whose url parameter yields a
     * non-empty activityID through getActivityId.
     */
    public static boolean isOpenWebViewLinkExistPayAction(String link) {
        BBRouteRequest request = BBRoute.create(4, link);
        boolean isOpenWebViewLink = isOpenWebViewLink(request);
        if (isOpenWebViewLink) {
            String url = request.getUrlParam("url");
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String activityId = getActivityId(url);
            if (TextUtils.isEmpty(activityId)) {
                return false;
            }
            return true;
        }
        return false;
    }

}
