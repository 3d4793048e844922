package com.ralbetec.jalnoren.base.route;

/**
 * A registered route action.
 */
public interface BBRouteFunction {
    BBRouteResponse execute(BBRouteRequest request);
}
