/*
 * Plain holder for what the host app supplies when the agreement module starts: app details,
 * screen size, and a per-module agreement check. AgreementImpl.initialize passes it on to
 * AgreementHelper2.
 */
package com.ralbetec.jalnoren.agreement.core;

import androidx.annotation.Keep;

/**
 * Kept by the shrinker so its public fields and nested types keep their names.
 */
@Keep
public class AgreementConfig {
    public AppInfo appInfo;
    public PhoneInfo phoneInfo;
    public AgreementInfoListener agreementInfoListener;

    public AgreementConfig(AppInfo appInfo, PhoneInfo phoneInfo, AgreementInfoListener agreementInfoListener) {
        this.appInfo = appInfo;
        this.phoneInfo = phoneInfo;
        this.agreementInfoListener = agreementInfoListener;
    }

    public static class AppInfo {
        public String appId;
        public String channelId;
        public String appVersion;
        public String appName;

        /**
         * Sets only name, version and channel, and leaves appId null until it is assigned
         * directly.
         */
        public AppInfo(String appName, String appVersion, String channelId) {
            this.appName = appName;
            this.appVersion = appVersion;
            this.channelId = channelId;
        }
    }

    public static class PhoneInfo {
        public PhoneInfo(int screenWidth, int screenHeight) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        public int screenWidth;
        public int screenHeight;

    }

    /**
     * Host-supplied callback that answers whether the named module's agreement is satisfied.
     */
    public interface AgreementInfoListener {
        boolean checkAgreement(String module);
    }
}
