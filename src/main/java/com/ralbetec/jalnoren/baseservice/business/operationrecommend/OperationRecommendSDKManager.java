/*
 * A singleton entry point implementing IOperationRecommend that forwards each call to
 * OperationRecommendSystem once init() has been called. Before init, every call logs an error and
 * returns null, false or nothing. requestConfigData registers a ConfigManager result callback the
 * first time it runs; every later call loads the requested position directly.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.RecommendAdBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IOperationRecommend;

import java.util.List;

public class OperationRecommendSDKManager implements IOperationRecommend {
    /**
     * Created lazily by getInstance with a double null check under the class lock.
     */
    private static OperationRecommendSDKManager instance;

    public static OperationRecommendSDKManager getInstance() {
        if (null == instance) {
            synchronized (OperationRecommendSDKManager.class) {
                if (null == instance) {
                    instance = new OperationRecommendSDKManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否初始化
     */
    private boolean isInit;

    /**
     * 是否添加过监听配置变化的事件
     */
    private boolean isAddedConfigListener;


    @Override
    public void clickRecommend(Constants.Position position, int configId, IClickRecommend iClickRecommend) {
        if (isError()) {
            return;
        }
        OperationRecommendSystem.getInstance().clickRecommend(position, configId, iClickRecommend);
    }

    @Override
    public List<OperationRecommendBean> getRecommendBeanList(Constants.Position position) {
        if (isError()) {
            return null;
        }
        return OperationRecommendSystem.getInstance().getRecommendBeanList(position);
    }

    /**
     * init only sets the flag; repeated calls change nothing.
     */
    @Override
    public void init() {
        isInit = true;
        ORLog.i("OR_CORE", "isInit end");
    }

    /**
     * The error is logged on every gated call made before init, not just the first.
     */
    protected boolean isError() {
        if (!isInit) {
            ORLog.e("OR_CORE", "SDK未初始化");
            return true;
        }
        return false;
    }

    /**
     * The first call sets the flag and registers a callback that captures that call's position, so
     * the first position is loaded only when ConfigManager reports a result. From then on, every
     * config result reloads that first position. Later calls load their own position at once. For
     * example, a first call with PAY_SUCCESS followed by a call with MV_LEFT loads MV_LEFT
     * immediately, while config results keep reloading PAY_SUCCESS.
     */
    @Override
    public void requestConfigData(final Constants.Position position) {
        if (isError()) {
            return;
        }
        if (isAddedConfigListener) {
            OperationRecommendSystem.getInstance().dealConfigData(position);
        } else {
            isAddedConfigListener = true;
            ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    ORLog.i("OR_CORE", "全局配置回调: " + isSuccess);
                    OperationRecommendSystem.getInstance().dealConfigData(position);
                }
            });
        }
    }

    @Override
    public void showQrCodeDialog(Activity activity, Constants.Position position, IShowQrCodeListener iShowQrCodeListener) {
        if (isError()) {
            return;
        }
        OperationRecommendSystem.getInstance().showQrCodeDialog(activity, position, iShowQrCodeListener);
    }

    /**
     * Delegates with an empty linkFrom and passes content in the linkType slot.
     */
    @Override
    public boolean showRecommendAd(Activity activity, String type, String content, IDialogListener iDialogListener) {
        if (isError()) {
            return false;
        }
        return showRecommendAd(activity, type, "", content, iDialogListener);
    }

    /**
     * Always uses the RECOMMEND_AD component regardless of type; type is only passed on for that
     * component to interpret.
     */
    @Override
    public boolean showRecommendAd(Activity activity, String type, String linkFrom, String linkType, IDialogListener iDialogListener) {
        if (isError()) {
            return false;
        }
        RecommendAdBo recommendAdBo = OperationRecommendSystem.getInstance().getRecommendAdBo();
        return recommendAdBo.showRecommendAd(activity, type, linkFrom, linkType, iDialogListener);
    }
}
