package com.ralbetec.jalnoren.verify.base.data;

/**
 * Drawables of a verify skin.
 */
public class VerifyImageDrawableBean {
}
