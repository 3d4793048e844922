/*
 * String keys, each starting with "matrix_", that name configuration entries. They are declared in
 * a source-retained annotation and again in the nested Companion. Both copies of a key must keep
 * the same string, because any comparison sees the string value and not the constant name. Being
 * compile-time constants, the strings are inlined into the code that uses them.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface BBConfigKey {


    /**
     * Name and value differ: the constant says RATE_REWARD but the string reads
     * matrix_Comment_Popup_Reward, so a search for the key text will not find this name.
     */
    @NotNull
    String MATRIX_RATE_REWARD = "matrix_Comment_Popup_Reward";
    @NotNull
    String MATRIX_REST_STORY_AUDIO = "matrix_Rest_Story_Audio";
    @NotNull
    String MATRIX_OPEN_HALF_SHEET_GOOGLE_MARKET = "matrix_Open_Half_Sheet_Google_Market";
    /**
     * Unlike its neighbours, this string has no underscores between words after the prefix, so it
     * must be copied exactly rather than rebuilt from the constant name.
     */
    @NotNull
    String MATRIX_SHARE_LOGIN_CONFIG = "matrix_ShareLoginConfig";
    @NotNull
    String MATRIX_IN_APP_SHOP_COMMON = "matrix_InAppShop_Common";
    @NotNull
    String MATRIX_IN_APP_SHOP_VIP_LINK = "matrix_InAppShop_VipLink";
    @NotNull
    String MATRIX_VIDEO_VIP_PAY = "matrix_Video_Vip_Pay";
    @NotNull
    String MATRIX_VIP_PAY_SUCCESS_OPERATION = "matrix_VIP_Pay_Success_Operation";
    @NotNull
    String MATRIX_AD_INTERSTITIAL_VIP_BTN = "matrix_Ad_Interstitial_Vip_Btn";
    @NotNull
    String MATRIX_NET_INFO_COLLECT_SWITCH = "matrix_Net_Info_Collect_Switch";
    /**
     * The string shortens the name to PC_CS, another case where the value cannot be derived from
     * the constant name.
     */
    @NotNull
    String MATRIX_PC_CUSTOMER_SERVICE_SWITCH = "matrix_PC_CS_Switch";
    @NotNull
    String MATRIX_SHOW_THIRD_PARTY_APP_LAUNCH_WARNING = "matrix_Show_ThirdPartyApp_Launch_Warning";
    @NotNull
    String MATRIX_BUSINESS_RECOMMEND = "matrix_Business_Recommend";
    @NotNull
    String MATRIX_UN_SUBSCRIPTION_NEED_CHECK_PROTOCOL = "matrix_UnSubscription_Need_Check_Protocol";
    /**
     * The value adds Bottom_Left to what the constant name says.
     */
    @NotNull
    String MATRIX_WELCOME_PAGE_OPERATIONS = "matrix_Welcome_Page_Bottom_Left_Operations";
    @NotNull
    String MATRIX_VIVO_SELF_UPDATE = "matrix_Vivo_Self_Update";
    /**
     * The product name inside this key is mixed case, JalnoRen, and matching with equals is
     * case-sensitive.
     */
    @NotNull
    String MATRIX_JALNOREN_UPDATE = "matrix_JalnoRen_Update";
    @NotNull
    String MATRIX_HOT_FIX = "matrix_Hot_Fix";
    @NotNull
    String MATRIX_BUGLY_STATE = "matrix_Bugly_State";
    @NotNull
    String MATRIX_B3_VIP = "matrix_B3_VIP";
    @NotNull
    String MATRIX_VIP_TIP_BOTTOM_WELFARE = "matrix_VIP_Tip_Bottom_Welfare";
    @NotNull
    String MATRIX_PC_DEFAULT_REST_TIME = "matrix_PC_DefaultRestTime";
    @NotNull
    String MATRIX_PC_MALL_CONFIG = "matrix_PC_Mall_Config";

    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Holds a second copy of every key as public static fields, with descriptions on some of them;
     * its private constructor leaves INSTANCE, reached through COMPANION, as the only object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        /**
         * 评分送租赁
         */
        @NotNull
        public final static String MATRIX_RATE_REWARD = "matrix_Comment_Popup_Reward";
        /**
         * 休息页小故事音频
         */
        @NotNull
        public final static String MATRIX_REST_STORY_AUDIO = "matrix_Rest_Story_Audio";
        /**
         * 是否开启 Google市场默认打开半弹框
         */
        @NotNull
        public final static String MATRIX_OPEN_HALF_SHEET_GOOGLE_MARKET = "matrix_Open_Half_Sheet_Google_Market";
        @NotNull
        public final static String MATRIX_SHARE_LOGIN_CONFIG = "matrix_ShareLoginConfig";
        @NotNull
        public final static String MATRIX_IN_APP_SHOP_COMMON = "matrix_InAppShop_Common";
        @NotNull
        public final static String MATRIX_IN_APP_SHOP_VIP_LINK = "matrix_InAppShop_VipLink";
        @NotNull
        public final static String MATRIX_VIDEO_VIP_PAY = "matrix_Video_Vip_Pay";
        @NotNull
        public final static String MATRIX_VIP_PAY_SUCCESS_OPERATION = "matrix_VIP_Pay_Success_Operation";
        @NotNull
        public final static String MATRIX_AD_INTERSTITIAL_VIP_BTN = "matrix_Ad_Interstitial_Vip_Btn";
        /**
         * 用户网络信息收集开关 --1收集，其他不收集
         */
        @NotNull
        public final static String MATRIX_NET_INFO_COLLECT_SWITCH = "matrix_Net_Info_Collect_Switch";
        /**
         * PC联系客服开关
         */
        @NotNull
        public final static String MATRIX_PC_CUSTOMER_SERVICE_SWITCH = "matrix_PC_CS_Switch";

        /**
         * CSP是否弹出告知弹框
         */
        @NotNull
        public final static String MATRIX_SHOW_THIRD_PARTY_APP_LAUNCH_WARNING = "matrix_Show_ThirdPartyApp_Launch_Warning";

        /**
         * 独立商业化模式下，商业化内容运营位(获取)
         */
        @NotNull
        public final static String MATRIX_BUSINESS_RECOMMEND = "matrix_Business_Recommend";

        /**
         * IPA是否需要登录订阅
         */
        @NotNull
        public final static String MATRIX_UN_SUBSCRIPTION_NEED_CHECK_PROTOCOL = "matrix_UnSubscription_Need_Check_Protocol";

        /**
         * Must equal the outer MATRIX_WELCOME_PAGE_OPERATIONS string; changing only one copy would
         * make the two access paths disagree.
         */
        @NotNull
        public final static String MATRIX_WELCOME_PAGE_OPERATIONS = "matrix_Welcome_Page_Bottom_Left_Operations";

        @NotNull
        public final static String MATRIX_VIVO_SELF_UPDATE = "matrix_Vivo_Self_Update";

        @NotNull
        public final static String MATRIX_JALNOREN_UPDATE = "matrix_JalnoRen_Update";

        @NotNull
        public final static String MATRIX_HOT_FIX = "matrix_Hot_Fix";

        @NotNull
        public final static String MATRIX_BUGLY_STATE = "matrix_Bugly_State";

        @NotNull
        public final static String MATRIX_B3_VIP = "matrix_B3_VIP";

        @NotNull
        public final static String MATRIX_VIP_TIP_BOTTOM_WELFARE = "matrix_VIP_Tip_Bottom_Welfare";

        @NotNull
        public final static String MATRIX_PC_DEFAULT_REST_TIME = "matrix_PC_DefaultRestTime";


        /**
         * Last key in both lists; a new key needs an entry in the outer annotation and another one
         * here.
         */
        @NotNull
        public final static String MATRIX_PC_MALL_CONFIG = "matrix_PC_Mall_Config";

        private Companion() {}
    }
}
