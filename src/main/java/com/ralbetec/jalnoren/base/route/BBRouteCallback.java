package com.ralbetec.jalnoren.base.route;

/**
 * Told before a route runs and after, with its formatted response.
 */
public interface BBRouteCallback {
    void onRouteRequest(BBRouteRequest request);

    void onRouteResponse(BBRouteRequest request, String response);
}
