package com.ralbetec.jalnoren.ad.core.bean;

/**
 * Error features of the config answer (AdAllPlacement), handed to the host as it is.
 */
public class AdErrorFeatures {
}
