/*
 * Collects the string and enum constants used by operation recommendation: popup place names,
 * recommended-ad type tags, open-type codes, self-ad info IDs, plugin ad types and recommendation
 * slot positions, plus a global debug flag. The nested interfaces and source-retention annotations
 * act only as namespaces for their implicitly public static final String fields.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: 常量定义
 */

public class Constants {

    /**
     * Mutable static flag that is false until some code sets it.
     */
    public static boolean isDebug;

    /**
     * 弹窗位置
     */
    public interface Place {

        /**
         * 支付成功
         */
        String PAY_SUCCESS = "PAY_SUCCESS";
        /**
         * App内购买
         */
        String APP_PURCHASE = "APP_PURCHASE";
        /**
         * 家长中心登录
         */
        String PARENT_CENTER_LOGIN = "LOGIN";
        /**
         * VIP购买
         */
        String VIP_BUY = "VIP_BUY";
        /**
         * VIP提示
         */
        String VIP_HINT = "VIP_HINT";



    }

    // 定义注解类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecAdType {
        String TYPE_AD_VIP_BUY = "rec_ad_vip_buy"; // 课程购买
        String TYPE_AD_PC_LOGIN = "rec_ad_pc_login"; // 家长中心
        String TYPE_AD_PUR = "rec_ad_purchasing_buy"; // 支付
    }
    /**
     * Open types are numeric strings, so they must be compared with equals rather than ==. No code
     * "9" is defined.
     */
    public interface OpenType {
        String NOTHING = "0"; // 无动作
        String DOWNLOAD = "1"; // 下载
        String URL =  "2"; // 链接
        String VIDEO = "3"; // 视屏
        String AUDIO = "4"; // 音频
        String SOURCECODE = "5"; // 源码服小程序
        String MEMBER = "6"; // 会员中心
        String JOINTMEMBERS = "7"; // 联合会员
        String MINIPROGRAM = "8"; // 微信小程序
        String ROUTE_TABLE = "10"; // 路由表跳转
    }

    /**
     * IDs are kept as strings, so "1001" compares as text, not as a number.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UMSelfadInfo {
        // 支付页推荐
        String INFIX_H5_BOX = "37";
        // 小游戏盒子
        String GAME_BUS = "33";
        // 宝宝巴士APP版本更新
        String JALNOREN_UPDATE = "36";
        // 支付或APP升级时猜你喜欢推荐
        String PAY_GUESS = "35";
        // APP升级
        String PAY_UPDATE = "34";
        // 活动宝箱
        String ACTIVITY_BOX = "38";
        // 联合会员
        String JOINT_MEMBERS = "1001";

    }

    // 插件广告类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface PluginAdType {
        String AD = "ad"; // 默认广告，应用包广告

        String THIRD_PARTY_AD = "thirdad"; // 三方广告

        String DEFAULT_AD = "default"; // 自渲染引导广告

        String SELF_AD = "selfad"; // 选择性自广告

        String ENJOY = "enjoy";

        String UNINSTALL = "uninstall";

    }

    // 推荐位位置
    public enum Position {
        /**
         * Each BaseRecommendBo subclass reports one of these slots from getPosition, for example
         * PaySuccessBo returns PAY_SUCCESS and MvLeftBo returns MV_LEFT.
         */
        PAY_SUCCESS,
        VIP_HINT_GET_WEAL,
        RECOMMEND_AD,WELCOME_PAGE_BOTTOM_LEFT,MV_LEFT,
        VIDEO_VIP_ENTRY
    }

}
