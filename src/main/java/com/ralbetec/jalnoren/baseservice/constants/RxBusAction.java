/*
 * String tags for events sent over the RxBus. Senders and subscribers match on the tag's value, so
 * two constants must never share a value. A value need not match its constant's name:
 * WEBVIEW_OFFLINE_LOGIC carries "WEBVIEW_SHOW_OFFLINE" and CHECK_PAY_DEVICE carries "CPD". Code
 * should therefore refer to the constant, not retype the string. The Javadoc on each tag names the
 * event it signals.
 */
package com.ralbetec.jalnoren.baseservice.constants;

/**
 * 通过rxBus进行传递的标示常量
 *
 */

public interface RxBusAction {

    /**
     * 分享
     */
    String SHARE_ACTION = "SHARE_ACTION";
    /**
     * 返回按钮action
     */
    String GOBACK_ACTION = "GOBACK_ACTION";

    /**
     * 显示隐藏WR提示
     */
    String SHOWHIDEWRTIP = "SHOWHIDEWRTIP";

    /**
     * 微媒体回调
     */
    String WEMEDIA_CALLBACK = "WEMEDIA_CALLBACK";

    /**
     * webview加载js
     */
    String WEBVIEW_LOAD_JS = "WEBVIEW_LOAD_JS";

    /**
     * webview家长验证
     */
    String WEBVIEW_PARENT_VERIFY = "WEBVIEW_PARENT_VERIFY";
    /**
     * webview显示离线包页面
     */
    String WEBVIEW_OFFLINE_LOGIC = "WEBVIEW_SHOW_OFFLINE";

    /**
     * webview处理webview加载逻辑
     */
    String WEBVIEW_LOADING_LOGIC = "WEBVIEW_LOADING_LOGIC";


    /**
     * 关闭分享弹出框
     */
    String CLOSE_SHARE_BOARD = "CLOSE_SHARE_BOARD";

    /**
     * 关闭webview
     */
    String CLOSE_WEBVIEW = "CLOSE_WEBVIEW";

    /**
     * webview检查是否有订阅
     */
    String WEBVIEW_CHECK_HAS_SUB = "WEBVIEW_CHECK_HAS_SUB";


    /**
     * Event tag whose value is the plain string "WIFI". A listener that compares against a retyped
     * literal instead of this constant stops matching if the value is ever changed.
     */
    String WIFI = "WIFI";

    /**
     * 关闭shutDown
     */
    String CLOSE_SHUTDOWN = "CLOSE_SHUTDOWN";

    /**
     * 校验支付设备
     */
    String CHECK_PAY_DEVICE = "CPD";

    /**
     * 退屏验证
     */
    String VERIFY_SHUTDONW = "VERIFY_SHUTDONW";

    /**
     * 更新课程
     */
    String UPDATE_COURSE = "UPDATE_COURSE";

    /**
     * 客服未读消息数通知
     */
    String PC_CUSTOMER_SERVICE_UNREAD_NUMBER = "PC_CUSTOMER_SERVICE_UNREAD_NUMBER";

    /**
     * PC弹窗关闭
     */
    String TAG_EVENT_PC_DIALOG_DISMISS = "TAG_EVENT_PC_DIALOG_DISMISS";

    /**
     * PC活动数据更新完成
     */
    String UPDATA_DATA_PC_ACTIVITTY_COMPLETE = "UPDATA_DATA_PC_ACTIVITTY_COMPLETE";

    /**
     * 获取内购
     */
    String GET_PURCHASE = "GET_PURCHASE";

    /**
     * 欢迎页点击巴士车
     */
    String WELCOME_CLICK_BUS = "WELCOME_CLICK_BUS";

    /**
     * 激励结果tag
     */
    String TAG_KEY_REWARD_RESULT = "TAG_KEY_REWARD_RESULT";

    /**
     * MagicView是否跳转Activity生命周期
     */
    String MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE = "MAGIC_VIEW_IS_JUMP_ACTIVITY_LIFECYCLE";


    /**
     * 热启动关闭广告页
     */
    String HOT_LOADING_JALNOREN_CLOSE_AD_PAGE = "HOT_LOADING_JALNOREN_CLOSE_AD_PAGE";

    /**
     * 登录成功回调
     */
    String LOGIN = "LOGIN";

    /**
     * 取消登录回调
     */
    String LOGIN_CANCEL = "LOGIN_CANCEL";

    /**
     * 启动警告弹窗状态
     */
    String APP_LAUNCH_WARNING_DIALOG_STATE = "APP_LAUNCH_WARNING_DIALOG_STATE";

    /**
     * 点击Banner
     */
    String CLICK_BANNER = "CLICK_BANNER";
}
