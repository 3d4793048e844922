/*
 * Registers handlers in the "video" group that turn request parameters into calls on the
 * BizVideoOl singleton to play videos, game MVs and albums. Each handler reads its parameters and
 * returns a failure response if the module is disabled. Otherwise it forwards to toCustomVideo,
 * toGameVideoList, toVideoAlbum or toVideoAlbumOTT and then returns success, without checking any
 * result. playVideo and playSpecifiedVideo copy their parameters into a VideoOlBean flagged
 * fromRoute, and playSpecifiedMv does the same on its custom-video branch.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizVideoOl;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc 路由表
 */

public class VideoRouteTable {
    private static void addIPCAction(String action, BBRouteFunction function) {
        BBRoute.addIPCAction("video", action, function);
    }

    public static void initRouteTable() {
        addIPCAction("playVideo", VideoRouteTable::playVideo);
        addIPCAction("playSpecifiedVideo", VideoRouteTable::playSpecifiedVideo);
        addIPCAction("playMv", VideoRouteTable::playMv);
        addIPCAction("playSpecifiedMv", VideoRouteTable::playSpecifiedMv);
        addIPCAction("ottAlbumVideo", VideoRouteTable::ottAlbumVideo);
        addIPCAction("videoAlbum", VideoRouteTable::videoAlbum);
    }

    /**
     * albumId defaults to null and is not checked, so a request without it still reaches
     * toVideoAlbumOTT with null.
     */
    public static BBRouteResponse ottAlbumVideo(BBRouteRequest request) {
        String albumId = request.getStringParam("albumId", null);
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        BizVideoOl.getInstance().toVideoAlbumOTT(albumId);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playMv(BBRouteRequest request) {
        // Reads the key "productID" as written, case included; a missing value is forwarded as
        // null, the same value the own-app branch of playSpecifiedMv passes.
        String productId = request.getStringParam("productID", null);
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        BizVideoOl.getInstance().toGameVideoList(productId);
        return BBRoute.getRequestSuccess();
    }

    /**
     * After the module check there are three outcomes. If appKey equals the app's own key and
     * category is empty, the game video list opens with null. Else, if appKey is empty, a
     * parameter error is returned. Otherwise the prepared bean goes to toCustomVideo. Example: the
     * own appKey with no category opens the list, while a different appKey with no category still
     * goes to toCustomVideo.
     */
    public static BBRouteResponse playSpecifiedMv(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", null);
        String category = request.getStringParam("category", null);
        // isCycle defaults to true, so the bean's cycle flag is set unless the caller sends false.
        boolean isCycle = request.getBooleanParam("isCycle", true);
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        // The bean is built before the branch but is used only in the final branch.
        VideoOlBean videoOlBean = new VideoOlBean();
        videoOlBean.setAppKey(appKey);
        videoOlBean.setCategory(category);
        videoOlBean.setCycle(isCycle);
        videoOlBean.setFromRoute(true);
        // Order matters: this test runs before the empty-appKey check. If both the app's key and
        // appKey are null, TextUtils.equals treats them as equal, so the list opens instead of
        // returning a parameter error.
        if (TextUtils.equals(AppContextHolder.getAppKey(), appKey) && TextUtils.isEmpty(category)) {
            BizVideoOl.getInstance().toGameVideoList(null);
            return BBRoute.getRequestSuccess();
        } else if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        } else {
            BizVideoOl.getInstance().toCustomVideo(videoOlBean);
            return BBRoute.getRequestSuccess();
        }
    }

