/*
 * Fetches and serves operation-recommendation ads for the recommend-ad placement.
 * downloadResource() walks the bean list one index at a time. It downloads each bean's image and,
 * for mini-program open types, its QR image, and each download callback moves on to the next index
 * until the list ends; isHandlerData keeps a second walk from starting in the meantime.
 * showRecommendAd() later picks a bean through getData, which accepts only beans whose image is
 * already on disk and records a show in a preferences counter keyed by config id. sortData() moves
 * every "rec_ad_vip_buy" bean behind the rest, so those beans are tried last.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.ORLog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.dialog.RecommendAdDialog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IProcessLogic;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 介绍： 推荐广告
 */
public class RecommendAdBo extends BaseRecommendBo {
    /**
     * Preferences store read by this class: an int show count under each config id, and a boolean
     * clicked flag under "pc_rec_" plus the config id.
     */
    public static final String FILE_NAME_SP = "SP_WE_MEDIA_966";
    /**
     * Index into operationRecommendBeanList of the bean whose resources are being fetched;
     * downloadResource() resets it to 0 and handlerNextData advances it.
     */
    private int currentIndex;
    /**
     * Set while a download walk is running; downloadResource() returns at once while it is true,
     * so only one walk moves currentIndex at a time.
     */
    private boolean isHandlerData = false;

    /**
     * Called once the index passes the end of the list, which lets the next downloadResource()
     * call start a fresh walk.
     */
    private void endHandlerData() {
        ORLog.i(getLogTag(), "endRequestAdList");
        isHandlerData = false;
    }

