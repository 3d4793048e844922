/*
 * Holds one ad placement's display settings as public mutable fields, with int constants that name
 * the coded values some fields take. The AdPlacement constructor first copies the shared limits
 * (start delay, auto-refresh interval, show interval limit, whether the placement has any ad
 * units) and, for banners, the global invalid-display monitor settings. It then calls
 * parseConfigValue, which picks a converter by the placement's format and copies only that
 * format's fields. Most server durations arrive in seconds and are multiplied by 1000 here. The
 * order matters: refreshInterval must be set before parsing, because the native case reads it and
 * may overwrite it.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillFloatingBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillRewardedVideoBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位配置的包装类
 */
public class BPlacementConfig {
    //每次显示广告的最小间隔(单位：毫秒)
    public long canShowByShowInterval = 0;
    //每小时可显示次数，-1表示不限制
    public int canShowTimesByHour = -1;
    //每天可显示次数，-1表示不限制
    public int canShowTimesByDay = -1;
    //banner刷新时间设置
    public int refreshInterval;
    //启动后多少分钟后开始展示广告，重启重新计时
    public float showAdAfteractivatedMinite = 0;
    //是否需要banner显示异常监控
    public boolean bannerInvalidEnable;
    //是否需要banner显示异常监控 分钟
    public int bannerInvalidMinute;
    //禁止频繁调取显示时间-显示间隔限制毫秒数
    public int showIntervalLimit;
    //-以下是广告策略接口获取到的信息数据-------------------------------
    //所有渠道列表是否为空
    public boolean isEmptyAdSource;
    /* Banner */
    // 显示方向 0:无   1：随机 ；2：上下；3：左右
    public int bannerShowDirection;
    // 尺寸宽
    public int bannerWidthScale;
    // 尺寸高
    public int bannerHeightScale;
    //是否显示×按钮，为true的时候显示，为false的时候不显示
    public boolean bannerShowCloseButton;
    //点击×显示行为,ture-可跳转链接，false-下载
    public boolean bannerCloseActionVip;
    //多背景色，权重值为0未使用，大于0的为使用，按权重值的大小占比取背景色显示概率
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();
    //Banner进场动画等待时间(毫秒值)
    public int bannerShowDelayTime;
    //Banner循环轮播时间
    public int bannerShowTime;
    //是否显示点击按钮;1：显示
    public int bannerClickButtonShow = BANNER_CLICK_BUTTON_HIDDEN;

    /**
     * 隐藏值
     */
    public final static int BANNER_CLICK_BUTTON_HIDDEN = 0;
    /**
     * 显示
     */
    public final static int BANNER_CLICK_BUTTON_SHOW = 1;

    /**
     * 显示方向：0:无  1：随机    2：上下    3：左右
     */
    public final static int BANNER_SHOW_DIRECTION_NONE = 0;
    /**
     * 显示方向：0:无  1：随机    2：上下    3：左右
     */
    public final static int BANNER_SHOW_DIRECTION_RANDOM = 1;
    /**
     * 显示方向：0:无  1：随机    2：上下    3：左右
     */
    public final static int BANNER_SHOW_DIRECTION_UP_TO_DOWN = 2;
    /**
     * 显示方向：0:无  1：随机    2：上下    3：左右
     */
    public final static int BANNER_SHOW_DIRECTION_LEFT_TO_RIGHT = 3;
    /**
     * 显示方向：0:无  1：随机    2：上下    3：左右   4: 倒立
     */
    public final static int BANNER_SHOW_DIRECTION_UPSIDE_DOWN = 4;
    //点击按钮样式
    public int bannerClickButtonType = BANNER_CLICK_BUTTON_TYPE_NONE;
    //			背景色id：0：黄色		1灰色	2：蓝色
    /**
     * 背景色id：0：黄色
     */
    public final static int BG_ID_YELLOW = 0;
    /**
     * 背景色id：1：灰色
     */
    public final static int BG_ID_GRAY = 1;
    /**
     * 背景色id：2：蓝色
     */
    public final static int BG_ID_BLUE = 2;

