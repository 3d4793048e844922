package com.jalnoren.managers;

/**
 * Whether an exit-screen ad download on mobile traffic asks the parent first. The prompt is on;
 * a passed parent check holds until the app ends.
 */
public class ExitAdConfigManager {
    public static final ExitAdConfigManager INSTANCE = new ExitAdConfigManager();
    public static final ExitAdConfigManager instance = INSTANCE;

    private volatile boolean verified;

    private ExitAdConfigManager() {
    }

    /**
     * The traffic prompt is enabled.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * The parent is asked while the prompt is on and no check has passed yet.
     */
    public boolean needVerify() {
        return isEnabled() && !verified;
    }

    public void onVerifySuccess() {
        verified = true;
    }
}
