/*
 * Registers two handlers in the "world" group that connect route requests to EngineHelper: one
 * returns the game configuration, and the other passes a status code to the engine.
 */
package com.ralbetec.jalnoren.baseservice.route;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.engine.EngineHelper;

/**
 * @desc 路由表
 */
public class WorldRouteTable {
    private static void addAction(String actionName, BBRouteFunction routeFunction) {
        BBRoute.addAction("world", actionName, routeFunction);
    }

    public static BBRouteResponse gameStatus(BBRouteRequest request) {
        // A missing type defaults to 1, so a bare request still sends status 1 to the engine; this
        // handler applies no range check.
        Integer gameStatus = request.getIntParam("type", 1);
        EngineHelper.gameStatus(gameStatus);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getGameInfo(BBRouteRequest request) {
        // getGameConfig is called twice, once for the log and once for the response, so the logged
        // value and the returned value come from separate calls.
        LogUtil.printBorder().log("gameConfig", "gameConfig:" + EngineHelper.getGameConfig());
        return BBRoute.getRequestSuccess(EngineHelper.getGameConfig());
    }

    public static void initRouteTable() {
        addAction("getGameInfo", WorldRouteTable::getGameInfo);
        addAction("gameStatus", WorldRouteTable::gameStatus);
    }
}
