/*
 * Names the integer indexes zero through five as constants.
 */
package com.ralbetec.jalnoren.analysis.constants;

public class ChannelIndex {
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
}