    /**
     * 无
     */
    public final static int BANNER_CLICK_BUTTON_TYPE_NONE = 0;
    /**
     * 颜色呼吸
     */
    public final static int BANNER_CLICK_BUTTON_TYPE_BREATHE = 1;

    //			原生广告可点击区域  0：仅按钮     1：按钮和图片  2：全部
    /**
     * 仅按钮点击
     */
    public final static int CLICK_AVAILABLE_VIEW_BTN_ONLY = 0;
    /**
     * 按钮和图片点击
     */
    public final static int CLICK_AVAILABLE_VIEW_BTN_IMG = 1;
    /**
     * 全部区域点击
     */
    public final static int CLICK_AVAILABLE_VIEW_ALL_ = 2;


    //			点击后行为   0：有链接跳，无链接下载    1：跳链接    2：直接下载
    /**
     * 点击后行为  ：跳链接
     */
    public final static int CLICK_ACTION_WEB = 1;
    /**
     * 点击后行为  ：直接下载
     */
    public final static int CLICK_ACTION_DOWN = 2;
    /**
     * 点击后行为  ：有链接跳，无链接下载
     */
    public final static int CLICK_ACTION_DOWN_OR_WEB = 0;

    // closeButtonSize    关闭按钮的大小  0：小	1：中	2：大
    /**
     * 关闭按钮的大小  ：小
     */
    public final static int CLOSE_BUTTON_SMALL = 0;
    /**
     * 关闭按钮的大小  ：中
     */
    public final static int CLOSE_BUTTON_MEDIUM = 1;
    /**
     * 关闭按钮的大小  ：大
     */
    public final static int CLOSE_BUTTON_BIG = 2;

    /** ---开屏相关配置----------*/
    //启动拉起倒计时时间
    public int splashArouseTime;
    //默认由服务器控制
    public boolean splashFullScreenClick;
    /**
     * 展示风格  300：全屏模式    301：混合模式
     */
    public int splashFillStyle;
    /**
     * 全屏模式
     */
    public final static int SPLASH_FILLSTYLE_FULLSCREEN = 300;
    /**
     * 混合模式
     */
    public final static int SPLASH_FILLSTYLE_HYBRID = 301;
    //点击按钮样式      0无	1颜色呼吸	2手指动画
    /**
     * 无
     */
    public final static int SPLASH_CLICK_BUTTON_TYPE_NONE = 0;
    /**
     * 颜色呼吸
     */
    public final static int SPLASH_CLICK_BUTTON_TYPE_BREATHE = 1;
    /**
     * 手指动画
     */
    public final static int SPLASH_CLICK_BUTTON_TYPE_FINGER = 2;
    /**
     * Takes one of the SPLASH_CLICK_BUTTON_TYPE_* codes, copied unchecked from the splash config;
     * it stays NONE when no splash config is parsed.
     */
    public int splashClickButtonType = SPLASH_CLICK_BUTTON_TYPE_NONE;
    /**
     * Load timeout in milliseconds, derived from the splash config's arouseTimeout seconds times
     * 1000 (for example 3 becomes 3000); otherwise 0.
     */
    public int splashArouseLoadTimeout;

    /**
     * ------插屏相关配置----------
     */
    //插页广告  1：全屏任点    0：按钮点击
    public boolean interstitialFullViewClick;
    //插屏初次展示时间(毫秒)
    public int interstitialFirstTime;
    //稍后再看时间(毫秒)
    public int interstitialStandbyTime;
    //跳过按钮时间(毫秒)
    public int interstitialSkipButtonTime;
    //激励视频播放后屏蔽穿插广告的时长
    public int interstitialShowLimitTimeAfterRewarded = 10;

