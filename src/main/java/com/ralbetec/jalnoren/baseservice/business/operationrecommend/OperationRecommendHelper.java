/*
 * Static helpers decide what happens when a recommendation bean is clicked: a mini-program launch,
 * a local QR-code dialog, or a web page opened in the system browser or in CommonWebViewActivity.
 * The helpers also check whether a bean's parameters are usable and whether it falls inside its
 * time window. clickRecommend branches on the bean's openType through isOpenMiniProgram and
 * isOpenUrlAction and reports the path it takes through IClickRecommend. The URL path runs through
 * openWebViewWithPosition into openWebView, which debounces, checks the network, and attaches
 * purchase-trace data that handleShajarData builds from a place string. The class holds no fields
 * of its own; the only state shared between calls is the Once marker keyed on TAG.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog.RecommendQrCodeDialog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceData;
import com.ralbetec.jalnoren.baseservice.purchasetrace.PurchaseTraceManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BusinessAdUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.io.File;

import jonathanfinerty.once.Once;

/**
 * 描述： 辅助类
 */

public class OperationRecommendHelper {


    /**
     * Besides tagging log lines, TAG is the Once key that openWebView uses for its debounce, so
     * changing it changes which marker is checked and set.
     */
    public static final String TAG = "运营推荐组件";


    /**
     * Null or empty paths return false without touching the file system; otherwise the result is
     * whether anything exists at that path.
     */
    public static boolean checkFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * Beans whose openType matches neither branch, and URL beans with an empty openUrl, do nothing
     * and fire no callback. A null bean is only logged. iClickRecommend must be non-null whenever
     * a branch that calls it is reached.
     */
    public static void clickRecommend(Constants.Position position, OperationRecommendBean bean, final IClickRecommend iClickRecommend) {
        if (bean == null) {
            ORLog.i("OR_CORE", "clickRecommend bean == null");
            return;
        }
        if (isOpenMiniProgram(bean.getOpenType())) {
            // The openMinProgram callback fires before the launch is attempted, and the boolean
            // that openMiniProgram returns is not checked here.
            if (ApkUtil.isInstalledWeiXin() && !bean.isErrorToOpenMiniProgram()) {
                iClickRecommend.openMinProgram();
                openMiniProgram(bean.getMiniType(), bean.getMiniId(), bean.getMiniprogramPath());
            } else {
                // This fallback is reached when ApkUtil.isInstalledWeiXin is false or the bean
                // reports isErrorToOpenMiniProgram; it needs the downloaded QR image on local
                // storage.
                if (checkFile(bean.getLocalQrCodeImagePath())) {
                    // If getCurrentActivity returns null, showQrCodeDialog logs and returns
                    // without calling the listener, but the log line below is still written.
                    showQrCodeDialog(AppContextHolder.getCurrentActivity(), bean, new IShowQrCodeListener() {
                        @Override
                        public void close() {
                            iClickRecommend.closeQRCodeDialog();
                        }

                        @Override
                        public void show(String qrCodeImagePath) {
                            iClickRecommend.openQRCodeDialog(qrCodeImagePath);
                        }
                    });
                    ORLog.i("OR_CORE", "跳转失败，并展示二维码弹窗");
                } else {
                    // Only the not-installed case calls error(); when the app is installed but the
                    // local QR file is missing, the user gets a toast and no callback fires.
                    if (!ApkUtil.isInstalledWeiXin()) {
                        ToastUtil.showToastLong("设备未安装微信，跳转失败。");
                        iClickRecommend.error();
                    } else {
                        ToastUtil.showToastLong("加载失败，请稍后重试。");
                    }
                }
            }
        } else if (isOpenUrlAction(bean.getOpenType()) && !TextUtils.isEmpty(bean.getOpenUrl())) {
            iClickRecommend.openWebView();
            // The trace data may be null, in which case null name and from are passed on and
            // handleShajarData falls back to its fixed per-place labels.
            PurchaseTraceData data = iClickRecommend.getPurchaseTraceData();
            // The landscape flag is true only when getWebIsLandscape is exactly "1"; the place
            // string comes from the position.
            openWebViewWithPosition(position, bean.getOpenUrl(), bean.getIsSystemBrowser(), TextUtils.equals(bean.getWebIsLandscape(), "1"), data != null ? data.getName() : null, data != null ? data.getFrom() : null);
        }
    }

