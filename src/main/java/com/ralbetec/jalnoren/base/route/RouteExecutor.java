package com.ralbetec.jalnoren.base.route;

import androidx.annotation.NonNull;

/**
 * A thin entry point that hands the request to BBRoute.execute.
 */
public final class RouteExecutor {
    public static BBRouteResponse execute(BBRouteInterceptor declareInterceptor, @NonNull BBRouteRequest request) {
        return BBRoute.execute(request);
    }
}