    //激励  是否全屏任点
    public boolean rewardVideoFullViewClick;
    //全视频奖励发放的时机(毫秒)
    public int rewardVideoGiveRewardTime;
    //激励是否连播 主要针对23，别的位置先不开放
    /**
     * 主要针对23的(服务器下发)
     * 1激励连播，0：无
     */
    public boolean rewardVideoContinuousPlayback;

    //视频贴片广告首播时间
    public int videoPatchFirstTime;
    //场景设置  1：大图	2：小图	3：两者都显示
    /**
     * 大图
     */
    public final static int VIDEOPATCH_SCENE_BIG = 1;
    /**
     * 小图
     */
    public final static int VIDEOPATCH_SCENE_SMALL = 2;
    /**
     * 大小图
     */
    public final static int VIDEOPATCH_SCENE_BIG_AND_SMALL = 3;
    /**
     * Holds one of the VIDEOPATCH_SCENE_* codes, copied from the video patch config without a
     * range check.
     */
    public int videoPatchShowScene;
    //贴片广告  是否全屏任点1：是	0：否
    public boolean videoPatchFullViewClick;

    /** ---------原生广告配置----------*/
    //展示位id， Mv面板 101， 任务面板 102，  领取钥匙 103
    public int natvieShowPlaceID;
    //是否显示关闭按钮
    public boolean nativeShowClose;
    //mv飘窗广告初次展示时间
    public int mvFloatFirstTime;
    //场景展示延迟时间(毫秒)
    public int sceneShowDelayTime;
    //刷新时间
    public int mvFloatShowTime;
    //是否全屏任点
    public boolean nativeFullScreenClick;
    //原生广告点击的区域
    public int nativeClickAvailableView;
    //点击后行为
    public int nativeClickAction;


    /**
     * ---------底部浮标广告信息----------
     */
    //MV播放是否显示,1:显示
    public boolean floatingBannerIsShowOnMV;
    //浮标初次展示时间
    public int floatingBannerFirstTime;

    /**-----   启动闪屏逻辑  ---------------------------------*/
    public int launchBannerShowTime;

    // 关闭按钮的大小  0：小	1：中	2：大
    public int closeButtonSize;
    /**
     * True only when the banner config's matching flag equals exactly 1; set in the banner case
     * alone, so other formats keep false.
     */
    public boolean isShowCloseButtonForNormal;
    /**
     * Same rule as the field above, using the banner config's native close-button flag; any value
     * other than 1 gives false.
     */
    public boolean isShowCloseButtonForNative;

    /**
     * Leaves every field at its declared default: no hourly or daily cap (-1), zero times, hidden
     * click button, empty background list and interstitial limit 10.
     */
    public BPlacementConfig() {
    }

    /**
     * Fills the common fields from the placement, then the format-specific ones. parseConfigValue
     * must stay last, since the banner and native branches read values set above.
     */
    public BPlacementConfig(AdPlacement adPlacement) {
        showAdAfteractivatedMinite = adPlacement.getShowAdAfteractivatedMinite();
        refreshInterval = adPlacement.getAutoRefreshIntervalMs();
        // 0：Banner
        if (adPlacement.getFormat() == AdFormat.BANNER) {
            // The monitor is enabled only when the global minute count is positive and the global
            // flag is on; for example, minute 0 with the flag on still gives false.
            if (GlobalParam.bannerInvalidMinute <= 0) {
                bannerInvalidEnable = false;
            } else {
                bannerInvalidEnable = GlobalParam.bannerInvalidEnable;
            }
            // The minute value is copied as is, even when it is zero or negative and monitoring
            // was turned off above.
            bannerInvalidMinute = GlobalParam.bannerInvalidMinute;
        }
        // Interval limit in milliseconds, taken from the placement's Ms getter without scaling.
        showIntervalLimit = adPlacement.getShowIntervalLimitMs();
        //所有渠道列表是否为空
        isEmptyAdSource = adPlacement.getAdUnitList().isEmpty();
        //以下解析自定义返回结构
        parseConfigValue(adPlacement);
    }