    /**
     * Takes the first bean with this mark that is in its show time, fits the user type, is not
     * clicked and passes the package filter, and that also passes getDataWithFinalLogic; a bean
     * that fails the final checks is skipped and later beans are tried.
     */
    private OperationRecommendBean getData(String mark, String packageId) {
        if (operationRecommendBeanList == null || operationRecommendBeanList.isEmpty()) {
            return null;
        }

        for (OperationRecommendBean operationRecommendBean : operationRecommendBeanList) {
            if (!TextUtils.equals(mark, operationRecommendBean.getMark())) {
                continue;
            }
            String configId = operationRecommendBean.getConfigId();

            if (!OperationRecommendHelper.isInShowTime(operationRecommendBean)) {
                ORLog.i(getLogTag(), "数据已过有效期或者还未到展示时间，不展示" + configId);
                continue;
            }

            if (!isRightUserType(operationRecommendBean.getUserType())) {
                ORLog.i(getLogTag(), "获取时，用户类型不匹配，跳过该条数据，数据md5值为" + configId);
                continue;
            }

            // Beans with the "rec_ad_vip_buy" mark skip the clicked-flag check and can be shown
            // again after a click, still bounded by the show count checked in isRightAdData.
            if (!"rec_ad_vip_buy".equals(mark) && getSp().getBoolean("pc_rec_" + configId, false)) {
                ORLog.i(getLogTag(), "此数据已经展示并被点击，数据md5值为" + configId);
                continue;
            }

            // 如果是vip收银台下发的渠道
            if ("rec_ad_vip_buy".equals(mark)) {
                ORLog.i(getLogTag(), "会员中心套餐支付成功时机");
                if (operationRecommendBean.getPackageID() != null && !operationRecommendBean.getPackageID().isEmpty()) {
                    ORLog.i(getLogTag(), "下发套餐列表不为空，需要判断支付成功的套餐是否在list里面，否则走没有配置套餐的弹窗。");
                    ORLog.i(getLogTag(), "bean.getPackageID()：" + JsonUtil.toJson(operationRecommendBean.getPackageID()));
                    ORLog.i(getLogTag(), "packageId：" + packageId);
                    if (operationRecommendBean.getPackageID().contains(packageId)) {
                        ORLog.i(getLogTag(), "在下发的套餐列表内，展示这个运营推荐");
                    } else {
                        ORLog.i(getLogTag(), "不在下发的套餐列表内，不展示这个运营推荐");
                        continue;
                    }
                } else {
                    ORLog.i(getLogTag(), "下发套餐列表为空，接下来走没有配置套餐的弹窗。");
                }
            }

            // A null result means the bean failed the show-count or image checks, so the loop
            // moves on to the next matching bean.
            OperationRecommendBean result = getDataWithFinalLogic(operationRecommendBean);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Nullable
    private OperationRecommendBean getDataWithFinalLogic(OperationRecommendBean operationRecommendBean) {
        if (isRightAdData(operationRecommendBean)) {
            updateShowNumber(operationRecommendBean);
            operationRecommendBean.setLocalImagePath(getFullPath(operationRecommendBean.getImage()));
            if (OperationRecommendHelper.isOpenMiniProgram(operationRecommendBean.getOpenType())) {
                operationRecommendBean.setLocalQrCodeImagePath(getQrCodeImageFullPath(operationRecommendBean.getQrCodeImage()));
            }
            ORLog.i(getLogTag(), JsonUtil.toJson(operationRecommendBean));
            return operationRecommendBean;
        }
        return null;
    }

    /**
     * Local file for an image: imagePath followed by the file name OperationRecommendHelper
     * derives from the image address.
     */
    private String getFullPath(String name) {
        return imagePath + OperationRecommendHelper.getFileName(name);
    }

    private CachedPreferences getSp() {
        return CachedPreferences.getInstance(FILE_NAME_SP);
    }

    /**
     * Every fetch step ends here, so the list is walked once in order; when the incremented index
     * reaches the list size the walk ends, otherwise the next bean is fetched.
     */
    private void handlerNextData() {
        if (++currentIndex >= operationRecommendBeanList.size()) {
            endHandlerData();
        } else {
            startDownLoadRes();
        }
    }

    /**
     * Calls processLogic.end() exactly once on every path (null bean, no QR address, QR file
     * present, or download finished whatever its result), so the download walk always continues.
     */
    private void handlerQRCodeLogic(OperationRecommendBean bean, IProcessLogic processLogic) {
        ORLog.i(getLogTag(), "打开方式-小程序,处理二维码图片逻辑");
        if (bean == null) {
            processLogic.end();
            return;
        }

        if (TextUtils.isEmpty(bean.getQrCodeImage())) {
            ORLog.i(getLogTag(), "二维码路径为空");
            processLogic.end();
            return;
        }

        String qrCodeImageFullPath = getQrCodeImageFullPath(bean.getQrCodeImage());//获取本地二维码图片全路径
        if (OperationRecommendHelper.checkFile(qrCodeImageFullPath)) {
            ORLog.i(getLogTag(), "二维码已经存在");
            processLogic.end();
            return;
        }

        DownloadManager.downloadImage(bean.getQrCodeImage(), qrCodeImageFullPath, new IconDownloadListener() {
            @Override
            public void onCompleted(boolean isSuccess) {
                ORLog.i(getLogTag(), "二维码下载完成，结果：" + isSuccess);
                processLogic.end();
            }
        });
    }

    /**
     * True when the registration time falls on today's date in Shanghai time; any exception while
     * reading it yields false.
     */
    private boolean isNewRegister() {
        try {
            long registerDate = OperationRecommendHelper.getRegisterDate();
            ORLog.i(getLogTag(), "用户注册时间为：" + registerDate);
            return isSameDay(registerDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the configured user type: "1" non-paying, "2" paying, "3" registered today, "4" logged
     * in; any other value rejects the bean.
     */
    private boolean isRightUserType(String userType) {
        boolean isBuy = OperationRecommendHelper.isMembers();
        boolean isLogin = OperationRecommendHelper.isLogin();
        ORLog.i(getLogTag(), "用户是否付费：" + isBuy);
        ORLog.i(getLogTag(), "用户是否登录：" + isLogin);
        switch (userType) {
            case "1":
                ORLog.i(getLogTag(), "判断是否非付费用户：" + !isBuy);
                return !isBuy;
            case "2":
                ORLog.i(getLogTag(), "判断是否付费用户：" + isBuy);
                return isBuy;
            case "3":
                return isNewRegister();
            case "4":
                ORLog.i(getLogTag(), "判断是否登录用户：" + isLogin);
                return isLogin;
            default:
                return false;
        }
    }

    /**
     * Compares yyyyMMdd strings in Asia/Shanghai time, so only the calendar day counts. 23:50 and
     * 00:10 of the next Shanghai day give false although they are 20 minutes apart, while 00:05
     * and 23:55 of one day give true.
     */
    private boolean isSameDay(long modifyTime) {
        ORLog.i(getLogTag(), "判断是否是同一天：" + modifyTime);
        DateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

        Date now = new Date();
        Date old = new Date(modifyTime);
        try {
            boolean result = TextUtils.equals(fmt.format(now), fmt.format(old));
            ORLog.i(getLogTag(), "判断是否是同一天：" + result);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Handles the bean at currentIndex. A null bean or one without an image is skipped. An image
     * already on disk skips its download, but a mini-program bean still gets its QR image checked.
     * Otherwise downloadResource(bean, fullPath) fetches the image and moves on from its callback.
     */
    private void startDownLoadRes() {
        final OperationRecommendBean bean = operationRecommendBeanList.get(currentIndex);
        if (bean == null || TextUtils.isEmpty(bean.getImage())) {
            handlerNextData();
            return;
        }

        String fullPath = getFullPath(bean.getImage());

        if (OperationRecommendHelper.checkFile(fullPath)) {
            ORLog.i(getLogTag(), "文件已经存在");
            if (OperationRecommendHelper.isOpenMiniProgram(bean.getOpenType())) {
                handlerQRCodeLogic(bean, new IProcessLogic() {
                    @Override
                    public void end() {
                        handlerNextData();
                    }
                });
            } else {
                handlerNextData();
            }
        } else {
            ORLog.i(getLogTag(), "文件不存在，下载");
            downloadResource(bean, fullPath);
        }
    }

    private void startHandlerData() {
        isHandlerData = true;
    }

    /**
     * Placement settings given to BaseRecommendBo: config key, sub-path, log tag and position for
     * the recommend-ad slot.
     */
    @Override
    protected String getConfigKey() {
        return "matrix_Business_Recommend";
    }

    @Override
    protected String getSecondPath() {
        return "wemedia";
    }

    @Override
    protected String getTAG() {
        return "展示时机";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.RECOMMEND_AD;
    }

    /**
     * A showNum of -1 means no limit; otherwise the limit is hit once the stored count reaches
     * showNum. Example: showNum 3 with 3 stored shows gives true, and showNum 0 is always limited.
     */
    protected boolean isLimitToShow(@NotNull OperationRecommendBean bean) {
        String configId = bean.getConfigId();
        if (-1 == bean.getShowNum()) {
            return false;
        }
        int currentShowNum = getSp().getInt(configId, 0);
        return currentShowNum >= bean.getShowNum();
    }

    /**
     * Checks run in order, and the first failure logs and returns false: show limit, configured
     * image, then the image file on disk, which is present only once a download walk has fetched
     * it.
     */
    protected boolean isRightAdData(@NotNull OperationRecommendBean bean) {
        if (isLimitToShow(bean)) {
            ORLog.i(getLogTag(), "展示次数有误");
            return false;
        } else if (TextUtils.isEmpty(bean.getImage())) {
            ORLog.i(getLogTag(), "图片配置有误，图片地址为：" + bean.getImage());
            return false;
        } else if (!OperationRecommendHelper.checkFile(getFullPath(bean.getImage()))) {
            ORLog.i(getLogTag(), "文件不存在");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts the download walk from index 0; does nothing when the list is null or empty or a walk
     * is already running.
     */
    @Override
    public void downloadResource() {
        if (operationRecommendBeanList == null || operationRecommendBeanList.isEmpty()) {
            return;
        }
        if (isHandlerData) {
            return;
        }
        currentIndex = 0;
        startHandlerData();
        startDownLoadRes();
    }

    /**
     * requestType is matched against each bean's mark; returns false without a network or without
     * a matching bean or activity. A true result only means the dialog was posted to the UI
     * thread; a failure while building or showing it reaches the caller through
     * listener.showError().
     */
    public boolean showRecommendAd(final Activity activity, String requestType, final String packageId,
                                   final String analysis_id, final IDialogListener listener) {
        if (!NetUtil.isNetActive()) {
            ORLog.i(getLogTag(), "无网络，不展示");
            return false;
        }

        final OperationRecommendBean bean = getData(requestType, packageId);
        if (bean == null || activity == null) {
            return false;
        }
        // listener.show(bean) runs only after recommendAdDialog.show() returns without throwing.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    RecommendAdDialog recommendAdDialog = new RecommendAdDialog(activity, bean, analysis_id, listener);
                    recommendAdDialog.show();
                    if (listener != null) {
                        listener.show(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.showError();
                    }
                }
            }
        });

        return true;
    }

    /**
     * Keeps the order of the non-vip-buy beans and appends the "rec_ad_vip_buy" beans sorted by
     * package-list size, largest first, with a null or empty list counting as 0. Collections.sort
     * is stable, so equal sizes keep their earlier order. Example: vip-buy sizes 0, 2, 1 end up as
     * 2, 1, 0 after the other beans.
     */
    @Override
    public void sortData() {
        super.sortData();
        if (operationRecommendBeanList == null || operationRecommendBeanList.isEmpty()) {
            ORLog.i(getLogTag(), "排序数据：" + "operationRecommendBeanList is empty");
            return;
        }

        ORLog.i(getLogTag(), "排序前数据：" + JsonUtil.toJson(operationRecommendBeanList));

        List<OperationRecommendBean> normalList = new ArrayList<>();
        List<OperationRecommendBean> vipBuyList = new ArrayList<>();
        //将vip收银台渠道 与 其他渠道的运营推荐区分开
        for (OperationRecommendBean operationRecommendBean : operationRecommendBeanList) {
            if (TextUtils.equals(operationRecommendBean.getMark(), "rec_ad_vip_buy")) {
                vipBuyList.add(operationRecommendBean);
            } else {
                normalList.add(operationRecommendBean);
            }
        }

        // With no vip-buy beans the list is left exactly as the base sort produced it.
        if (vipBuyList.isEmpty()) {
            ORLog.i(getLogTag(), "排序数据： vipBuyList is empty，不进行排序");
            return;
        }

        //对vip收银台渠道的运营推荐进行排序
        //数据按套餐条数由 多 --> 少 的顺序排列
        Collections.sort(vipBuyList, new Comparator<OperationRecommendBean>() {
            @Override
            public int compare(OperationRecommendBean bean1, OperationRecommendBean bean2) {
                int num1 = bean1 == null || bean1.getPackageID() == null || bean1.getPackageID().isEmpty() ? 0 : bean1.getPackageID().size();
                int num2 = bean2 == null || bean2.getPackageID() == null || bean2.getPackageID().isEmpty() ? 0 : bean2.getPackageID().size();
                // The arguments are swapped to give descending order.
                return Integer.compare(num2, num1);
            }
        });

        //将其他渠道的运营推荐数据 与 vip收银台渠道的运营推荐数据相结合
        //vip收银台渠道的数据需要在最后面
        operationRecommendBeanList.clear();
        if (!normalList.isEmpty()) {
            operationRecommendBeanList.addAll(normalList);
        }
        operationRecommendBeanList.addAll(vipBuyList);

        ORLog.i(getLogTag(), "排序后数据：" + JsonUtil.toJson(operationRecommendBeanList));
    }

    /**
     * Reads the stored count for the config id, defaulting to 0, and writes it back plus one: a
     * fresh config goes from 0 to 1.
     */
    protected void updateShowNumber(@NotNull OperationRecommendBean bean) {
        String configId = bean.getConfigId();
        int currentShowNum = getSp().getInt(configId, 0);
        currentShowNum++;
        getSp().putInt(configId, currentShowNum);
    }

    /**
     * The callback does not look at the result: success and failure both go on to the QR step or
     * to the next bean.
     */
    private void downloadResource(final OperationRecommendBean bean, String fullPath) {
        ORLog.i(getLogTag(), "下载数据，地址= [" + bean.getImage() + " ],path = [ " + fullPath + " ]");
        DownloadManager.downloadImage(bean.getImage(), fullPath, new IconDownloadListener() {
            @Override
            public void onCompleted(boolean isCompleted) {
                if (OperationRecommendHelper.isOpenMiniProgram(bean.getOpenType())) {
                    handlerQRCodeLogic(bean, new IProcessLogic() {
                        @Override
                        public void end() {
                            handlerNextData();
                        }
                    });
                } else {
                    handlerNextData();
                }
            }
        });
    }
}
