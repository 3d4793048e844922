package com.jalnoren.managers;

/**
 * Where the user's session stands: on the home page or in a game. The exit dialog clears it.
 */
public class SessionManager {
    public static final int PAGE_NONE = 0;
    public static final int PAGE_HOME = 1;
    public static final int PAGE_GAME = 2;

    private static volatile int page = PAGE_NONE;

    public static void onHomePage() {
        page = PAGE_HOME;
    }

    public static void onHomePageResume() {
        page = PAGE_HOME;
    }

    public static void onIntoGame() {
        page = PAGE_GAME;
    }

    public static void clearSession() {
        page = PAGE_NONE;
    }

    public static int getPage() {
        return page;
    }
}