    /**
     * Lists only a subset of the fields; refresh and limit values, most interstitial, reward,
     * native and floating banner fields are left out.
     */
    @Override
    public String toString() {
        return "BPlacementConfig{" +
                "showAdAfteractivatedMinite=" + showAdAfteractivatedMinite +
                ", isEmptyAdSource=" + isEmptyAdSource +
                ", bannerShowDirection=" + bannerShowDirection +
                ", bannerWidthScale=" + bannerWidthScale +
                ", bannerHeightScale=" + bannerHeightScale +
                ", bannerShowCloseButton=" + bannerShowCloseButton +
                ", bannerCloseActionVip=" + bannerCloseActionVip +
                ", bannerBackgroundList=" + bannerBackgroundList +
                ", splashArouseTime=" + splashArouseTime +
                ", splashFullScreenClick=" + splashFullScreenClick +
                ", splashFillStyle=" + splashFillStyle +
                ", interstitialFirstTime=" + interstitialFirstTime +
                ", interstitialStandbyTime=" + interstitialStandbyTime +
                ", videoPatchFirstTime=" + videoPatchFirstTime +
                ", natvieShowPlaceID=" + natvieShowPlaceID +
                '}';
    }

    /**
     * 获取对应自定义的值
     *
     * @param adPlacement 广告位
     */
    private void parseConfigValue(AdPlacement adPlacement) {
        // Any exception thrown while converting or copying is caught below. Fields assigned before
        // the failure keep their new values, and the rest keep their defaults.
        try {
            // Only the listed formats change fields; any other format falls to default and leaves
            // everything as the constructor set it.
            switch (adPlacement.getFormat()) {
                case AdFormat.BANNER: // Banner
                    // A null bean from the converter skips the whole block, so the banner fields
                    // keep their defaults.
                    AdFillBannerBean adFillBannerBean = ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
                    if (adFillBannerBean != null) {
                        bannerShowDirection = adFillBannerBean.showDirection;
                        bannerWidthScale = adFillBannerBean.width;
                        bannerHeightScale = adFillBannerBean.height;
                        // Server flags are ints: exactly 1 means true, and every other value,
                        // including 2 or -1, means false.
                        bannerShowCloseButton = adFillBannerBean.dislikeButton == 1;
                        bannerCloseActionVip = adFillBannerBean.closeAction == 1;
                        // The list is replaced rather than appended to, so each background entry
                        // comes from this config alone.
                        bannerBackgroundList = new ArrayList<>();
                        for (AdFillBannerBean.AdFillBannerBgBean b : adFillBannerBean.bgId) {
                            BannerBackground backgroundBean = new BannerBackground();
                            backgroundBean.color = b.color;
                            backgroundBean.weight = b.weight;
                            bannerBackgroundList.add(backgroundBean);
                        }
                        // The server gives the delay in seconds. Values above 10 are capped at
                        // 10000 ms, and others are scaled by 1000, so 3 becomes 3000. Zero and
                        // negative values pass through scaled.
                        if (adFillBannerBean.showDelayTime > 10) {
                            bannerShowDelayTime = 10 * 1000;
                        } else {
                            //   秒值，转化成毫秒值
                            int bti = (int) (adFillBannerBean.showDelayTime * 1000);
                            bannerShowDelayTime = bti;
                        }
                        // Carousel time falls back to the auto-refresh interval in ms when
                        // showTime is not positive, or when it exceeds getAutoRefreshInterval(),
                        // which is compared before scaling. Otherwise it is scaled. Example:
                        // showTime 20 within range gives 20000.
                        if (adFillBannerBean.showTime <= 0) {
                            bannerShowTime = adPlacement.getAutoRefreshIntervalMs();
                        } else if (adFillBannerBean.showTime > adPlacement.getAutoRefreshInterval()) {
                            //如果比刷新时间长轮播没有意思
                            bannerShowTime = adPlacement.getAutoRefreshIntervalMs();
                        } else {
                            bannerShowTime = adFillBannerBean.showTime * 1000;
                        }
                        bannerClickButtonType = adFillBannerBean.clickButtonType;
                        bannerClickButtonShow = adFillBannerBean.clickButtonShow;
                        // The banner config also carries the native click area and click action
                        // codes (CLICK_AVAILABLE_VIEW_* and CLICK_ACTION_*), so these native
                        // fields are filled for banner placements.
                        nativeClickAvailableView = adFillBannerBean.nativeClickAvailableView;
                        nativeClickAction = adFillBannerBean.nativeClickAction;
                        // One of the CLOSE_BUTTON_* codes, copied without a range check.
                        closeButtonSize = adFillBannerBean.closeButtonSize;
                        isShowCloseButtonForNormal = adFillBannerBean.isShowCloseButtonForNormal == 1;
                        isShowCloseButtonForNative = adFillBannerBean.isShowCloseButtonForNative == 1;
                        // Keeps the raw showTime value: not multiplied by 1000 and not clamped,
                        // unlike bannerShowTime above.
                        launchBannerShowTime = adFillBannerBean.showTime;
                    }
                    break;
                case AdFormat.SPLASH: // 开屏
                    AdFillSplashBean adFillSplashBean = ConfigConverter.getAdFillSplashBean(adPlacement.getConfigValue());
                    if (adFillSplashBean != null) {
                        // Seconds become milliseconds; an arouseTime of 5 gives 5000.
                        splashArouseTime = adFillSplashBean.arouseTime * 1000;
                        splashFullScreenClick = adFillSplashBean.isFullScreenClick == 1;
                        splashFillStyle = adFillSplashBean.fillStyle;
                        splashArouseLoadTimeout = adFillSplashBean.arouseTimeout * 1000;
                        splashClickButtonType = adFillSplashBean.clickButtonType;
                    }
                    break;
                case AdFormat.INTERSTITIAL: // 插屏
                    AdFillInterstitialBean adFillInterstitialBean = ConfigConverter.getAdFillInterstitialBean(adPlacement.getConfigValue());
                    if (adFillInterstitialBean != null) {
                        // Each interstitial time below is server seconds times 1000; firstTime 30
                        // gives 30000 ms.
                        interstitialFirstTime = adFillInterstitialBean.firstTime * 1000;
                        interstitialFullViewClick = adFillInterstitialBean.isFullViewClick == 1;
                        interstitialStandbyTime = adFillInterstitialBean.standbyTime * 1000;
                        interstitialSkipButtonTime = adFillInterstitialBean.skipButtonTime * 1000;
                        // Overwrites the default of 10 with a millisecond value, so the 10 remains
                        // only when no interstitial config was parsed.
                        interstitialShowLimitTimeAfterRewarded = adFillInterstitialBean.interstitialShowLimitTimeAfterRewarded * 1000;
                    }
                    break;
                // The converted full-screen video bean is discarded, so this format sets no
                // fields. Any exception the conversion throws still reaches the catch below.
                case AdFormat.FULL_VIDEO:
                    /**
                     * 插屏全屏广告
                     * 暂不处理
                     */
                    ConfigConverter.getAdFillFullVideoBean(adPlacement.getConfigValue());
                    break;
                case AdFormat.REWARDED_VIDEO: // 激励视频
                    AdFillRewardedVideoBean adFillRewardedVideoBean = ConfigConverter.getAdFillRewardedVideoBean(adPlacement.getConfigValue());
                    if (adFillRewardedVideoBean != null) {
                        // Reward time in milliseconds; a giveRewardTime of 15 gives 15000.
                        rewardVideoGiveRewardTime = adFillRewardedVideoBean.giveRewardTime * 1000;
                        rewardVideoFullViewClick = adFillRewardedVideoBean.isFullViewClick == 1;
                        // Continuous playback is read only for placement id "23", compared
                        // ignoring case; every other placement keeps false.
                        if ("23".equalsIgnoreCase(adPlacement.getPlacementId())) {
                            rewardVideoContinuousPlayback = adFillRewardedVideoBean.nativeAdPods == 1;
                        }
                    }
                    break;
                case AdFormat.NATIVE: // 原生
                    AdFillNativeBean adFillNativeBean = ConfigConverter.getAdFillNativeBean(adPlacement.getConfigValue());
                    if (adFillNativeBean != null) {
                        // Native place id is copied unchecked; the native timings below are server
                        // seconds times 1000.
                        natvieShowPlaceID = adFillNativeBean.showPlaceID;
                        nativeShowClose = adFillNativeBean.dislikeButton == 1;
                        //mv飘窗广告初次展示时间
                        mvFloatFirstTime = adFillNativeBean.firstTime * 1000;
                        //mv飘窗广告多久后展示
                        sceneShowDelayTime = adFillNativeBean.sceneShowDelayTime * 1000;
                        //切换时间
                        mvFloatShowTime = adFillNativeBean.showTime * 1000;

                        // Read before the consistency check below, which touches only the two
                        // timing fields.
                        nativeFullScreenClick = adFillNativeBean.isFullViewClick == 1;
                        //添加逻辑，如果出现配置逻辑不通的时候，设置相应的初始化值
                        if (mvFloatShowTime >= refreshInterval || mvFloatShowTime < 5000 || refreshInterval < 5000) {
                            // 刷新时间永远比淡入淡出的时间长
                            mvFloatShowTime = 5000;
                            // The show time and the refresh interval are reset together to 5000
                            // and 30000 ms. This happens when show time is not shorter than
                            // refresh, show time is under 5000, or refresh is under 5000. Example:
                            // refresh 20000 and show 25000 trigger the reset; refresh 30000 and
                            // show 8000 are kept. The reset also replaces the placement's own
                            // refresh value.
                            refreshInterval = 30000;
                        }
                    }
                    break;
                case AdFormat.VIDEO_PATCH: // 视频贴片
                    AdFillVideoPatchBean adFillVideoPatchBean = ConfigConverter.getAdFillVideoPatchBean(adPlacement.getConfigValue());
                    if (adFillVideoPatchBean != null) {
                        videoPatchFirstTime = adFillVideoPatchBean.firstTime * 1000;
                        videoPatchShowScene = adFillVideoPatchBean.showScene;
                        // True only when the config value equals the bean's FULLVIEW_CLICK_ENABLE
                        // constant.
                        videoPatchFullViewClick = adFillVideoPatchBean.isFullViewClick == AdFillVideoPatchBean.FULLVIEW_CLICK_ENABLE;
                    }
                    break;
                case AdFormat.FLOATING_BANNER: // 底部浮标
                    AdFillFloatingBannerBean adFillFloatingBannerBean = ConfigConverter.getAdFillFloatingBannerBean(adPlacement.getConfigValue());
                    if (adFillFloatingBannerBean != null) {
                        // Already a boolean in the floating banner config, so it is copied without
                        // an int comparison.
                        floatingBannerIsShowOnMV = adFillFloatingBannerBean.isShowOnMV;
                        // First show time in milliseconds, derived as firstTime seconds times
                        // 1000.
                        floatingBannerFirstTime = adFillFloatingBannerBean.firstTime * 1000;
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // The stack trace is printed and the exception swallowed, so the constructor still
            // returns an object with partially filled fields.
            e.printStackTrace();
        }

    }

    /**
     * One weighted background option, built only by the banner case. It is a non-static inner
     * class, so creating one needs an enclosing BPlacementConfig. The color is an id such as
     * BG_ID_YELLOW, and the weight is a relative share, with 0 meaning unused per the list's field
     * comment.
     */
    public class BannerBackground {
        //背景色id：0：黄色		1灰色	2：蓝色
        public int color;
        //权重值
        public int weight;
    }
}
