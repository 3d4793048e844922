/*
 * Integer ids for ad placements, declared in a source-retained annotation and repeated with the
 * same values in the nested Companion. Each pair of copies must keep the same number. The ids are
 * sparse and declared out of numeric order, so a new id has to be checked against the whole list
 * for clashes.
 */
package com.ralbetec.jalnoren.baseservice.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * SOURCE retention limits only where this annotation is used; the constants are compile-time
 * values inlined into callers, so changing one requires recompiling the code that uses it.
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface AdPlacementIdType {
    int SPLASH = 1;//    闪屏页
    int SHUT_DOWN = 2;//   开屏页
    int WELCOME_INSERT = 4;//    应用商店欢迎页插屏
    int WELCOME_ACTIVITY = 5;//   欢迎页悬浮层
    /**
     * The only id above 100; a table indexed directly by placement id would need 10002 slots to
     * hold it.
     */
    int WELCOME_RE = 10001; //    开屏页冷启动重复点击
    int BOX = 7;//  盲盒
    int REST = 10;//   休息页（声音）
    int REST_NIGHT = 11;//      休息页（夜晚）
    int PC_INSERT = 16;//    电脑版首页插屏
    int BANNER_A = 17;
    int INTERSTITIAL = 21;//  模版插屏
    int REWARD_VIDEO = 23;//  激励视频
    int PC_ACTIVITY = 24;//    电脑版悬浮层
    int VIDEO_PATCH = 27;//   视频贴片
    int VIDEO_PAUSE = 28;//    视频暂停
    int BANNER_B1 = 30;//   主板B1下方
    int BANNER_B2 = 31;//   主板B2下方
    int BANNER_B3 = 32;//   主板B3BUS下方
    int GAME_BUS = 33;//     大巴游戏位
    /**
     * From here down the ids run 78, 53, 47, 90, 73, 71, 72, 66, 67, so the list is not in
     * ascending order and cannot be scanned or searched as if it were.
     */
    int STANDBY_INSERT = 78;//  待机插屏
    int DOWNLOAD_PAGE_AD = 53;//   下载页
    int REST_NATIVE = 47;
    int VERIFY_BANNER = 90;   //认证Banner
    int PC_EXIT = 73;//     PC版退出框广告
    int PC_ACCOUNT_OPERATION = 71; //     PC版账号运营位
    int VIP_BANNER_DOWN = 72;
    int VIP_BANNER = 66;// VIP Banner
    int VIP_ACTIVITY_ENTRY = 67;//购买特惠限免活动


    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Mirror of the outer ids as public static fields, adding descriptions for BANNER_A and other
     * entries; its private constructor leaves INSTANCE, reached through COMPANION, as the only
     * object.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        public final static int SPLASH = 1;//开屏            --闪屏页
        public final static int SHUT_DOWN = 2;//           --开屏页
        public final static int WELCOME_INSERT = 4;//       --欢迎页
        public final static int WELCOME_ACTIVITY = 5;//     --欢迎页飘窗
        public final static int WELCOME_RE = 10001; //      --开屏页冷启动重复点击
        public final static int BOX = 7;//                 --盲盒
        public final static int REST = 10;//                --休息页
        public final static int REST_NIGHT = 11;//          --休息页(半夜)
        public final static int PC_INSERT = 16;//           --电脑版首页
        public final static int BANNER_A = 17;//            --大巴及主板
        public final static int INTERSTITIAL = 21;//        --模板插屏
        public final static int REWARD_VIDEO = 23;//        --激励视频
        public final static int PC_ACTIVITY = 24;//         --电脑版弹窗
        public final static int VIDEO_PATCH = 27;//         --视频贴片
        public final static int VIDEO_PAUSE = 28;//         --视频暂停
        public final static int BANNER_B1 = 30;//           --次主板Banner底部
        public final static int BANNER_B2 = 31;//           --次主板Banner底部
        public final static int BANNER_B3 = 32;//           --次主板Banner底部&大巴底部插屏位
        public final static int GAME_BUS = 33;//            --大巴投放的游戏
        public final static int STANDBY_INSERT = 78; //     --待机插屏
        public final static int DOWNLOAD_PAGE_AD = 53; //   --下载页
        public final static int REST_NATIVE = 47; //        --包图包声休息页
        public final static int VERIFY_BANNER = 90; //      --指定人群banner;
        public final static int PC_EXIT = 73; //                //退出Banner
        public final static int PC_ACCOUNT_OPERATION = 71; //  //账号体系页投放的识别位
        public final static int VIP_BANNER_DOWN = 72;
        public final static int VIP_BANNER = 66; //                 VIP Banner
        public final static int VIP_ACTIVITY_ENTRY = 67;         //购买特惠限免活动

        private Companion() {}
    }
}
