/*
 * Reacts to user events on one recommended app entry. A click picks one action from the entry's
 * install and download state, a show plays the entry's local sound and reports a view, and a close
 * stops that sound. onClick stores the entry and its callback in fields, so next() and cancel(),
 * when called later, act on the last clicked entry. The chosen action is kept as a click state on
 * the entry: 1 opens the market, 2 installs, 3 launches and 4 downloads. Reports go through
 * ReportManager, and the sound goes through the shared AudioPlayer.instance.
 */
package com.ralbetec.jalnoren.wmrecommend.core.impl;

import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRApkUtil;
import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.StatsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ThirdPartyAppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionTask;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendActionManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.LaunchWarningManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.AppInstallChecker;
import com.ralbetec.jalnoren.wmrecommend.core.business.AudioPlayer;
import com.ralbetec.jalnoren.wmrecommend.core.business.ClickActionTask2;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRecommendsAppCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.util.DownloadUtil2;

import java.util.HashMap;

public class RecommendsCallbackImpl implements IRecommendsAppCallback {
    /**
     * The last entry and callback passed to onClick, overwritten by each click and read back by
     * next(). Both stay null until the first click, so next() and cancel() do nothing before it.
     */
    private IClickActionCallback curIClickActionCallback;
    private RecommendsBean curRecommendsBean;
    /**
     * When true, onShow skips the blacklist update. It is false by default and set through the
     * fluent setter.
     */
    private boolean isIgnoreBlacklist;

