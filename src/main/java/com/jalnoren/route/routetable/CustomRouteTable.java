/*
 * Registers five custom actions that read request parameters and pass them on to plugin helpers or
 * to analytics. The actions cover a rest screen, a configured image request, a tracking event tied
 * to an installed package, and two video players. Only some of them validate input; the others
 * forward whatever arrives, with empty strings for missing values.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.CustomActionPao;
import com.jalnoren.plugins.pao.MathVideoPao;
import com.jalnoren.plugins.pao.MusicBoxVideoPao;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.utils.ApkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @des 个性化接口事件
 */
public class CustomRouteTable {

    public static void registerActions() {
        registerAction("showCharactersRest", CustomRouteTable::showCharactersRest);
        registerAction("requestConfigImage", CustomRouteTable::requestConfigImage);
        registerAction("startTrackWith3DLittleGame", CustomRouteTable::startTrackWith3DLittleGame);
        registerAction("playMusicBoxVideo", CustomRouteTable::playMusicBoxVideo);
        registerAction("playMathVideo", CustomRouteTable::playMathVideo);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        // Every action in this table shares the custom group.
        BBRoute.addAction("custom", actionName, action);
    }

    public static BBRouteResponse showCharactersRest(BBRouteRequest request) {
        // When absent, time defaults to -1 and type to 0; the appId value is passed on as the name
        // argument.
        int time = request.getIntParam("time", -1);
        boolean forceRest = request.getBooleanParam("forceRest", false);
        String clientInfo = request.getStringParam("clientInfo", "");
        String accessToken = request.getStringParam("accessToken", "");
        String name = request.getStringParam("appId", "");
        int type = request.getIntParam("type", 0);
        long nightEndTime = request.getLongParam("nightEndCountdown", 0);
        // Type 1 needs a positive nightEndCountdown: type 1 with a countdown of 0 or none is
        // rejected, while type 0 passes any countdown, including 0.
        if (type == 1 && nightEndTime <= 0) {
            return BBRoute.getRequestParamError("");
        }
        CustomActionPao.showCharactersRest(type, time, forceRest, clientInfo, accessToken, name, nightEndTime);
        return BBRoute.getRequestSuccess();
    }

    /**
     * No parameter is checked here; each missing one becomes an empty string and the call is made
     * anyway.
     */
    public static BBRouteResponse requestConfigImage(BBRouteRequest request) {
        String appId = request.getStringParam("appId", "");
        String clientInfo = request.getStringParam("clientInfo", "");
        String token = request.getStringParam("token", "");
        String babyId = request.getStringParam("babyId", "");
        String finish = request.getStringParam("finish", "");
        String vipRemainDay = request.getStringParam("vipRemainDay", "");
        String buttonCallBackMethod = request.getStringParam("buttonCallBackMethod", "");
        CustomActionPao.requestConfigImage(appId, clientInfo, token, babyId, finish, vipRemainDay, buttonCallBackMethod);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse startTrackWith3DLittleGame(BBRouteRequest request) {
        String type;
        // The tracked value is one of two literal labels, chosen by whether that package is
        // installed. The package name itself is the map key for event ZMT017.
        if (ApkUtil.isInstalled("com.ralbetec.jalnoren.talk2kiki")) {
            type = "打开";
        } else {
            type = "跳转渠道";
        }
        Map<String, String> params = new HashMap<>();
        params.put("com.ralbetec.jalnoren.talk2kiki", type);
        AiolosAnalysisManager.getInstance().startTrack("ZMT017", params);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playMusicBoxVideo(BBRouteRequest request) {
        // The path parameter is the only value forwarded, and an empty one is a parameter error.
        String code = request.getStringParam("path", "");
        if (TextUtils.isEmpty(code)) {
            return BBRoute.getRequestParamError("");
        }
        MusicBoxVideoPao.INSTANCE.play(code);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playMathVideo(BBRouteRequest request) {
        // The whole raw parameter string is forwarded rather than a single field, so the player
        // receives everything the caller sent.
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        MathVideoPao.INSTANCE.play(params);
        return BBRoute.getRequestSuccess();
    }
}
