/*
 * Names the ad placement slots as string code constants. Each is an implicitly public static final
 * String of digits, so callers compare them as text with equals rather than as numbers, and no two
 * constants share a value.
 */
package com.ralbetec.jalnoren.ad.core;

public interface BBAdType {
    String EXIT_SPLASH = "2";//退出开屏
    String FLOATING_BANNER = "68";//首页底部浮层
    String FLOATING_WINDOW = "52";//完成页浮窗广告
    String DOWNLOAD_PAGE_NATIVE = "53";//下载完成页原生广告
    String STANDBY_INTERSTITIAL = "78";//待机插屏广告
    String STARTUP_BANNER = "70";//开机Banner广告
    String MV_LEFT_RECOMMEND = "10003";//MV专区左侧推荐广告
    String MV_PRE_ROLL = "27";//视频中插前广告
    String MV_PAUSE_ROLL = "28";//MV暂停广告
    String VIP_CENTER_PAYMENT_SUCCESS_RECOMMEND = "10010";//VIP通用支付成功推荐位
    String PARENT_CENTER_ACTIVITY_ENTRANCE = "24";//家长中心_活动入口广告
    String PARENT_CENTER_INTERSTITIAL = "16";//家长中心_插屏广告
    String PARENT_CENTER_LARGE_BANNER = "71";//家长中心_大Banner广告
    String WELCOME_FOUR_LOGO = "10001";//欢迎页四格Logo推荐广告
    String WELCOME_ACTIVITY_ENTRANCE = "5";//首屏activity入口广告
    String WELCOME_INTERSTITIAL = "4";//欢迎页插屏广告
    String VIP_CENTER_BANNER = "66";//VIP中心广告
    String VIP_CENTER_ACTIVITY_ENTRANCE = "67";//VIP中心_活动入口广告
    String VIP_CENTER_OPERATIONAL_ENTRANCE = "72";//VIP中心_运营入口广告
    /**
     * Codes from 10001 upward form a range separate from the short codes; 10018 here matches the
     * index of AdProviderType.MV_SUSPENSION_ENTRANCE.
     */
    String MV_SUSPENSION_ENTRANCE = "10018";//MV悬浮入口广告
    String NINE_LOGO = "10002";//九宫格Logo推荐广告
    String REST_PAGE = "10";//休息页广告
    String REST_PAGE_NIGHT = "11";//晚间休息页广告
    String SPLASH = "1";//开屏广告
    String BANNER = "17";//Banner广告
    String INTERSTITIAL = "21";//插屏广告
    String WEB_BUS = "10004";//web-bus广告
    String INTERNATIONAL_NATIVE = "65";//国际化大厅原生广告
    String GAME_TRAIN = "10005";//游戏列车
    String LOCAL_BOX = "10006";
    String ACCOMPANYING_WE_MEDIA = "10007";//教育陪读自媒体广告
    String WEB_BUS_BANNER = "10008";//web-bus底部Banner广告
    String REST_STORY_RECOMMEND = "10009";//休息页_今日陪读陪学推荐广告
    String LIST_FEED = "26";//信息流广告
    String REST_PAGE_NATIVE = "47";//休息页原生广告
    String SMALL_SCREEN_PRE_ROLL = "25";//小屏视频中插前广告
    String LARGE_SCREEN_PRE_ROLL = "44";//大屏视频中插前广告
    String SMALL_SCREEN_BANNER = "42";//小屏Banner广告
    String LARGE_SCREEN_BANNER = "41";//大屏Banner广告
    String REWARD_VIDEO = "23";//激励视频广告
    String REWARD_ALTERNATE = "33";//激励视频通用备位
    String REWARD_INTERSTITIAL = "35";//激励插屏广告
    String PARENT_CENTER_EXIT = "73";//家长中心_退出广告
    String LARGE_SCREEN_INTERSTITIAL = "45";//大屏插屏广告
    String MINI_PROGRAM_SPLASH = "49";//小程序开屏广告
    String SUBJECT_PACKAGE_RECOMMEND = "91";//主题包推荐广告
    /**
     * The B1 and B3 variants cannot be derived from their base code: LARGE_SCREEN_BANNER is 41
     * while its B1 is 62 and its B3 is 46, and SMALL_SCREEN_BANNER is 42 with B1 61 and B3 43.
     */
    String BANNER_B1 = "30";
    String BANNER_B2 = "31";
    String BANNER_B3 = "32";
    String LARGE_SCREEN_BANNER_B1 = "62";
    String SMALL_SCREEN_BANNER_B1 = "61";
    String LARGE_SCREEN_BANNER_B3 = "46";
    String SMALL_SCREEN_BANNER_B3 = "43";
    String MINI_PROGRAM_SPLASH_VERTICAL = "79";//小程序开屏广告 竖屏
    String MINI_PROGRAM_BANNER = "48";//小程序底部Banner广告
    String MINI_PROGRAM_BANNER_B1 = "63";//小程序底部Banner广告(动态高度)
    String MINI_PROGRAM_BANNER_B3 = "50";//小程序底部Banner广告

    String MV_FLOAT_NATIVE = "64";
}
