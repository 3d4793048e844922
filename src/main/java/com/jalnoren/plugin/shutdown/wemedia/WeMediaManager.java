/*
 * Holds the one ad currently bound to the exit screen and its click handler, so app-wide ad events
 * reach that screen. bindAdMedia replaces both and clear drops both. onWeMediaEvent acts only on
 * events whose appKey matches the bound ad.
 */
package com.jalnoren.plugin.shutdown.wemedia;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.bean.AdMediaBean;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

public class WeMediaManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static WeMediaManager INSTANCE = new WeMediaManager();
    private AdMediaBean adMediaBean;
    private WeMediaClickHandler clickCallback;

    private WeMediaManager() {
    }

    public static WeMediaManager getInstance() {
        return INSTANCE;
    }


    public void clear() {
        if (adMediaBean != null) {
            adMediaBean = null;
        }
        if (clickCallback != null) {
            clickCallback = null;
        }
    }

    /**
     * 绑定自媒体数据
     */
    public void bindAdMedia(AdMediaBean adMediaBean) {
        // The argument must be non-null, because the new handler is set on it right away.
        this.adMediaBean = adMediaBean;

        clickCallback = new WeMediaClickHandler(adMediaBean);
        this.adMediaBean.setIWeMediaClickCallback(clickCallback);
    }

    /**
     * 处理事件
     */
    public void onWeMediaEvent(WeMediaData mWeMediaData) {
        // Ignored when nothing is bound or the appKeys differ (TextUtils.equals treats two nulls
        // as equal); a cancel runs the failure path, any other event closes.
        if (mWeMediaData != null) {
            if (adMediaBean != null) {
                if (TextUtils.equals(adMediaBean.getAppKey(), mWeMediaData.getAppKey())) {
                    if (clickCallback != null) {
                        if (mWeMediaData.isCancel()) {
                            clickCallback.runFailureAndClose();
                        } else {
                            clickCallback.closeDialog();
                        }
                    }
                }
            }
        }
    }


}
