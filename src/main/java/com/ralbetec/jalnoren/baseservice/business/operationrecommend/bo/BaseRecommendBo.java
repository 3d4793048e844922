/*
 * Builds the list of operation recommendations for one slot from a global config key. Entries
 * outside their show window, with unparseable data or with invalid params are dropped. The rest
 * are sorted by a subclass hook, and QR code images for mini-program entries are fetched on a
 * background thread into a per-subclass cache folder. Subclasses supply the folder name, config
 * key, log tag and Position. loadData and the download snapshot lock the same object, which guards
 * the shared list. clickRecommend stores the chosen entry, and showQrCodeDialog later reads it, so
 * a click must come before the dialog.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.ORLog;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IClickRecommend;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IShowQrCodeListener;
import com.ralbetec.jalnoren.baseservice.constants.BBFilePath;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.template.IconDownloadListener;
import com.ralbetec.jalnoren.utils.BBFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc: 运营推荐逻辑层。
 * <pre>
 *  - 主要控制的内容是：运营推荐获取配置、下载资源文件、点击运营推荐的跳转、显示二维码弹窗。
 *  - 此处的功能只负责基础运营数据的处理
 *  </pre>
 */
public abstract class BaseRecommendBo {

    private String position;
    /**
     * 运营推荐数据list
     */
    public List<OperationRecommendBean> operationRecommendBeanList;
    /**
     * 当前点击的运营数据
     */
    private OperationRecommendBean curOperationRecommendBean;
    /**
     * 统一前缀
     */
    private static final String SELF_PATH = BBFilePath.getROOT_PATH();
    /**
     * 推荐位统一的父级目录
     */
    private static final String IMAGE_PATH = "recommend/";
    /**
     * 推荐位图片的目录
     */
    public String imagePath;
    /**
     * 二维码图片的目录
     */
    public String qrCodeImagePath;
    /**
     * 二维码文件夹
     */
    private static final String QRCODE_PATH = "QR_CODE/";

    /**
     * 获取自己的二级目录名称
     */
    protected abstract String getSecondPath();

    /**
     * 获取配置的key
     */
    protected abstract String getConfigKey();

    /**
     * 获取 log TAG
     */
    protected abstract String getTAG();

    /**
     * 获取推荐位位置
     */
    protected abstract Constants.Position getPosition();

    public BaseRecommendBo() {
        // initPath runs from the base constructor before any subclass constructor body, so
        // getSecondPath must not depend on subclass instance fields. The shown subclasses return
        // literals.
        initPath();
        this.operationRecommendBeanList = new ArrayList<>();
    }

    /**
     * 对数据排序，子类可重写此方法
     */
    public void sortData() {
    }

    private void initPath() {
        // 每个子类自己的二级目录
        String secondPath = getSecondPath();
        // For PaySuccessBo the image folder is concat(root, "pay_success", "recommend/"), and the
        // QR folder appends "QR_CODE/" to it.
        this.imagePath = BBFileUtil.concat(SELF_PATH, secondPath, IMAGE_PATH);
        this.qrCodeImagePath = BBFileUtil.concat(imagePath, QRCODE_PATH);

        ORLog.i("OR_CORE", "iamgePath:" + imagePath);
        ORLog.i("OR_CORE", "qrCodeImagePath:" + qrCodeImagePath);

    }

    /**
     * 获取日志输出 TAG
     */
    protected String getLogTag() {
        // For PaySuccessBo this yields "OR_运营推荐_支付成功".
        return "OR_运营推荐_" + getTAG();
    }


    /**
     * 获取二维码图片完整路径（下载到本地的路径）
     * <pre>
     *     1、校验路径合法性
     *     2、获取二维码到本地全路径
     * </pre>
     *
     * @param qrCodeImgUrl 二维码文件链接
     * @return 二维码本地缓存的完整路径
     */
    public String getQrCodeImageFullPath(String qrCodeImgUrl) {
        // A null or empty URL yields "" instead of a path under the QR folder.
        if (TextUtils.isEmpty(qrCodeImgUrl)) {
            return "";
        }
        // The file name derived from the URL is appended by plain concatenation, so the same URL
        // always maps to the same cache file.
        return qrCodeImagePath + OperationRecommendHelper.getFileName(qrCodeImgUrl);
    }

    public List<OperationRecommendBean> getRecommendBeanList() {
        return operationRecommendBeanList;
    }

