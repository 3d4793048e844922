/*
 * Registers game route functions under the "game" namespace through BBRoute.addAction rather than
 * addIPCAction. Each handler answers from shared singletons: a persisted debug flag in DefaultSp,
 * the BizWebGame module, or EngineManager.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.bean.WebGameConfigBean;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWebGame;

public class GameRouteTable {

    public static void initRouteTable() {
        addAction("isDebug", GameRouteTable::isDebug);
        addAction("openH5Game", GameRouteTable::openH5Game);
        addAction("isSupportWebGl", GameRouteTable::isSupportWebGl);
        addAction("showExitGameDialog", GameRouteTable::showExitGameDialog);
    }

    private static void addAction(String functionName, BBRouteFunction function) {
        BBRoute.addAction("game", functionName, function);
    }

    /**
     * Reads the stored "BBGameDebugMode" flag, which is false when it was never set.
     */
    public static BBRouteResponse isDebug(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(DefaultSp.getInstance().getBoolean("BBGameDebugMode", false));
    }

    public static BBRouteResponse isSupportWebGl(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BizWebGame.getInstance().isSupportWebGl());
    }

    /**
     * Either programId or url is enough. Checks run in order, so a request missing both gets a
     * parameter error even when the web game module is disabled. Missing values become empty
     * strings and orientation falls back to "landscape". For example, a request with only url
     * opens a landscape game with an empty id and name and that url as its path.
     */
    public static BBRouteResponse openH5Game(BBRouteRequest request) {
        String programId = request.getStringParam("programId", "");
        String name = request.getStringParam("name", "");
        String orientation = request.getStringParam("orientation", "landscape");
        String appId = request.getStringParam("appId", "");
        String appVersion = request.getStringParam("appVersion", "");
        String url = request.getStringParam("url", "");
        if(TextUtils.isEmpty(programId)&&TextUtils.isEmpty(url)){
            return BBRoute.getRequestParamError("");
        }
        if (!BizWebGame.getInstance().isModuleEnable()){
            return BBRoute.getRequestFailed("不支持WebGame功能");
        }
        WebGameConfigBean webGameConfigBean = new WebGameConfigBean();
        webGameConfigBean.gameId=programId;
        webGameConfigBean.gameName=name;
        webGameConfigBean.orientation=orientation;
        webGameConfigBean.appId=appId;
        webGameConfigBean.appVersion=appVersion;
        webGameConfigBean.path=url;
        BizWebGame.getInstance().openGame(webGameConfigBean);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Ignores the request and replies success right after calling EngineManager.onGameExit.
     */
    public static BBRouteResponse showExitGameDialog(BBRouteRequest request){
        EngineManager.onGameExit();
        return BBRoute.getRequestSuccess();
    }
}
