/*
 * Holds the ad module's shared constants: integer codes for ad tracking events, string keys for ad
 * event logs, and load-status codes that tell a normal load callback from short- and long-timeout
 * callbacks. The only logic is getTrackTypeDesc, which turns an event code into a readable label
 * for logs. Every member is static, so nothing has to be created or called in any order before
 * use.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

/**
 * description ：广告的一些常量以及一些跟平台无关的
 */
public class Const {
    /**
     * Unlike the other constants this one is neither final nor nested, so any code can reassign it
     * at runtime and every later reader sees the new value.
     */
    public static int DEFAULT_TRACK_ID_VALID_TIME = 60;

    /**
     * 广告事件类型
     */
    public static class TrackType {
        /**
         * 请求广告
         */
        public final static int AD_REQUEST_TYPE = 1;
        /**
         * 请求广告成功
         */
        public final static int AD_REQUEST_SUCCESS_TYPE = 2;
        /**
         * 请求广告失败
         */
        public final static int AD_REQUEST_FAIL_TYPE = 3;
        /**
         * 请求展示广告
         */
        public final static int AD_REQUEST_SHOW_TYPE = 4;
        /**
         * 广告展示
         */
        public final static int AD_SHOW_TYPE = 5;
        /**
         * 广告点击
         */
        public final static int AD_CLICK_TYPE = 6;
        /**
         * 广告展示失败
         */
        public final static int AD_SHOW_FAIL_TYPE = 7;
        /**
         * 广告胜出
         */
        public final static int AD_WIN_TYPE = 8;
        /**
         * 广告丢失
         */
        public final static int AD_LOSS_TYPE = 9;
        /**
         * 收到winNotice后广告展示
         */
        public final static int AD_SHOW_AFTER_WIN_TYPE = 10;
        /**
         * 广告请求前请求价格
         */
        public final static int AD_GET_PRICE_TYPE = 11;
        /**
         * Result events for the price request made before an ad request (code 11);
         * getTrackTypeDesc has no label for them, so they are described by their digits, e.g. "12"
         * and "13".
         */
        public final static int AD_GET_PRICE_SUCCESS_TYPE = 12;
        public final static int AD_GET_PRICE_FAIL_TYPE = 13;
        /**
         * 广告手动关闭
         */
        public final static int AD_MANUAL_CLOSE_TYPE = 14;
        /**
         * 激励视频完播
         */
        public final static int AD_REWARD_VIDEO_COMPLETE_TYPE = 15;
        /**
         * 激励视频未完播手动关闭
         */
        public final static int AD_REWARD_VIDEO_UN_COMPLETE_CLOSE_TYPE = 16;
        /**
         * 激励视频激励发送
         */
        public final static int AD_REWARD_VIDEO_REWARD_TYPE = 17;
        /**
         * 激励视频激励发送失败
         */
        public final static int AD_REWARD_VIDEO_REWARD_ERROR_TYPE = 18;
        /**
         * 广告熔断错误
         */
        public final static int AD_FUSE_ERROR_TYPE = 19;
        /**
         * 瀑布流初始化
         */
        public final static int AD_WATERFALL_INIT_TYPE = 100;
        /**
         * 瀑布流加载
         */
        public final static int AD_WATERFALL_LOAD_TYPE = 101;
        /**
         * 瀑布流加载成功
         */
        public final static int AD_WATERFALL_LOAD_SUCCESS_TYPE = 102;
        /**
         * 瀑布流加载失败
         */
        public final static int AD_WATERFALL_LOAD_FAIL_TYPE = 103;
        /**
         * 瀑布流请求展示
         */
        public final static int AD_WATERFALL_REQUEST_SHOW_TYPE = 104;
        /**
         * 瀑布流展示失败
         */
        public final static int AD_WATERFALL_SHOW_FAIL_TYPE = 105;
        /**
         * 瀑布流手动关闭
         */
        public final static int AD_WATERFALL_MANUAL_CLOSE_TYPE = 106;
        /**
         * Codes from 200 up record app-level show scenes and banner timing rather than single ad
         * events; none has a case in getTrackTypeDesc, so 211 is described as "211".
         */
        public final static int APP_AD_SHOW_SCENE_REACHED = 200;
        public final static int APP_AD_SHOW_SCENE_SHOWED = 201;
        public final static int APP_AD_SHOW_SCENE_UNSHOWN = 202;
        public final static int APP_AD_BANNER_ALLOWED_TIME = 210;
        public final static int APP_AD_BANNER_SHOWN_TIME = 211;


