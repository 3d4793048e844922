package com.jalnoren.managers;

import com.ralbetec.jalnoren.baseservice.logic.FlowVerifyLogic;

/**
 * Whether an exit-screen ad download on mobile traffic asks the parent first: on unless the
 * traffic-verify setting says never; a passed parent check holds until the app ends.
 */
public class ExitAdConfigManager {
    public static final ExitAdConfigManager INSTANCE = new ExitAdConfigManager();
    public static final ExitAdConfigManager instance = INSTANCE;

    private volatile boolean verified;

    private ExitAdConfigManager() {
    }

    /**
     * The traffic prompt is enabled while the traffic-verify setting asks once per app start.
     */
    public boolean isEnabled() {
        return FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart();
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
