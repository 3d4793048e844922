package com.ralbetec.jalnoren.base.route;

/**
 * Returns a response to stop the route there, or null to let it go on.
 */
public interface BBRouteInterceptor {
    BBRouteResponse execute(BBRouteRequest request);
}
