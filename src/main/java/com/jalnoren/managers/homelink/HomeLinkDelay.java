/*
 * Shared delay values in milliseconds, from no delay up to 1.4 seconds, held as plain int
 * constants.
 */
package com.jalnoren.managers.homelink;

public class HomeLinkDelay {

    /**
     * 无需延迟
     */
    public static final int DELAY_0 = 0;

    /**
     * 延迟1s
     */
    public static final int DELAY_1000 = 1000;

    /**
     * 延迟1.2s
     */
    public static final int DELAY_1200 = 1200;

    /**
     * 延迟1.4s
     */
    public static final int DELAY_1400 = 1400;
}