    @Override
    public void onClick(RecommendsBean recommendsBean, IClickActionCallback clickActionCallback) {
        //活动码Tag字段，默认值为：1251
        String tagIDs = "1251";
        // Every click stamps the same tag ID on the entry before any report, matching what onShow
        // sets.
        recommendsBean.setActiveTagIDs(tagIDs);
        curRecommendsBean = recommendsBean;
        this.curIClickActionCallback = clickActionCallback;
        RecommendActionManager instance = RecommendActionManager.getInstance();
        //点击开始
        WMRLog.i("WMR_点击", "onClick");

        //上报点击
        StatsBean clickStats = new StatsBean();
        clickStats.setClick(1);
        // The click is reported before any branch runs, so it is counted even when the user later
        // cancels or the click ends early for lack of a download URL.
        ReportManager.getInstance().recordReport(recommendsBean, clickStats, true);

        //判断是否未获取到 市场启动相关字段
        if(recommendsBean.isMarketTagNotFetched()){
            // The global switch is set before checkIsJumpMarket is called. The entry's flag is
            // then cleared, so later clicks on this entry skip this block.
            Constants.isAllowToCheckMarketInstallInfo = true;
            recommendsBean.checkIsJumpMarket();
            recommendsBean.setMarketTagNotFetched(false);
        }

        Context context = ModuleManager.getContext().getApplicationContext();
        //判断应用是否安装
        if (AppInstallChecker.getInstance().isInstalled(context, recommendsBean.getPackageNameKey())) {
            //通过包名判断已安装

            //是否使用三方应用启动安全提示
            if(LaunchWarningManager.getInstance().config.getCallback().isOpenOtherAppComplianceSwitch()){
                //是启动三方应用安全提示，需要拦截下一步点击
                ThirdPartyAppLaunchWarningDialogInfo data = new ThirdPartyAppLaunchWarningDialogInfo();
                data.setAppName(recommendsBean.getAppName());
                data.setMaterialId(recommendsBean.getMaterialID());
                data.setPlaceId(recommendsBean.getPlaces());
                //因为已安装，直接运行App
                data.setClickState(3);
                data.setClickActionCallback(clickActionCallback);
                // The dialog holds the launch as its next action instead of launching here.
                // ClickActionTask2 gets the manager, the entry and the callback so it can act
                // later.
                data.setNextAction(new ClickActionTask2(instance, recommendsBean, clickActionCallback));
                LaunchWarningManager.getInstance().showDialog(data);
                return;
            }else{
                //不使用三方应用启动安全提示
                WMRLog.i("WMR_点击","isOpenOtherAppComplianceSwitch = false");
                //已安装，状态为启动
                recommendsBean.setClickState(3);
                //是否需要跳转，true，表示方可跳转，反之不可以跳转。
                if(clickActionCallback!=null){
                    // filterCallback decides whether the action goes ahead. When it refuses, the
                    // state and the package key are handed back through callbackActionState
                    // instead.
                    if (clickActionCallback.filterCallback()) {
                        //外部反馈可以设置clickState = 3 启动
                        //运行三方App
                        WMRLog.i("WMR_点击", "launch");
                        //上报
                        StatsBean launchStats = new StatsBean();
                        launchStats.setLaunch(1);
                        if (!TextUtils.isEmpty(recommendsBean.getDeepLink())) {
                            launchStats.setDeepLink(recommendsBean.getDeepLink());
                        }
                        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                        afterClick.setLaunch(1);
                        launchStats.setAfterClick(afterClick);
                        ReportManager.getInstance().recordReport(recommendsBean, launchStats, false);
                        //运行三方应用
                        WMRApkUtil.launchApp(ModuleManager.getContext().getApplicationContext(), recommendsBean.getPackageNameKey(), recommendsBean.getDeepLink());
                    }else{
                        // The map holds only the package key under "appKey", and state 3 tells the
                        // callback that the refused action was a launch.
                        final HashMap map = new HashMap<>();
                        map.put("appKey",recommendsBean.getPackageNameKey());
                        RecommendActionManager.callbackActionState(3,clickActionCallback, map);
                    }
                    return;
                }
                // With a null callback, an installed app is neither launched nor reported as
                // launched; the click report above is all that happens.
                return;
            }

        } else {
            //通过包名判断未安装
            //判断应用是否下载成功
            if (instance.isDownloaded(recommendsBean)) {
                //是可安装状态的
                recommendsBean.setClickState(2);
                //是否需要跳转，true，表示方可跳转，反之不可以跳转。
                //外部反馈可以设置clickState = 2 安装
                if(clickActionCallback!=null){
                    if (clickActionCallback.filterCallback()) {
                        //安装事件
                        instance.install(recommendsBean, null);
                    }else{
                        final HashMap map = new HashMap<>();
                        map.put("appKey",recommendsBean.getPackageNameKey());
                        RecommendActionManager.callbackActionState(2,clickActionCallback, map);
                    }
                }
                // This returns whether or not a callback exists. With a null callback, the state
                // is set to 2 but nothing else runs.
                return;
            }else{
                //不是可安装状态
                boolean isDisableDownloadApk = !WMRCoreImpl.getInstance().isDownloadAppMode()
                        || BusinessConfig.getInstance().runEnvironment != 0;
                // Direct download is allowed only when download mode is on and runEnvironment is
                // 0. For example, download mode on with runEnvironment 1 still takes this market
                // path.
                if (isDisableDownloadApk) {
                    WMRLog.i("WMR_点击", "isDisableDownloadApk:true");
                    WMRLog.i("WMR_点击", "recommendsBean.isExistMarketTag():" + recommendsBean.isExistMarketTag());
                    WMRLog.i("WMR_点击", "recommendsBean.isExecuteOpenMarket():" + recommendsBean.isExecuteOpenMarket());
                    // With the compliance switch on, the market jump waits behind the dialog, with
                    // state 1 and ClickActionTask as its next action. Otherwise clickMarket runs
                    // at once.
                    if(LaunchWarningManager.getInstance().config.getCallback().isOpenMarketComplianceSwitch() ){
                        //市场合规开关开启，弹出提示
                        ThirdPartyAppLaunchWarningDialogInfo data = new ThirdPartyAppLaunchWarningDialogInfo();
                        data.setMaterialId(recommendsBean.getMaterialID());
                        data.setAppName(recommendsBean.getAppName());
                        data.setPlaceId(recommendsBean.getPlaces());
                        data.setClickState(1);
                        data.setClickActionCallback(clickActionCallback);
                        data.setNextAction(new ClickActionTask(instance, recommendsBean, clickActionCallback));
                        LaunchWarningManager.getInstance().showDialog(data);
                        return;
                    }else{
                        WMRLog.i("WMR_点击","isOpenMarketComplianceSwitch = false");
                        RecommendActionManager.clickMarket(recommendsBean, clickActionCallback);

                    }

                    // Every market branch ends here. So the download code below runs only for an
                    // entry that is not installed, not downloaded, and allowed to download.
                    return;
                }
            }
        }

        //检查下载地址
        if (recommendsBean.getRecommendsApkData() == null
                || TextUtils.isEmpty(recommendsBean.getRecommendsApkData().getDownloadUrl())) {
            // The click ends here without any notice to the callback and without setting a click
            // state.
            WMRLog.i("WMR_下载App","无法下载，可能是recommendsBean == null");
            WMRLog.i("WMR_下载App","无法下载，可能是recommendsBean.getRecommendsApkData() == null");
            WMRLog.i("WMR_下载App","无法下载，可能是DownloadUrl == null");
            return;
        }

        //开始下载
        if(clickActionCallback!=null){
            //点击下载，clickState = 4 下载
            recommendsBean.setClickState(4);

            // Describes the system download by package key, name and URL. Its type and unique ID,
            // together with the URL, form the lookup key for an earlier stored record.
            SystemDownloadBean downloadBean = new SystemDownloadBean();
            downloadBean.setUniqueId(recommendsBean.getPackageNameKey());
            downloadBean.setName(recommendsBean.getAppName());
            downloadBean.setUrl(recommendsBean.getRecommendsApkData().getDownloadUrl());
            downloadBean.setShowNotification(true);
            Context applicationContext = ModuleManager.getContext().getApplicationContext();
            // When validation fails, the code only logs and still falls through to start a
            // download below.
            if (DownloadUtil2.validateDownloadBean(applicationContext, downloadBean)) {
                DownloadBean storedDownloadBean = DbInitializer.getInstance().queryDownloadBean(downloadBean.getType(), downloadBean.getUniqueId(), downloadBean.getUrl());
                // A stored record whose system download is still pending or running blocks a
                // second download of the same app. Any other status, or no record at all, lets a
                // new one start.
                if (storedDownloadBean != null) {
                    //取出下载状态
                    int downloadStatus = DownloadUtil2.queryDownloadStatus(applicationContext, storedDownloadBean.downloadId);
                    //状态为 1 或 2 时不重新下载
                    if (downloadStatus == DownloadManager.STATUS_PENDING || DownloadManager.STATUS_RUNNING == downloadStatus) {
                        // While the app is already downloading, an allowed click does nothing
                        // more. A refused one reports state 5 rather than 4.
                        if(!clickActionCallback.filterCallback()){
                            //外部反馈屏蔽跳转
                            final HashMap map = new HashMap<>();
                            map.put("appKey",recommendsBean.getPackageNameKey());
                            RecommendActionManager.callbackActionState(5,clickActionCallback, map);
                        }
                        return;
                    }
                }
            } else {
                WMRLog.i("WMR_下载App", "无法下载");
            }
            // The download starts only if the callback allows it. Otherwise state 4 and the
            // package key go back to the callback.
            if (clickActionCallback.filterCallback()) {
                instance.download(recommendsBean, clickActionCallback);
            } else {
                final HashMap map = new HashMap<>();
                map.put("appKey",recommendsBean.getPackageNameKey());
                RecommendActionManager.callbackActionState(4,clickActionCallback, map);
            }
        }
    }