    /**
     * The result is the text after the last '/', or the whole string when there is none, because
     * lastIndexOf returns -1 and -1 + 1 = 0. For example, "a/b/qr.png" gives "qr.png". A null path
     * is logged as "null", then substring throws, and the catch returns "".
     */
    public static String getFileName(String filePath) {
        try {
            ORLog.i("OR_CORE", " path = " + filePath);
            return filePath.substring(filePath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Only PAY_SUCCESS and VIP_HINT_GET_WEAL map to place keys; every other position yields "",
     * for which handleShajarData builds no trace data. A null position throws NullPointerException
     * at the switch.
     */
    public static String getPlaceWithPosition(Constants.Position position) {
        switch (position) {
            case PAY_SUCCESS:
                return "PAY_SUCCESS";
            case VIP_HINT_GET_WEAL:
                return "VIP_HINT";
            default:
                return "";
        }
    }

    /**
     * Unknown types yield "", which means no trace data is attached. A null type throws
     * NullPointerException at the switch.
     */
    public static String getPlaceWithType(String type) {
        switch (type) {
            case "rec_ad_pc_login":
                return "LOGIN";
            case "rec_ad_purchasing_buy":
                return "APP_PURCHASE";
            case "rec_ad_vip_buy":
                return "VIP_BUY";
            default:
                return "";
        }
    }

    public static long getRegisterDate() {
        return BizAccountHelper.getInstance().getRegisterDate();
    }

    /**
     * Returns null for an empty openUrl or for a place not listed, "" included. For VIP_HINT,
     * VIP_BUY and PAY_SUCCESS, a non-empty linkFrom becomes the first constructor argument
     * together with linkType, and the fixed label goes in through setNewName. Without linkFrom,
     * the fixed label and a fixed second argument are used instead. LOGIN and APP_PURCHASE ignore
     * linkFrom and linkType. place must be non-null; both getPlaceWith methods return "" rather
     * than null.
     */
    private static PurchaseTraceData handleShajarData(String place, String openUrl, String linkFrom, String linkType) {
        if (TextUtils.isEmpty(openUrl)) {
            return null;
        }
        PurchaseTraceData data = null;
        switch (place) {
            case "VIP_HINT":
                if (!TextUtils.isEmpty(linkFrom)) {
                    data = new PurchaseTraceData(linkFrom, linkType);
                    data.setNewName("会员中心领取福利按钮");
                } else {
                    data = new PurchaseTraceData("会员中心领取福利按钮", "会员中心");
                }
                break;
            case "LOGIN":
                data = new PurchaseTraceData("运营推荐位-家长中心登录成功", "家长中心");
                break;
            case "VIP_BUY":
                if (!TextUtils.isEmpty(linkFrom)) {
                    data = new PurchaseTraceData(linkFrom, linkType);
                    data.setNewName("运营推荐位-vip支付成功");
                } else {
                    data = new PurchaseTraceData("运营推荐位-vip支付成功", "会员中心");
                }
                break;
            case "PAY_SUCCESS":
                if (!TextUtils.isEmpty(linkFrom)) {
                    data = new PurchaseTraceData(linkFrom, linkType);
                    data.setNewName("会员中心支付成功页面");
                } else {
                    data = new PurchaseTraceData("会员中心支付成功页面", "会员中心");
                }
                break;
            case "APP_PURCHASE":
                data = new PurchaseTraceData("运营推荐位-内购支付成功", "游戏层页面");
                break;
        }
        if (data == null) {
            return null;
        }
        // The activity id is derived from the URL being opened, so trace data always matches the
        // page actually loaded.
        data.setActivity(PurchaseTraceManager.getActivityId(openUrl));
        return data;
    }

    /**
     * Returns true when the bean can't be acted on: it is null, or its openType is neither "8" nor
     * "2". A mini-program bean counts as bad only when it is flagged as an error and also has no
     * remote QR image; note that getQrCodeImage is checked here, not the local path that
     * clickRecommend uses. A URL bean counts as bad when its openUrl is empty.
     */
    public static boolean isErrorParamsRecommend(OperationRecommendBean bean) {
        if (bean == null) {
            return true;
        }
        if (!isOpenMiniProgram(bean.getOpenType()) && !isOpenUrlAction(bean.getOpenType())) {

            return true;
        }
        if (isOpenMiniProgram(bean.getOpenType())) {
            return bean.isErrorToOpenMiniProgram() && TextUtils.isEmpty(bean.getQrCodeImage());
        } else if (isOpenUrlAction(bean.getOpenType())) {

            return TextUtils.isEmpty(bean.getOpenUrl());

        } else {
            return false;
        }
    }

    /**
     * A zero bound means that side is open, and both bounds are exclusive. For example, with
     * start=1000 and end=0, the result is true only once the current millisecond clock exceeds
     * 1000; with both bounds zero, it is always true.
     */
    public static boolean isInShowTime(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        if (startTime == 0 && endTime == 0) {
            return true;
        } else {
            if (startTime == 0) {
                return currentTime < endTime;
            } else if (endTime == 0) {
                return currentTime > startTime;
            } else {
                return currentTime > startTime && currentTime < endTime;
            }
        }
    }

    /**
     * bean must be non-null; its start and end times are passed through to the overload above.
     */
    public static boolean isInShowTime(OperationRecommendBean bean) {
        return isInShowTime(bean.getStartTime(), bean.getEndTime());
    }

    public static boolean isLogin() {
        return BizAccountHelper.getInstance().isLogin();
    }


    public static boolean isMembers() {
        return BizAccountHelper.getInstance().isMembers();
    }

    /**
     * This is an exact string comparison, so null or any other value gives false.
     */
    public static boolean isOpenMiniProgram(String openType) {
        return "8".equals(openType);
    }

    public static boolean isOpenUrlAction(String openType) {
        return "2".equals(openType);
    }

    public static boolean isOverLollipop() {
        return true;
    }

    public static void loadImage(ImageView imageView, String url) {
        BBImageLoader.loadImage(imageView, url);
    }

    public static void loadImage(ImageView imageView, String url, int defaultResId) {
        BBImageLoader.loadImage(imageView, url, defaultResId);
    }

    /**
     * Passes the arguments to BusinessAdUtil and returns its success flag unchanged.
     */
    public static boolean openMiniProgram(int miniType, String miniId, String miniprogramPath) {
        return BusinessAdUtil.openMiniProgram(miniType, miniId, miniprogramPath);
    }


    /**
     * A second call within 500 ms of the last marked call returns silently. The marker is set
     * before the network check, so an attempt while offline still blocks repeats for 500 ms. The
     * system browser is used only when isSystemBrowser is exactly "1"; otherwise
     * CommonWebViewActivity is started with portrait set to !isScreenLandscape, and only that
     * in-app path carries purchase-trace data.
     */
    private static void openWebView(String place, String openUrl, String isSystemBrowser, boolean isScreenLandscape, String linkFrom, String linkType) {
        // 500 毫秒内防止重复打开
        if (Once.beenDone(500L, TAG)) {
            return;
        } else {
            Once.markDone(TAG);
        }
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(AppContextHolder.getApplication().getString(R.string.bb_network_error));
            return;
        }
        if ("1".equals(isSystemBrowser)) {
            ApkUtil.openBrowser(openUrl, 0);
        } else {
            CommonWebViewActivity
                    .toActivity(!isScreenLandscape, openUrl)
                    .setPurchaseTraceInfo(handleShajarData(place, openUrl, linkFrom, linkType))
                    .startActivity(AppContextHolder.getCurrentActivity());
        }
    }

    /**
     * Differs from openWebViewWithType only in how the place key is derived: here it comes from a
     * Position enum.
     */
    public static void openWebViewWithPosition(Constants.Position position, String openUrl, String isSystemBrowser, boolean isScreenLandscape, String linkFrom, String linkType) {
        String place = getPlaceWithPosition(position);
        openWebView(place, openUrl, isSystemBrowser, isScreenLandscape, linkFrom, linkType);
    }

    /**
     * Here the place key comes from an ad type string, and the place and URL are logged before
     * opening.
     */
    public static void openWebViewWithType(String type, String openUrl, String isSystemBrowser, boolean isScreenLandscape, String linkFrom, String linkType) {
        String place = getPlaceWithType(type);
        LogUtil.i(TAG, "place：" + place);
        LogUtil.i(TAG, "openUrl：" + openUrl);
        openWebView(place, openUrl, isSystemBrowser, isScreenLandscape, linkFrom, linkType);
    }

    /**
     * operationRecommendBean must be non-null, because its path is logged before the activity
     * check. The dialog is built and shown through HandlerUtil.runOnUiThread, so this method can
     * be called off the main thread; the listener is handed to the dialog, and the dialog decides
     * when to call it.
     */
    public static void showQrCodeDialog(final Activity activity, final OperationRecommendBean operationRecommendBean, final IShowQrCodeListener iShowQrCodeListener) {
        ORLog.i("OR_CORE", "本地二维码图片地址：" + operationRecommendBean.getLocalQrCodeImagePath());
        if (activity == null) {
            ORLog.i("OR_CORE", "本地二维码 activity == null");
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new RecommendQrCodeDialog(activity, operationRecommendBean.getConfigId(), operationRecommendBean.getLocalQrCodeImagePath(), iShowQrCodeListener).show();
            }
        });
    }
}
