/*
 * Constants for the verification flow. They cover where a verification was started (VerifyPlace),
 * which title the verify page uses (TitleKind, 0 to 9), the traffic-verification strategy, the
 * library a verify belongs to, and Intent extra keys. VerifyPlace values are display-style Chinese
 * text rather than identifiers, so comparisons must match the exact text, including the hyphens in
 * the web bus entries. VerifyLibrary has no @Retention, so it defaults to CLASS retention.
 * IntentKey is a plain interface, not an annotation.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 校验相关常量
 *
 */

public class VerifyConstants {

    /**
     * 校验位置
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyPlace {
        /**
         * 内购
         */
        String IN_PURCHASE = "内购";

        /**
         * 网页
         */
        String WEBVIEW = "网页";
        /**
         * 付费去广告
         */
        String PAY = "付费去广告";

        /**
         * 休息
         */
        String REST = "休息";
        /**
         * 强制更新
         */
        String BABYBUSUPDATE = "强制更新";

        /**
         * SHUTDOWN退屏
         */
        String SHUTDOWN = "退屏";

        /**
         * 左下角
         */
        String WELCOMERE = "左下角";

        /**
         * Banner
         */
        String BANNER = "Banner";

        /**
         * 巴士车
         */
        String BUS = "巴士车";

        /**
         * 博士帽
         */
        String INTRODUCTION = "博士帽";

        /**
         * 陪伴式
         */
        String LITTLEFRIENDS = "陪伴式";

        /**
         * 家长中心
         */
        String PARENTCENTER = "家长中心";

        /**
         * 激励视频
         */
        String REWARD_VIDEO = "激励视频";

        /**
         * 在线视频
         */
        String MV = "在线视频";

        /**
         * Topon 激励视频
         */
        String TOPON_REWARD_VIDEO = "Topon激励视频";

        /**
         * 网页巴士车入口
         */
        String WEB_BUS_ENTRY_MV = "网页巴士车入口-MV页";
        /**
         * Web bus entry reached from the welcome page. It differs from WEB_BUS_ENTRY_MV only in
         * the text after the hyphen.
         */
        String WEB_BUS_ENTRY_WELCOME = "网页巴士车入口-欢迎页";

        /**
         * Place label for the welcome page's interstitial.
         */
        String WELCOME_INSERT = "欢迎页插屏";
        /**
         * Place label for the welcome page's audio page.
         */
        String WELCOME_CHANT = "欢迎页音频页面";


    }

    /**
     * 标题类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitleKind {
        /**
         * 默认的标题
         */
        int TITLE_DEFAULT = 0;
        /**
         * 家长验证的标题
         */
        int TITLE_PARENT = 1;
        /**
         * 家长中心的标题
         */
        int TITLE_CENTER = 2;
        /**
         * 正常网页
         */
        int TITLE_NETWORK = 3;
        /**
         * 在线视频
         */
        int TITLE_NETWORK_MV = 4;
        /**
         * WE_RE页面
         */
        int TITLE_NETWORK_WE_RE = 5;
        /**
         * 下载APK
         */
        int TITLE_NETWORK_DL_APK = 6;

        /**
         * 付费去广告
         */
        int TITLE_PAY_BANNER = 7;

        /**
         * 订阅
         */
        int TITLE_SUBS = 8;

        /**
         * 内购
         */
        int TITLE_PURCHASE = 9;

    }

    /**
     * Verify流量验证策略
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrafficVerifyStrategyType {
        /**
         * 一次启动验证一次
         */
        int ONE_APP_START = 1;

        /**
         * 从不
         */
        int NEVER = 2;
    }


    /**
     * verify所属的Library
     */
    public @interface VerifyLibrary {
        /**
         * 数学
         */
        String MATH = "math";

        /**
         * 识字
         */
        String CHARACTER = "character";


        /**
         * 拼音
         */
        String PINYIN = "pinyin";


        /**
         * abc英语
         */
        String ABC = "abc";


        /**
         * 科学
         */
        String SCIENCE = "science";

        /**
         * Library tag with value "matrix". Like the others in VerifyLibrary it is a lowercase
         * identifier, not display text.
         */
        String MATRIX = "matrix";

        /**
         * 奇妙的房子
         */
        String WONDER_HOUSE = "wonder";

        /**
         * Library tag with value "google".
         */
        String GOOGLE = "google";

        /**
         * 游戏世界
         */
        String GAMEWORLD = "gameworld";
    }

    /**
     * Keys for Intent extras. The sending and receiving sides must use the same constant, and a
     * missing extra yields whatever default the reading getter supplies.
     */
    public interface IntentKey {


        /**
         * verify 是否是奇妙屋跳转过来的
         */
        String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";

        /**
         * 是否需要流量验证的Key
         */
        String IS_NEED_FLOW_VERIFY = "IS_NEED_FLOW_VERIFY";

    }

}