    /**
     * Re-runs the action chosen by the last onClick, read from the entry's click state. States 6
     * and 7 only log, and any other unlisted value logs an unknown state.
     */
    @Override
    public void next() {
        WMRLog.i("WMR_点击", "next");
        if(curRecommendsBean == null){
            return;
        }

        RecommendActionManager instance = RecommendActionManager.getInstance();
        // The state is read from the entry at this point, so any change made to it after onClick
        // is what decides the action.
        int clickState = curRecommendsBean.getClickState();
        switch (clickState){
            case 7:
                WMRLog.i("WMR_点击", "安装完成");
                break;
            case 6:
                WMRLog.i("WMR_点击", "下载完成");
                break;
            case 4:
                instance.download(curRecommendsBean, curIClickActionCallback);
                break;
            case 2:
                instance.install(curRecommendsBean, curIClickActionCallback);
                break;
            // Sends the same launch report and starts the app as onClick's direct path does, but
            // without asking filterCallback again.
            case 3:
                //launch
                WMRLog.i("WMR_点击", "launch");

                StatsBean launchStats = new StatsBean();
                launchStats.setLaunch(1);
                if (!TextUtils.isEmpty(curRecommendsBean.getDeepLink())) {
                    launchStats.setDeepLink(curRecommendsBean.getDeepLink());
                }
                StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
                afterClick.setLaunch(1);
                launchStats.setAfterClick(afterClick);
                ReportManager.getInstance().recordReport(curRecommendsBean, launchStats, false);
                WMRApkUtil.launchApp(ModuleManager.getContext().getApplicationContext(), curRecommendsBean.getPackageNameKey(), curRecommendsBean.getDeepLink());
                break;
            case 1:
                // Unlike onClick, which goes through clickMarket, state 1 here calls jumpMarket
                // directly.
                instance.jumpMarket(curRecommendsBean);
                break;
            default:
                WMRLog.i("WMR_点击", "状态不明");
                break;
        }

    }

