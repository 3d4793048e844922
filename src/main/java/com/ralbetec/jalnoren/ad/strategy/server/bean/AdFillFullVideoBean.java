package com.ralbetec.jalnoren.ad.strategy.server.bean;

/**
 * Full video settings of a placement's config value (none are read yet).
 */
public class AdFillFullVideoBean extends AdFillBaseBean {
}
