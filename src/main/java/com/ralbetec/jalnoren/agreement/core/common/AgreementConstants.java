/*
 * Holds fixed strings and a number for the agreement module, grouped into nested final classes:
 * document titles, HTML page file names, preference keys and a default timeout. Each class has a
 * private constructor and a static instance field filled in its static block, so that field holds
 * its only instance. All other members are static constants, so the instances carry no state.
 * AgreementImpl reads logTag for its log calls.
 */
package com.ralbetec.jalnoren.agreement.core.common;

import org.jetbrains.annotations.NotNull;

public final class AgreementConstants {

    /**
     * Single instance created in the static block below; it has no instance fields.
     */
    @NotNull public static final AgreementConstants instance;

    @NotNull public static final String childPrivacyTitle = "儿童隐私保护指引";

    @NotNull public static final String privacySummaryTitle = "隐私政策摘要";

    @NotNull public static final String thirdPartyShareTitle = "第三方信息共享清单";

    @NotNull public static final String personalInfoTitle = "个人信息收集清单";

    @NotNull public static final String userServiceAgreementTitle = "用户服务协议";

    @NotNull public static final String userPrivacyPolicyTitle = "用户隐私政策";

    /**
     * Tag that AgreementImpl puts on every LogUtil message.
     */
    @NotNull public static final String logTag = "[agreement]";

    private AgreementConstants() {
    }

    static {
        instance = new AgreementConstants();
    }

    public static final class HtmlPages {
        @NotNull public static final HtmlPages instance;

        /**
         * Overseas variants sit beside the domestic userAgreementPage and privacyAgreementPage
         * names; each value is a bare file name with no path.
         */
        @NotNull public static final String overseasUserAgreementPage = "user_agreement_overseas.html";

        @NotNull public static final String overseasPrivacyAgreementPage = "privacy_agreement_overseas.html";

        @NotNull public static final String kidsGuidelinesPage = "kids_guidelines.html";

        @NotNull public static final String privacySummaryPage = "privacy_summary.html";

        @NotNull public static final String personalInfoListPage = "personal_info_collect_list.html";

        @NotNull public static final String thirdInfoListPage = "third_info_collect_list.html";

        @NotNull public static final String userAgreementPage = "user_agreement.html";

        @NotNull public static final String privacyAgreementPage = "privacy_agreement.html";

        private HtmlPages() {
        }

        static {
            instance = new HtmlPages();
        }
    }


    public static final class PreferenceKeys {
        @NotNull public static final PreferenceKeys instance;


        /**
         * A value saved under one of these strings is found only by the same string, so changing a
         * constant loses access to what was saved before.
         */
        @NotNull public static final String protocolInfoPrivacyKey = "PROTOCOL_INFO_PRIVACY";

        @NotNull public static final String protocolInfoUserKey = "PROTOCOL_INFO_USER";

        @NotNull public static final String protocolUpdateUserKey = "PROTOCOL_UPDATE_USER";

        @NotNull public static final String protocolUpdatePrivacyKey = "PROTOCOL_UPDATE_PRIVACY";

        @NotNull public static final String lastOpenVersionCodeKey = "LAST_OPEN_VERSION_CODE";

        @NotNull public static final String enableUserInfoKey = "ENABLE_USER_INFO";

        private PreferenceKeys() {
        }

        static {
            instance = new PreferenceKeys();
        }
    }

    public static final class CommonConstants {
        @NotNull public static final CommonConstants instance;

        /**
         * Compile-time int constant, so code that reads it gets the value built in at its own
         * compile time.
         */
        public static final int defaultTimeout = 4000;

        private CommonConstants() {
        }

        static {
            instance = new CommonConstants();
        }
    }
}
