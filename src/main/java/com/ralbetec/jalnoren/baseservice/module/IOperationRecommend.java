/*
 * Contract for operation recommendations grouped by screen position. A caller initialises,
 * requests a position's config and reads its bean list, then handles clicks, QR-code dialogs or
 * recommendation ad dialogs shown on an Activity.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;

import java.util.List;

/**
 * description: 运营推荐服务,依赖Activity
 */
public interface IOperationRecommend {
    void init();//初始化
    void requestConfigData(Constants.Position position);//请求配置表
    List<OperationRecommendBean> getRecommendBeanList(Constants.Position position);//获取推荐游戏位置配置表
    void clickRecommend(Constants.Position position, int index, IClickRecommend clickRecommend);//点击
    void showQrCodeDialog(Activity activity, Constants.Position position, IShowQrCodeListener qrCodeDialog);//二维码弹窗
    /**
     * Both showRecommendAd forms return a boolean and report through an IDialogListener; the
     * second adds a cpType string.
     */
    boolean showRecommendAd(Activity activity, String deployKey, String adDeviceKey, IDialogListener dialogListener);//运营推荐弹窗
    boolean showRecommendAd(Activity activity, String deployKey, String adDeviceKey, String cpType, IDialogListener dialogListener);//运营推荐弹窗
}
