/*
 * Adds a debug page with four buttons that drive the rating flow by hand. One opens the dialog
 * through the router URL. One opens the feedback dialog after the same submitted and network
 * checks the real flow uses. One starts the store review flow directly. One posts a fixed internal
 * feedback message and logs each network callback.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugins.pao.FeedbackPlugin;
import com.jalnoren.route.BBRouteUtil;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.ds.base.DebugLog;
import com.ralbetec.jalnoren.ds.base.page.Page;
import com.ralbetec.jalnoren.ds.base.widget.ButtonWidget;
import com.ralbetec.jalnoren.utils.NetUtil;

import retrofit2.Response;

/**
 * 评价调试面板
 */
public class RateDebugPage {

    /**
     * The Page is built and opened in a single step, so the page opens each time this is called.
     */
    public static void register() {
        // 评价
        Page rateDebugPage = new Page("评价", "评价调试入口") {
            @Override
            public void init() {
                // 路由跳转
                addWidget(new ButtonWidget("路由打开好评弹窗") {
                    @Override
                    public void performClick() {
                        // 打开好评弹窗
                        BBRouteUtil.openProtocol("babybus://business/openRateDialog?{\"scene\":\"1\"}");
                    }
                });

                // 打开弹窗
                addWidget(new ButtonWidget("打开弹窗") {
                    @Override
                    public void performClick() {
                        // 用户已经对弹窗进行了操作
                        if (FeedbackPlugin.isSubmitted()) {
                            PluginRate.showLog("已经操作过了，不再展示");
                            return;
                        }

                        // 网络异常，不展示
                        if (!NetUtil.isNetActive()) {
                            PluginRate.showLog("无网络，不展示");
                            return;
                        }

                        // 打开弹窗
                        FeedbackPlugin.openFeedback("debug");
                    }
                });

                // 开启谷歌评论弹窗
                addWidget(new ButtonWidget("开启谷歌评论弹窗") {
                    @Override
                    public void performClick() {
                        // The callback must return a value, so it returns null. It runs when the
                        // review flow ends, whether or not the store actually displayed a dialog.
                        new RateHelper().requestReviewWithCallback(AppContextHolder.getCurrentActivity(), () -> {
                            PluginRate.showLog("展示完成，但是有可能因为谷歌的原因没有展示");
                            return null;
                        });
                    }
                });

                // 提交内部评论
                addWidget(new ButtonWidget("提交内部评论") {
                    @Override
                    public void performClick() {
                        RateHelper rateHelper = new RateHelper();
                        // Each override calls super first so the observer's base handling still
                        // runs before the debug log line.
                        rateHelper.postFeedback("debug test", new BBResponseObserver<BaseRespBean<Object>>() {

                            @Override
                            public void handleResponse(Response<BaseRespBean<Object>> response) {
                                super.handleResponse(response);
                                PluginRate.showLog("提交内部评论成功 response " + response.message());
                            }

                            @Override
                            public void onErrorResponse(Response<BaseRespBean<Object>> response, Throwable throwable) {
                                super.onErrorResponse(response, throwable);
                                PluginRate.showLog("提交内部评论失败 error is " + throwable);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                PluginRate.showLog("提交内部评完成");
                            }
                        });
                    }
                });
            }
        };
        DebugLog.getSystem().openPage(rateDebugPage);
    }
}