    /**
     * 用户出现取消操作
     */
    @Override
    public void cancel() {
        // There is nothing to cancel before the first click.
        if(curRecommendsBean == null){
            return;
        }
        RecommendActionManager.getInstance();
        WMRLog.i("WMR_点击", "cancel");
        // The cancel report carries only AfterClick cancel = 1, and it is recorded against the
        // entry of the last click.
        StatsBean cancelStats = new StatsBean();
        StatsBean.AfterClick afterClick = new StatsBean.AfterClick();
        afterClick.setCancel(1);
        cancelStats.setAfterClick(afterClick);
        ReportManager.getInstance().recordReport(curRecommendsBean, cancelStats, false);
    }

    /**
     * 数据关闭事件
     */
    @Override
    public void onClose(RecommendsBean recommendsBean) {
        // The argument is not read. The sound stopped is whatever the shared player currently
        // holds.
        WMRLog.i("WMR_在线数据", "onClose");
        //音频处理-停止
        if (AudioPlayer.instance == null) {
            synchronized (AudioPlayer.class) {
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = new AudioPlayer();
                }
            }
        }
        AudioPlayer player = AudioPlayer.instance;
        try {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                // stop() runs only while playing, but release and clearing the field happen in
                // either case, so the next onShow starts from a new player.
                if (mediaPlayer.isPlaying()) {
                    player.mediaPlayer.stop();
                }
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                WMRLog.i("WMR_音频播放", "停止播放");
            }
        } catch (Exception e) {
            // Player errors are only printed, so closing never throws to the caller.
            e.printStackTrace();
        }
    }

    /**
     * 数据显示
     */
    @Override
    public void onShow(RecommendsBean recommendsBean) {
        WMRLog.i("WMR_在线数据", "onShow");

        //活动码Tag字段，默认值为：1251
        String tagIDs = "1251";
        // This is the same tag onClick sets, applied before the view report reads it back below.
        recommendsBean.setActiveTagIDs(tagIDs);

        //音频处理-播放
        if (AudioPlayer.instance == null) {
            synchronized (AudioPlayer.class) {
                if (AudioPlayer.instance == null) {
                    AudioPlayer.instance = new AudioPlayer();
                }
            }
        }
        AudioPlayer player = AudioPlayer.instance;
        // Without a local sound path no playback is tried, yet the view is still reported.
        if (TextUtils.isEmpty(recommendsBean.getLocalSoundPath())) {
            WMRLog.i("WMR_音频播放", "音频地址为空");
        } else {
            try {
                // Any earlier player is released before it is replaced, so two shows in a row do
                // not both keep a player open.
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.release();
                }
                player.mediaPlayer = new MediaPlayer();
                player.mediaPlayer.setDataSource(recommendsBean.getLocalSoundPath());
                // prepare() is synchronous and blocks this thread until the file is ready. Any
                // failure here is caught, and the view is still reported.
                player.mediaPlayer.prepare();
                player.mediaPlayer.start();
                WMRLog.i("WMR_音频播放", "播放音频");
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_音频播放", "音频播放异常");
            }
        }
        //上报view
        StatsBean viewStats = new StatsBean();
        viewStats.setView(1);
        // The ad ID is turned into a string, so a numeric ID such as 42 is sent as "42".
        viewStats.setAdId(String.valueOf(recommendsBean.getAdId()));
        viewStats.setActiveTagIDs(recommendsBean.getActiveTagIDs());
        ReportManager.getInstance().recordReport(recommendsBean, viewStats, false);

        // The blacklist update runs after the view report and is skipped only after
        // setIgnoreBlacklist(true).
        if(!isIgnoreBlacklist){
            WMRCoreManager.getInstance().updateBlackList(recommendsBean);
        }
    }

    public boolean isIgnoreBlacklist() {
        return isIgnoreBlacklist;
    }

    /**
     * Returns this, so the flag can be set in the same expression that creates the callback.
     */
    public RecommendsCallbackImpl setIgnoreBlacklist(boolean ignoreBlacklist) {
        isIgnoreBlacklist = ignoreBlacklist;
        return this;
    }
}
