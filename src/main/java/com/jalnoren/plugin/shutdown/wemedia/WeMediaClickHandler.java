/*
 * Turns click actions from the exit screen's ad into closing the screen, a market prompt, a
 * download start with optional verification, or a toast. actionState stores the two dismiss
 * runnables passed with each action. closeDialog and runFailureAndClose later run one of them and
 * also post CLOSE_SHUTDOWN on RxBus, so the screen is closed both through the callback and through
 * the bus event. WeMediaManager creates one handler per bound ad and calls those same two methods
 * for app-wide events.
 */
package com.jalnoren.plugin.shutdown.wemedia;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.ExitAdConfigManager;
import com.jalnoren.managers.verify.VerifyHelper;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.manager.ShutdownDialogManager;
import com.jalnoren.utils.UIUtil2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarketTipHelper;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaClickCallback;
import com.ralbetec.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Map;

/**
 * 自媒体点击事件
 * <p>
 * 1.跳转市场
 * <p>
 * 2.安装APP
 * <p>
 * 3.打开APP
 * <p>
 * 4.下载Apk
 * <p>
 * 5.下载中
 */
public class WeMediaClickHandler implements IWeMediaClickCallback {

    /**
     * The ad this handler was created for; when it is null, actionState ignores every action.
     */
    private AdMediaBean adMediaBean;
    /**
     * Dismiss runnables from the latest actionState call; while they are null, closing still posts
     * the bus event.
     */
    private Runnable closeCallback;
    private Runnable failCallback;

    public WeMediaClickHandler(AdMediaBean adMediaBean) {
        this.adMediaBean = adMediaBean;
    }

    private void showDownloadingToast() {
        ToastUtil.showToastShort("下载中...");
    }

    @Override
    public void actionState(int state, Map<String, String> map, Runnable closeDismiss, Runnable failDismiss) {
        if (adMediaBean == null) {
            LogUtil.e(ShutdownDialogManager.TAG, "mADMediaBean == null");
            return;
        }
        LogUtil.e(ShutdownDialogManager.TAG, "map:" + new Gson().toJson(map));
        // Stored before the switch so the verification listeners, which may fire later, run the
        // callbacks of this action.
        this.closeCallback = closeDismiss;
        this.failCallback = failDismiss;
        // Codes follow the class doc: 1 market, 2 install, 3 open, 4 download, 5 downloading;
        // install and open only close the screen, and other codes do nothing.
        switch (state) {
            case 1:
                LogUtil.e(ShutdownDialogManager.TAG, "跳转市场");
                handleMarketJump(map);
                break;
            case 3:
                LogUtil.e(ShutdownDialogManager.TAG, "打开app");
                closeDialog();
                break;
            case 2:
                LogUtil.e(ShutdownDialogManager.TAG, "安装app");
                closeDialog();
                break;
            case 4:
                LogUtil.e(ShutdownDialogManager.TAG, "下载");
                startDownload();
                break;
            case 5:
                LogUtil.e(ShutdownDialogManager.TAG, "下载中");
                showDownloadingToast();
                break;
            default:
                break;
        }
    }


    /**
     * Closes on a null or empty map. Also closes when isSupportSilentDownload is "1" or the
     * marketTag maps to no channel; otherwise the screen stays open and the market tip may be
     * shown for the appKey. Example: "0" with a tag that has a channel takes the tip path.
     */
    private void handleMarketJump(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            closeDialog();
            return;
        }
        boolean isNeedSilentDown = "1".equals(map.get("isSupportSilentDownload"));
        if (isNeedSilentDown || TextUtils.isEmpty(BusinessAdUtil.getChannelWithMarketTag(map.get("marketTag")))) {
            closeDialog();
        } else {
            //判断是否展示市场弹窗
            String app_key = map.get("appKey");
            if (BizMarketTipHelper.getInstance().isShow(app_key, "2")) {
                BizMarketTipHelper.getInstance().show(app_key, map.get("appName"), "2");
            }
        }
    }

    /**
     * Without a network only a toast shows and the screen stays open. On mobile data with
     * verification required, the verify dialog decides between close and failure; otherwise the
     * screen closes at once.
     */
    private void startDownload() {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(UIUtil2.getStringById(R.string.network_not_available));
            return;
        }
        if (NetUtil.isUseTraffic() && ExitAdConfigManager.instance.needVerify()) {
            //开启验证
            VerifyHelper.createBuilder()
                .setTitleKind(6)
                .setRequestCode(8002)
                .setPlace("退屏")
                .addSuccessListener(isClose -> onConfirmSuccess(isClose))
                .addFailListener(isClose -> onConfirmFailed(isClose))
                .show(App.get().getCurrentActivity());

        } else {
            closeDialog();
        }
    }

    private void onConfirmFailed(boolean isClose) {
        runFailureAndClose();
    }

    private void onConfirmSuccess(boolean isClose) {
        // Success is reported to ExitAdConfigManager before the screen closes.
        ExitAdConfigManager.instance.onVerifySuccess();
        closeDialog();

    }

    /**
     * Runs the failure runnable instead of the close runnable but posts the same bus event.
     */
    public void runFailureAndClose() {
        if (failCallback != null) {
            failCallback.run();
        }
        RxBus.get().post("CLOSE_SHUTDOWN", true);
    }


    @Override
    public boolean filterCallback() {
        return false;
    }


    public void closeDialog() {
        if (closeCallback != null) {
            closeCallback.run();
        }
        RxBus.get().post("CLOSE_SHUTDOWN", true);
    }
}
