package com.ralbetec.jalnoren.base.route;

import androidx.annotation.NonNull;

/**
 * A thin entry point that runs the given interceptor, if any, and hands the request to
 * BBRoute.execute when the interceptor returns null.
 */
public final class RouteExecutor {
    public static BBRouteResponse execute(BBRouteInterceptor declareInterceptor, @NonNull BBRouteRequest request) {
        BBRouteResponse response = declareInterceptor == null ? null : declareInterceptor.execute(request);
        return response != null ? response : BBRoute.execute(request);
    }
}
