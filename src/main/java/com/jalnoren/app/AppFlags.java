package com.jalnoren.app;

/**
 * App-wide switches read by the start flow, the game host and the route tables. Nothing turns the
 * member or account switches on by itself.
 */
public class AppFlags {
    /** An account app: the home page is the first start step. */
    public static boolean account;
    /** The account says the user is a member. */
    public static boolean memberFlag;
    /** The game engine is loaded ahead of the home page. */
    public static boolean preLoadEngine;
    /** Main has been created in this process. */
    public static boolean mainCreated;
    /** The remote config in use is the latest one. */
    public static boolean latestConfig;
}
