package com.ralbetec.jalnoren.wmrecommend.core.operational.logic;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRStringUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.download.ApkDownloader;
import com.ralbetec.jalnoren.wmrecommend.core.download.DownloadListener2;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDownloadCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalDataManager;
import com.ralbetec.jalnoren.wmrecommend.core.util.BlackListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A place's server-fed data: picks the items to show from the server list (minus the blacklisted and the
 * installed), downloads their images and videos one item at a time into the place folder, and keeps the result
 * as the place's prepared list.
 */
public class OperationalLogic {

    public PlaceConfig placeConfig;
    public String pageCode;
    public int placeId;
    /** The place folder, ending with "/". */
    public String filePath;
    /** How many items the place shows. */
    public int processNumber;
    /** Whether the place shows several image types per item. */
    public boolean hasImageTypes;
    /** Items waiting for their files; the head is the one downloading. */
    public final List<RecommendsBean> downloadQueue = new CopyOnWriteArrayList<>();

    /** The place's last server list, processed again when only local data changed. */
    private List<RecommendsBean> lastDataList;
    /** Whether a processing request arrived while items were downloading. */
    private volatile boolean processPending;
    private final List<RecommendsBean> preparedList = new ArrayList<>();
    private IProcessData callback;

    public String getLogTag() {
        return "WMR_在线数据_位置" + placeId;
    }

    /** Prepares the place from a new server list. */
    public synchronized void processData(List<RecommendsBean> dataList, IProcessData callback) {
        lastDataList = dataList;
        processLocalData(placeConfig, callback);
    }

    /** Prepares the place again from its last server list (after a blacklist change or in another process). */
    public synchronized void processLocalData(PlaceConfig placeConfig, IProcessData callback) {
        if (!downloadQueue.isEmpty()) {
            WMRLog.i(getLogTag(), "正在下载，稍后处理");
            processPending = true;
            if (callback != null) {
                callback.end();
            }
            return;
        }
        this.callback = callback;
        preparedList.clear();
        List<String> depleted = BlackListUtil.collectDepletedIdents(blackList());
        if (!WMRCollectionUtil.isEmpty(lastDataList)) {
            for (RecommendsBean bean : lastDataList) {
                if (bean == null || downloadQueue.size() >= Math.max(processNumber, 1)) {
                    continue;
                }
                if (depleted != null && depleted.contains(bean.getIdentifier())) {
                    WMRLog.i(getLogTag(), "黑名单过滤:" + bean.getIdentifier());
                    continue;
                }
                if (bean.isRealInstall()) {
                    WMRLog.i(getLogTag(), "已安装过滤:" + bean.getPackageNameKey());
                    continue;
                }
                downloadQueue.add(bean);
            }
        }
        downloadNext();
    }

    /**
     * Downloads the head item's files, or, with none left, re-runs a request that came meanwhile,
     * else saves the prepared list and ends.
     */
    public void downloadNext() {
        if (downloadQueue.isEmpty()) {
            IProcessData end = callback;
            callback = null;
            if (processPending) {
                processPending = false;
                processLocalData(placeConfig, end);
                return;
            }
            OperationalDataManager.getInstance().savePreparedList(placeId, new ArrayList<>(preparedList), end);
            return;
        }
        RecommendsBean bean = downloadQueue.get(0);
        IDownloadCallback sequence = new SequentialDownloadCallback(this);
        sequence.start(bean);
        List<String[]> files = new ArrayList<>();
        if (hasImageTypes) {
            Map<Integer, String> paths = bean.getResourcePathForMultiImageType(filePath);
            bean.setLocalImagePathMap(paths);
            for (Map.Entry<Integer, String> entry : paths.entrySet()) {
                files.add(new String[]{bean.getDownloadResourceUrlMap().get(entry.getKey()), entry.getValue()});
            }
        } else {
            String path = bean.getResourcePath(filePath);
            bean.setLocalImagePath(path);
            files.add(new String[]{bean.getDownloadResourceUrl(), path});
        }
        if (bean.isHasVideo() && !TextUtils.isEmpty(bean.getMediaOnlineUrl())) {
            String videoPath = filePath + bean.getIdentifier() + "/" + WMRStringUtil.getFileName(bean.getMediaOnlineUrl());
            bean.setLocalVideoPath(videoPath);
            files.add(new String[]{bean.getMediaOnlineUrl(), videoPath});
        }
        downloadFiles(bean, files.iterator(), sequence);
    }

    private void downloadFiles(final RecommendsBean bean, final Iterator<String[]> files, final IDownloadCallback callback) {
        if (!files.hasNext()) {
            preparedList.add(bean);
            callback.success(bean);
            return;
        }
        final String[] file = files.next();
        if (TextUtils.isEmpty(file[0]) || WMRFileUtil.checkFile(file[1])) {
            downloadFiles(bean, files, callback);
            return;
        }
        ApkDownloader.startDownload(file[0], file[1], new DownloadListener2() {
            @Override
            public void onDownloadComplete() {
                downloadFiles(bean, files, callback);
            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                callback.fail(bean, file[0], errorMsg);
            }
        });
    }

    private List<BlackListBean> blackList() {
        return OperationalDataManager.getInstance().getBlackList(placeId);
    }
}
