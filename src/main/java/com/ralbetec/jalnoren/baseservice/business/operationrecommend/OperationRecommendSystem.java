/*
 * Holds one component per Constants.Position and routes click, data-load, list and QR-dialog
 * requests to the matching component through switches. Each component is created on first use by
 * its getter and then reused, so data loaded by dealConfigData is what later getRecommendBeanList,
 * clickRecommend and showQrCodeDialog calls see. Positions without a case in a switch are ignored,
 * or get null from getRecommendBeanList. A null position throws NullPointerException in every
 * switch.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.MvLeftBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.PaySuccessBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.RecommendAdBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.VideoVipEntryBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.VipHintGetWealBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo.WelcomePageBottomLeftBo;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;

import java.util.List;

/**
 * 描述：体系管理
 */

public class OperationRecommendSystem {
    /**
     * Lazily created by getInstance with a double null check under the class lock.
     */
    private static OperationRecommendSystem instance;

    public static OperationRecommendSystem getInstance() {
        if (null == instance) {
            synchronized (OperationRecommendSystem.class) {
                if (null == instance) {
                    instance = new OperationRecommendSystem();
                }
            }
        }
        return instance;
    }


    /**
     * 推荐组件 集合
     */
    private MvLeftBo mvLeftBo;
    /**
     * Each component field stays null until its getter creates it; the switches below always go
     * through the getters, never the fields.
     */
    private PaySuccessBo paySuccess;
    private RecommendAdBo recommendAdBo;
    private VideoVipEntryBo videoVipEntryBo;
    private VipHintGetWealBo vipHintGetWealBo;
    private WelcomePageBottomLeftBo welcomePageBottomLeftBo;

    /**
     * 推荐位点击回调
     */
    public void clickRecommend(Constants.Position position, int configId, IClickRecommend iClickRecommend) {
        // Forwards the click to the component for this position, which resolves configId itself.
        // Positions with no case here are silently ignored.
        switch (position) {
            case PAY_SUCCESS:
                getPaySuccess().clickRecommend(configId, iClickRecommend);
                break;
            case RECOMMEND_AD:
                getRecommendAdBo().clickRecommend(configId, iClickRecommend);
                break;
            case VIP_HINT_GET_WEAL:
                getVipHintGetWealBo().clickRecommend(configId, iClickRecommend);
                break;
            case WELCOME_PAGE_BOTTOM_LEFT:
                getWelcomePageBottomLeftBo().clickRecommend(configId, iClickRecommend);
                break;
            case MV_LEFT:
                getMvLeftBo().clickRecommend(configId, iClickRecommend);
                break;
            case VIDEO_VIP_ENTRY:
                getVideoVipEntryBo().clickRecommend(configId, iClickRecommend);
                break;
        }
    }

    public void dealConfigData(Constants.Position position) {
        if (!OperationRecommendHelper.isOverLollipop()) {
            ORLog.e("OR_CORE", "5.0以下不处理不展示");
            return;
        }
        // Each of the six listed positions calls loadData on its component, creating the component
        // first if needed.
        switch (position) {
            case PAY_SUCCESS:
                getPaySuccess().loadData();
                break;
            case RECOMMEND_AD:
                getRecommendAdBo().loadData();
                break;
            case VIP_HINT_GET_WEAL:
                getVipHintGetWealBo().loadData();
                break;
            case WELCOME_PAGE_BOTTOM_LEFT:
                getWelcomePageBottomLeftBo().loadData();
                break;
            case MV_LEFT:
                getMvLeftBo().loadData();
                break;
            case VIDEO_VIP_ENTRY:
                getVideoVipEntryBo().loadData();
                break;
        }
    }

    /**
     * The component is created on the first call and the same object is returned afterwards.
     */
    public MvLeftBo getMvLeftBo() {
        if (null == mvLeftBo) {
            mvLeftBo = new MvLeftBo();
        }
        return mvLeftBo;
    }

    public PaySuccessBo getPaySuccess() {
        if (null == paySuccess) {
            paySuccess = new PaySuccessBo();
        }
        return paySuccess;
    }

    public RecommendAdBo getRecommendAdBo() {
        if (null == recommendAdBo) {
            recommendAdBo = new RecommendAdBo();
        }
        return recommendAdBo;
    }

    /**
     * Returns whatever the component holds, which may be empty or null before loadData has run;
     * unlisted positions return null.
     */
    public List<OperationRecommendBean> getRecommendBeanList(Constants.Position position) {
        switch (position) {
            case PAY_SUCCESS:
                return getPaySuccess().getRecommendBeanList();
            case RECOMMEND_AD:
                return getRecommendAdBo().getRecommendBeanList();
            case VIP_HINT_GET_WEAL:
                return getVipHintGetWealBo().getRecommendBeanList();
            case WELCOME_PAGE_BOTTOM_LEFT:
                return getWelcomePageBottomLeftBo().getRecommendBeanList();
            case MV_LEFT:
                return getMvLeftBo().getRecommendBeanList();
            case VIDEO_VIP_ENTRY:
                return getVideoVipEntryBo().getRecommendBeanList();
        }
        return null;
    }

    public VideoVipEntryBo getVideoVipEntryBo() {
        if (null == videoVipEntryBo) {
            videoVipEntryBo = new VideoVipEntryBo();
        }
        return videoVipEntryBo;
    }

    public VipHintGetWealBo getVipHintGetWealBo() {
        if (null == vipHintGetWealBo) {
            vipHintGetWealBo = new VipHintGetWealBo();
        }
        return vipHintGetWealBo;
    }

    public WelcomePageBottomLeftBo getWelcomePageBottomLeftBo() {
        if (null == welcomePageBottomLeftBo) {
            welcomePageBottomLeftBo = new WelcomePageBottomLeftBo();
        }
        return welcomePageBottomLeftBo;
    }

    /**
     * Only five positions have a case here; PAY_SUCCESS has none, so QR-dialog requests for it do
     * nothing.
     */
    public void showQrCodeDialog(Activity activity, Constants.Position position, IShowQrCodeListener iShowQrCodeListener) {
        switch (position) {
            case VIP_HINT_GET_WEAL:
                getVipHintGetWealBo().showQrCodeDialog(activity, iShowQrCodeListener);
                break;
            case RECOMMEND_AD:
                getRecommendAdBo().showQrCodeDialog(activity, iShowQrCodeListener);
                break;
            case MV_LEFT:
                getMvLeftBo().showQrCodeDialog(activity, iShowQrCodeListener);
                break;
            case VIDEO_VIP_ENTRY:
                getVideoVipEntryBo().showQrCodeDialog(activity, iShowQrCodeListener);
                break;
            case WELCOME_PAGE_BOTTOM_LEFT:
                getWelcomePageBottomLeftBo().showQrCodeDialog(activity, iShowQrCodeListener);
                break;
        }
    }
}