    public static BBRouteResponse playSpecifiedVideo(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", null);
        String category = request.getStringParam("category", null);
        String leftBtnPath = request.getStringParam("leftBtnPath", null);
        String leftBtnType = request.getStringParam("leftBtnType", null);
        boolean hideLeftBtn = request.getBooleanParam("hideLeftBtn", false);
        String rightBtnPath = request.getStringParam("rightBtnPath", null);
        String tabBtnType = request.getStringParam("tabBtnType", null);
        String stagePay = request.getStringParam("stagePay", null);
        boolean removeBanner = request.getBooleanParam("removeBanner", false);
        boolean isFailureSkip = request.getBooleanParam("isFailureSkip", false);
        // Both appKey and category are required. They are validated before the module check, so a
        // missing one gives a parameter error even when the module is disabled.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(category)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        VideoOlBean videoOlBean = new VideoOlBean();
        videoOlBean.setAppKey(appKey);
        videoOlBean.setCategory(category);
        videoOlBean.setLeftBtnPath(leftBtnPath);
        videoOlBean.setLeftBtnType(leftBtnType);
        videoOlBean.setHideLeftBtn(hideLeftBtn);
        videoOlBean.setRightBtnPath(rightBtnPath);
        videoOlBean.setTabBtnType(tabBtnType);
        videoOlBean.setStagePay(stagePay);
        videoOlBean.setRemoveBanner(removeBanner);
        videoOlBean.setFailureSkip(isFailureSkip);
        videoOlBean.setFromRoute(true);
        BizVideoOl.getInstance().toCustomVideo(videoOlBean);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playVideo(BBRouteRequest request) {
        String videoPath = request.getStringParam("videoPath", null);
        String videoID = request.getStringParam("videoID", null);
        String leftBtnPath = request.getStringParam("leftBtnPath", null);
        String leftBtnType = request.getStringParam("leftBtnType", null);
        boolean hideLeftBtn = request.getBooleanParam("hideLeftBtn", false);
        String rightBtnPath = request.getStringParam("rightBtnPath", null);
        String tabBtnType = request.getStringParam("tabBtnType", null);
        String stagePay = request.getStringParam("stagePay", null);
        boolean removeBanner = request.getBooleanParam("removeBanner", false);
        boolean isVertical = request.getBooleanParam("isVertical", false);
        boolean isFailureSkip = request.getBooleanParam("isFailureSkip", false);
        String leftBtnLocation = request.getStringParam("leftBtnLocation", null);
        String rightBtnLocation = request.getStringParam("rightBtnLocation", null);
        // isPlayCompleteAutoFinish is the only boolean in this handler that defaults to true;
        // every other flag defaults to false.
        boolean isPlayCompleteAutoFinish = request.getBooleanParam("isPlayCompleteAutoFinish", true);
        boolean jumpSystemVideoPlayWhenError = request.getBooleanParam("jumpSystemVideoPlayWhenError", false);
        // Either videoPath or videoID is enough; a parameter error is returned only when both are
        // empty. Both values are copied into the bean as given, even if one is null.
        if (TextUtils.isEmpty(videoPath) && TextUtils.isEmpty(videoID)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        VideoOlBean videoOlBean = new VideoOlBean();
        videoOlBean.setVideoPath(videoPath);
        videoOlBean.setVideoID(videoID);
        videoOlBean.setLeftBtnPath(leftBtnPath);
        videoOlBean.setLeftBtnType(leftBtnType);
        videoOlBean.setHideLeftBtn(hideLeftBtn);
        videoOlBean.setRightBtnPath(rightBtnPath);
        videoOlBean.setTabBtnType(tabBtnType);
        videoOlBean.setStagePay(stagePay);
        videoOlBean.setRemoveBanner(removeBanner);
        videoOlBean.setVertical(isVertical);
        videoOlBean.setFailureSkip(isFailureSkip);
        videoOlBean.setLeftBtnLocation(leftBtnLocation);
        videoOlBean.setRightBtnLocation(rightBtnLocation);
        videoOlBean.setPlayCompleteAutoFinish(isPlayCompleteAutoFinish);
        videoOlBean.setJumpSystemVideoPlayWhenError(jumpSystemVideoPlayWhenError);
        // Every bean built in this table is flagged fromRoute before it is handed to
        // toCustomVideo.
        videoOlBean.setFromRoute(true);
        BizVideoOl.getInstance().toCustomVideo(videoOlBean);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse videoAlbum(BBRouteRequest request) {
        String albumId = request.getStringParam("albumId", null);
        // sectionCode defaults to an empty string and startIndex to 0, so otherParams always holds
        // both keys; albumId may still be null.
        String sectionCode = request.getStringParam("sectionCode", "");
        Integer startIndex = request.getIntParam("startIndex", 0);
        if (!BizVideoOl.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现IVideoOl接口");
        }
        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("sectionCode", sectionCode);
        otherParams.put("startIndex", startIndex);
        // The second argument is always null from this route; the extra options travel only in
        // otherParams.
        BizVideoOl.getInstance().toVideoAlbum(albumId, null, otherParams);
        return BBRoute.getRequestSuccess();
    }
}
