/*
 * Registers one action, openGame, under the game group. It looks up the Cocos2dxPack module as an
 * IEventListener and hands it the request's params string unchanged, then returns success once the
 * event has been passed on.
 */
package com.jalnoren.route.routetable;

import com.jalnoren.plugins.interfaces.IEventListener;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

public class GameRouteTable {

    public static void registerRoutes() {
        registerAction("openGame", GameRouteTable::openGame);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction("game", actionName, action);
    }

    public static BBRouteResponse openGame(BBRouteRequest request) {
        // A missing params value is forwarded as an empty string.
        String params = request.getStringParam("params", "");
        IEventListener gameModule = AppModuleManager.get().getModule("Cocos2dxPack", IEventListener.class);
        gameModule.onEvent(params);
        return BBRoute.getRequestSuccess();
    }
}
