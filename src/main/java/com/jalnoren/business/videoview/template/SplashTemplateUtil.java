package com.jalnoren.business.videoview.template;

/**
 * Has no effect: calling it changes no state and returns nothing.
 */
public final class SplashTemplateUtil {

    /**
     * Do nothing.
     */
    public static void doNothing() {
        // do nothing.
    }
}
