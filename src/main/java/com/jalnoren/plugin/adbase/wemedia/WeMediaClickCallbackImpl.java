/*
 * Handles the action states of a self-media click for one WeMediaData. actionState stores the
 * success and fail runnables it is given. It then either runs success at once or first passes
 * through a market tip, a network check or a verify dialog. WeMediaCallbackRegistry can later run
 * the stored runnables through runSuccessCallback and runFailCallback.
 */
package com.jalnoren.plugin.adbase.wemedia;

import com.jalnoren.app.App;
import com.jalnoren.managers.ExitAdConfigManager;
import com.jalnoren.managers.verify.VerifyHelper;
import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarketTipHelper;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaClickCallback;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Map;

/**
 * 自媒体点击回调
 *
 */
public class WeMediaClickCallbackImpl implements IWeMediaClickCallback {


    /**
     * Its places value is read in the market-jump and download paths, so it must be non-null
     * there.
     */
    private WeMediaData mediaData;
    private Runnable successCallback;
    private Runnable failCallback;


    public WeMediaClickCallbackImpl(WeMediaData mediaData) {
        this.mediaData = mediaData;
    }


    @Override
    public boolean filterCallback() {
        return false;
    }

    @Override
    public void actionState(int actionState, Map<String, String> item, Runnable successCallback, Runnable failCallback) {
        // Stored before the switch so that later calls, including those from the registry, use the
        // runnables of the latest action; an unlisted state only stores them.
        this.successCallback = successCallback;
        this.failCallback = failCallback;
        switch (actionState) {
            case 1:
                LogUtil.e("WeMediaClickCallbackImpl", "跳转市场");
                handleMarketJump(item);
                break;
            case 3:
                LogUtil.e("WeMediaClickCallbackImpl", "打开app");
                runSuccessCallback();
                break;
            case 2:
                LogUtil.e("WeMediaClickCallbackImpl", "安装app");
                runSuccessCallback();
                break;
            case 4:
                LogUtil.e("WeMediaClickCallbackImpl", "下载");
                checkNetworkAndDownload();
                break;
            case 5:
                LogUtil.e("WeMediaClickCallbackImpl", "下载中");
                showDownloadingToast();
                break;
        }
    }

    //下载中提示
    private void showDownloadingToast() {
        ToastUtil.showToastShort(R.string.bb_downloading);
    }






    public void runSuccessCallback() {
        if (successCallback != null) {
            successCallback.run();
        }
    }

    public void runFailCallback() {
        if (failCallback != null) {
            failCallback.run();
        }
    }

    private void handleMarketJump(Map<String, String> item) {
        // With no item data there is nothing to check, so the action simply succeeds.
        if (item == null || item.isEmpty()) {
            runSuccessCallback();
            return;
        }
        if ("1".equals(item.get("isSupportSilentDownload"))) {
            //静默下载
            runSuccessCallback();
        } else {
            String appKey = item.get("appKey");
            // When the tip is shown, no callback runs here.
            if (BizMarketTipHelper.getInstance().isShow(appKey, mediaData.getPlaces())) {
                BizMarketTipHelper.getInstance().show(appKey, item.get("appName"), mediaData.getPlaces());
            } else {
                runSuccessCallback();
            }
        }

    }

    /**
     * The flag is ignored; a passed verification counts as success.
     */
    private void onInstallSuccess(boolean fromInstall) {
        runSuccessCallback();
    }

    /**
     * Any verification failure, paused or not, runs the fail callback.
     */
    private void onDownloadFail(boolean isClickPause) {
        runFailCallback();
    }


    private void checkNetworkAndDownload() {
        // Without a network only a toast is shown, and neither callback runs.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.no_network);
            return;
        }
        // Places "16" skips all further checks and succeeds.
        if (String.valueOf(16).equals(mediaData.getPlaces())) {
            runSuccessCallback();
            return;
        }
        // The verify dialog appears only when NetUtil reports traffic use and ExitAdConfigManager
        // is enabled; otherwise success runs at once.
        if (!NetUtil.isUseTraffic() || !ExitAdConfigManager.INSTANCE.isEnabled()) {
            runSuccessCallback();
            return;
        }

        VerifyHelper.createBuilder()
                .setTitleKind(6)
                .setRequestVoice(false)
                .addSuccessListener(this::onInstallSuccess)
                .addFailListener(this::onDownloadFail)
                .show(App.get().getCurrentActivity());
    }

}