        /**
         * Maps an event code to a short lowercase label; any code without its own case reaches the
         * final return and yields its decimal text, so the method never returns null, even for
         * unknown values such as -1.
         */
        public static String getTrackTypeDesc(int trackType) {
            switch (trackType) {


                case AD_REQUEST_TYPE:
                    return "load";
                case AD_REQUEST_SUCCESS_TYPE:
                    return "load_success";
                case AD_REQUEST_FAIL_TYPE:
                    return "load_fail";
                case AD_REQUEST_SHOW_TYPE:
                    return "request_show";
                case AD_SHOW_TYPE:
                    return "show";
                case AD_CLICK_TYPE:
                    return "click";
                case AD_SHOW_FAIL_TYPE:
                    return "show_fail";
                case AD_WIN_TYPE:
                    return "win";
                case AD_LOSS_TYPE:
                    return "loss";
                case AD_SHOW_AFTER_WIN_TYPE:
                    return "show_after_win";
                // Code 15 has a label, but the other reward-video codes 16 to 18 and the fuse code
                // 19 have none and come back as "16" through "19".
                case AD_REWARD_VIDEO_COMPLETE_TYPE:
                    return "reward_video_complete";
                case AD_MANUAL_CLOSE_TYPE:
                    return "manual_close";
                case AD_WATERFALL_INIT_TYPE:
                    return "waterfall_init";
                case AD_WATERFALL_LOAD_TYPE:
                    return "waterfall_load";
                case AD_WATERFALL_LOAD_SUCCESS_TYPE:
                    return "waterfall_load_success";
                case AD_WATERFALL_LOAD_FAIL_TYPE:
                    return "waterfall_load_fail";
                case AD_WATERFALL_REQUEST_SHOW_TYPE:
                    return "waterfall_request_show";
                case AD_WATERFALL_SHOW_FAIL_TYPE:
                    return "waterfall_show_fail";
                case AD_WATERFALL_MANUAL_CLOSE_TYPE:
                    return "waterfall_manual_close";
                // The three price codes break out of the switch, which gives the same numeric
                // fallback as the empty default, so 11 becomes "11".
                case AD_GET_PRICE_TYPE:
                case AD_GET_PRICE_SUCCESS_TYPE:
                case AD_GET_PRICE_FAIL_TYPE:
                    break;
                default:
            }
            return String.valueOf(trackType);
        }
    }

    /**
     * 广告事件 key定义
     */
    public static class LogKey {
        /**
         * Keys are plain strings, so a misspelt key at a call site silently creates a new key
         * instead of failing to compile.
         */
        public final static String REQUEST_RESULT = "request_result";
        public final static String IS_LOADING = "is_loading";
        public final static String IS_LOADED = "is_loaded";
        public final static String IS_SHOWING = "is_showing";
        /**
         * 请求广告
         */
        public final static String REQUEST = "request";
        public final static String SUCCESS = "success";
        public final static String FAIL = "fail";
        /**
         * 广告展示
         */
        public final static String START = "start";
        public final static String IMPRESSION = "impression";
        public final static String CLICK = "click";
        public final static String CLOSE = "close";

        /**
         * 激励视频完播
         */
        public final static String VIDEO_COMPLETE = "video_complete";
        /**
         * 激励视频激励发送
         */
        public final static String REWARD = "reward";

        /**
         * 点击后
         */
        public final static String CLICK_ANALYSIS = "click_analysis";

        /**
         * 用于记录打点时是否为自渲染成功，其它广源失败的情况
         */
        public final static String IS_WEMEDIASUCCESSANDOTHERFAIL = "isWeMediaSuccessAndOtherFail";
    }

    /**
     * description ：广告加载状态，正常情况回调 or 加载超时后又返回
     */
    public static class LoadStatus {
        /**
         * 加载回调
         */
        public final static int NORMAL_CALLBACK = 0;
        /**
         * 短超时回调
         */
        public final static int SHORT_OVERTIME_CALLBACK = 1;
        /**
         * 长超时回调
         */
        public final static int LONG_OVERTIME_ERROR_CALLBACK = 2;
    }
}
