package com.ralbetec.jalnoren.videoplayer.core.common;

/**
 * Player-wide settings. debug turns on the player's log (L).
 */
public class GlobalConfig {
    public static boolean debug = false;
}
