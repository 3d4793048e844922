/*
 * Opens the rating guide screen and reports its outcome. The route path checks network, the
 * persisted active flag and a once-per-day date key before starting RateGuideActivity. On each
 * rejection it sends a status code to the caller and advances the home chain. The page and source
 * fields are shared by all callers of the singleton. recordStat reads them later, so stats follow
 * the most recent showFromRoute or showFromPage call. A rating above four stars clears the active
 * flag, which also closes RateChecker's entry points.
 */
package com.jalnoren.plugin.rate.manager;

import android.text.TextUtils;

import com.jalnoren.managers.homelink.HomeLinkManager;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugin.rate.R;
import com.jalnoren.plugin.rate.game.RateCallbackSender;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugins.pao.RateResultPao;
import com.jalnoren.utils.SharedPrefsHelper;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.DateUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * 评分引导弹窗
 *
 * <p>
 * 提供函数来处理评分引导的弹窗展示和关闭
 */
public class RateGuide {

    /**
     * 上次从路由展示评论弹窗的 key
     */
    private static final String lastShowFromRouteKey = "SP_LAST_SHOW_FROM_ROUTE";

    /**
     * 谷歌评价弹窗功能开关
     */
    public static final String googleRateActivateKey = "SP_GOOGLE_RATE_GUIDE_ACTIVATE";

    private static RateGuide instance;

    private RateGuide() {
    }

    public static RateGuide getInstance() {
        if (instance == null) {
            instance = new RateGuide();
        }
        return instance;
    }

    /**
     * showFromRoute sets these and showFromPage clears them, so stats from the activity go only
     * to the caller that opened the current guide.
     */
    private String page = "";
    private String source = "";

    /**
     * 今天是否已经展示过啦
     *
     * @return true 表示已经展示过啦
     */
    private boolean isShownToday() {
        // The stored value is the date string of the last route show. Equality with today's date
        // string means it was already shown today.
        String lastShowFromRouteDay = SharedPrefsHelper.getString(lastShowFromRouteKey, "");
        return TextUtils.equals(lastShowFromRouteDay, DateUtil.getCurDate());
    }

    /**
     * 发送统计
     *
     * @param remarkTemp 统计备注
     * @param remark     统计值
     */
    public void recordStat(String remarkTemp, String remark) {
        // After a home-chain show, stats from the activity are also skipped.
        if (TextUtils.isEmpty(source)) {
            // 如果是空的话，说明没有收到调用方的统计代码，不需要统计
            return;
        }

        RateCallbackSender sender = RateCallbackSender.INSTANCE;
        // The JSON carries the status code and remark, for example "1" with "click_start3" after
        // three stars.
        String resultJson = sender.buildResultJson(remarkTemp, remark);

        sender.sendCallback(page, source, resultJson);
    }

    /**
     * 从特定页面显示评分对话框，并标记弹窗链已展示
     *
     * @param source 来源标识符
     */
    public void showFromPage(String source) {
        this.page = "";
        this.source = "";
        openGuide();
        RateChecker.getInstance().setWindowLinkShown(true);
    }

    /**
     * 打开评论弹窗，从路由中调用
     *
     * @param source 来源标识符
     * @param page   回调的页面
     * @param from   调用方 key，为空时不回调统计
     */
    public void showFromRoute(String source, String page, String from) {
        // These are assigned before the checks so that early-exit stats below still reach this
        // caller.
        this.page = page;
        this.source = from;

        // 网络异常，不展示
        if (!NetUtil.isNetActive()) {
            PluginRate.showLog("showRateDialogFormRoute: no network");
            ToastUtil.showToastShort(UIUtil2.getStringById(R.string.common_no_network_call_parent_tips));
            recordStat("-1", "net_error");
            // Moving the home chain past "Rate" keeps it from stalling when no dialog opens.
            cancelRateLink();
            return;
        }

        // 开关关闭，不展示
        if (!isRateGuideActive()) {
            PluginRate.showLog("showRateDialogFormRoute: can not ShowRate with switch");
            recordStat("0", "already_show");
            cancelRateLink();
            return;
        }

        // 当天已经展示过啦
        if (isShownToday()) {
            PluginRate.showLog("showRateDialogFormRoute: today is already show");
            recordStat("-2", "today_is_already_show");
            cancelRateLink();
            return;
        }

        // 保存今天展示过啦
        SharedPrefsHelper.putString(lastShowFromRouteKey, DateUtil.getCurDate());
        RateGuideActivity.start(AppContextHolder.getContext());
    }

    /**
     * 进入评价弹窗界面
     */
    public void openGuide() {
        RateGuideActivity.start(AppContextHolder.getContext());
    }

    /**
     * 用户选择了 5 星，标记为：评价过
     */
    public void onMoreThanFourStars() {
        PluginRate.showLog("selectMoreThanFourStars");
        // Writing false here makes isRateGuideActive return false from now on. Route calls then
        // report "already_show", and RateChecker hides the button and the chain dialog.
        SharedPrefsHelper.putBoolean(RateGuide.googleRateActivateKey, false);
        RateResultPao.onRated();
    }

    public void onFinish() {

    }

    /**
     * 取消评价链接
     */
    public void cancelRateLink() {
        HomeLinkManager.INSTANCE.turnNextHomeLink("Rate");
    }

    /**
     * 获取当前评分引导功能是否处于激活状态
     *
     * @return 如果评分引导处于激活状态返回 true，否则返回 false
     */
    public Boolean isRateGuideActive() {
        // A missing key reads as true, so the guide is active until a high rating is recorded.
        PluginRate.showLog("canShowRate: " + SharedPrefsHelper.getBoolean(googleRateActivateKey, true));
        return SharedPrefsHelper.getBoolean(googleRateActivateKey, true);
    }

    /**
     * 发送消息，隐藏留评按钮
     */
    public void postHideRateButton() {
        // Posts the "HIDE_RATE_BUTTON" event on RxBus so that subscribers can hide the rate
        // button.
        RxBus.get().post("HIDE_RATE_BUTTON", true);
    }

    public void openGuideFrom(String source) {
        openGuide();
    }

    /**
     * Reports close with code "2". If the current show came from the home chain, recordStat drops
     * it because source is empty.
     */
    public void onCloseClicked() {
        RateGuide.getInstance().recordStat("2", "click_close");
    }
}