    /**
     * 加载配置数据
     */
    public synchronized void loadData() {
        try {

            // Cleared first, so every call fully replaces the previous entries. An empty config
            // leaves the list empty and skips sorting and downloading.
            operationRecommendBeanList.clear();

            String list = ConfigManager.getInstance().getFullConfigList(getConfigKey());

            ORLog.i(getLogTag(), "完整的全局配置->数据: " + list);

            if (!TextUtils.isEmpty(list)) {
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object array element throws, which ends the whole loop in the catch
                    // block. Entries already added are kept.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // 广告内容
                    String data = jsonObject.optString("data");
                    // 开始时间
                    long start = jsonObject.optLong("startTime");
                    // 结束时间
                    long stop = jsonObject.optLong("endTime");

                    // 判断时间
                    if (OperationRecommendHelper.isInShowTime(start, stop)) {
                        // 配置ID
                        String configId = jsonObject.optString("configID");
                        // 广告内容
                        OperationRecommendBean operationRecommendBean =
                                JsonUtil.fromJson(data, OperationRecommendBean.class);

                        // If the data cannot be turned into a bean, that entry is skipped and the
                        // rest still load.
                        if (operationRecommendBean == null) {
                            continue;
                        }

                        // 校验参数
                        if (OperationRecommendHelper.isErrorParamsRecommend(operationRecommendBean)) {
                            ORLog.i(getLogTag(), "错误的推荐数据: " + data);
                            continue;
                        }

                        // The config ID and time window come from the outer config object and
                        // overwrite whatever the inner data carried.
                        operationRecommendBean.setConfigId(configId);
                        operationRecommendBean.setStartTime(start);
                        operationRecommendBean.setEndTime(stop);
                        operationRecommendBeanList.add(operationRecommendBean);

                    }
                }
                // Sorting runs after filtering and before the download, so the download snapshot
                // reflects the sorted order.
                sortData();
                downloadResource();
            }
        } catch (Exception e) {
            // Any failure is only printed, and the list keeps whatever was added up to that point.
            e.printStackTrace();
        }
    }

    /**
     * 点击后，内部进行业务处理
     */
    public void clickRecommend(int position, IClickRecommend iClick) {

        if (this.operationRecommendBeanList == null || this.operationRecommendBeanList.isEmpty()) {
            ORLog.i(getLogTag(), "clickRecommend，operationRecommendBeanList error");
            return;
        }
        // position is an index into operationRecommendBeanList and must lie in 0..size-1.
        curOperationRecommendBean = operationRecommendBeanList.get(position);
        if (curOperationRecommendBean == null) {
            return;
        }
        OperationRecommendHelper.clickRecommend(getPosition(), curOperationRecommendBean, iClick);
    }

    /**
     * 显示二维码弹窗
     */
    public void showQrCodeDialog(Activity activity, IShowQrCodeListener showQrCodeListener) {
        // Uses the entry from the most recent clickRecommend call, which is null if no click has
        // happened yet.
        OperationRecommendHelper.showQrCodeDialog(activity, curOperationRecommendBean, showQrCodeListener);
    }

    public void downloadResource() {
        // Does nothing for an empty list. Otherwise the QR work runs on a ThreadManager thread, so
        // loadData returns without waiting for downloads.
        if (this.operationRecommendBeanList != null && !this.operationRecommendBeanList.isEmpty()) {
            ThreadManager.run(new Runnable() {
                @Override
                public void run() {
                    // 进行二维码下载，并保存到指定文件夹下
                    downloadQrCodeLogic();
                }
            });
        }
    }

    /**
     * 进行二维码下载，并保存到指定文件夹下
     */
    private void downloadQrCodeLogic() {

        List<OperationRecommendBean> snapshot;
        synchronized (this) {
            // The list is copied under the lock and iterated outside it, so slow downloads do not
            // block a concurrent loadData.
            snapshot = new ArrayList<>(operationRecommendBeanList);
        }
        for (OperationRecommendBean operationRecommendBean : snapshot) {
            downloadQrCodeImage(operationRecommendBean);
        }
    }

    /**
     * 下载二维码的图片,如果打开方式为 小程序
     */
    private void downloadQrCodeImage(OperationRecommendBean operationRecommendBean) {

        if (operationRecommendBean == null) {
            return;
        }

        String openType = operationRecommendBean.getOpenType();

        // Only mini-program entries get a QR image. Other open types are ignored here.
        if (OperationRecommendHelper.isOpenMiniProgram(openType)) {

            ORLog.i(getLogTag(), "打开方式-小程序,处理二维码图片逻辑");

            String qrCodeImage = operationRecommendBean.getQrCodeImage();

            // 判断是否设置二维码链接
            if (TextUtils.isEmpty(qrCodeImage)) {
                ORLog.i(getLogTag(), "二维码路径为空");
                return;
            }

            // 获取图片本地缓存地址
            String localFilePath = getQrCodeImageFullPath(qrCodeImage);

            // The local path is recorded before the download is started or checked, so a reader
            // may see a path whose file is not yet on disk.
            operationRecommendBean.setLocalQrCodeImagePath(localFilePath);

            //二维码存在 就不下载了
            if (OperationRecommendHelper.checkFile(localFilePath)) {
                ORLog.i(getLogTag(), "二维码已经存在");
                return;
            }

            ORLog.i(getLogTag(), "localFilePath：" + localFilePath);
            ORLog.i(getLogTag(), "getQrCodeImage：" + operationRecommendBean.getQrCodeImage());

            // The completion callback only logs its result and does not update the bean.
            DownloadManager.downloadImage(operationRecommendBean.getQrCodeImage(),
                    localFilePath, new IconDownloadListener() {
                        @Override
                        public void onCompleted(boolean isToast) {
                            ORLog.i(getLogTag(), "二维码下载完成，结果是：" + isToast);
                        }
                    });
        }

    }

}
