/*
 * Handles a click on a recommended item: sets the bean's click state to 3 and then acts only if a
 * callback was given. When callback.filterCallback() is true it records a launch report through
 * ReportManager and then opens the app by package key and deep link. When it is false it hands
 * state 3 to RecommendActionManager.callbackActionState, with the package key under "appKey".
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;

import java.util.HashMap;

public final class ClickActionTask2 implements Runnable {

    /**
     * 推荐数据
     */
    public final RecommendsBean bean;
    /**
     * 点击行为回调 可能为空 为空表不进行回调
     */
    public final IClickActionCallback callback;
    /**
     * 推荐项行为管理类
     */
    public final RecommendActionManager handler;

    public ClickActionTask2(RecommendActionManager handler, RecommendsBean bean, IClickActionCallback callback) {
        this.handler = handler;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public final void run() {
        //更新点击状态
        bean.setClickState(3);
        // With a null callback only the click state changes: nothing is reported and nothing is
        // launched.
        if (callback != null) {
            if (callback.filterCallback()) {
                WMRLog.i("WMR_点击", "launch");
                // 上报启动游戏
                ReportManager reportManager = ReportManager.getInstance();
                StatsBean statsBean = new StatsBean();
                statsBean.setLaunch(1);
                // The deep link is copied into the stats only when non-empty, but launchApp below
                // is always given the raw value.
                if (!TextUtils.isEmpty(bean.getDeepLink())) {
                    statsBean.setDeepLink(bean.getDeepLink());
                }
                StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                afterClick.setLaunch(1);
                statsBean.setAfterClick(afterClick);
                // The launch report is recorded before the app is opened, so it is made even if
                // launching fails.
                reportManager.recordReport(bean, statsBean, false);
                // 直接启动游戏
                WMRApkUtil.launchApp(ModuleManager.getContext().getApplicationContext(), bean.getPackageNameKey(), bean.getDeepLink());
            } else {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("appKey", bean.getPackageNameKey());
                RecommendActionManager.callbackActionState(3, callback, dataMap);
            }
        }
    }
}
