/*
 * Runs the splash video module: it prepares splash material and cached frames during preload and
 * processes material in the background at SDK init. When the plugin priority is non-negative, it
 * also registers a startup step that plays the splash. playSplashMaterial marks that step as
 * started and sets isSplashVideo. playMaterial then chooses default or configured material and
 * records which one was used. createFloatView either starts a full-screen splash activity or
 * builds an in-page VideoViewPlugin on the main activity, and home-page resume, pause, back press
 * and fold changes forward to that plugin when it exists.
 */
package com.jalnoren.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.business.videoview.activity.SplashVideoActivity;
import com.jalnoren.business.videoview.activity.SplashVideoPortraitActivity;
import com.jalnoren.business.videoview.manager.SplashFrameCache;
import com.jalnoren.business.videoview.manager.SplashMaterialManager;
import com.jalnoren.business.videoview.manager.SplashVideoSource;
import com.jalnoren.business.videoview.manager.VideoViewPlugin;
import com.jalnoren.business.videoview.view.HomePageVideoView;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.manager.AppStateReporter;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.R;
import com.ralbetec.jalnoren.baseservice.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.interfaces.HomePageLifecycleDispatcher;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.manager.PreLoadManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVideoView;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

public class PluginVideoView extends BBAppModule<IVideoView> implements IBBHomePageLifecycle, IVideoView, ScreenFoldManager.OnScreenFoldListen {

    /**
     * Assigned only in the in-page branch of createFloatView; it stays null while the splash runs
     * as its own activity, which is why every caller null-checks it.
     */
    private VideoViewPlugin videoManager;

    /**
     * Set by playSplashMaterial and read later on the UI thread inside createFloatView to pick the
     * splash-activity branch; each run of that block clears it again, including the run that finds
     * no activity.
     */
    private boolean isSplashVideo = false;

    public PluginVideoView(Context context) {
        super(context);
        // Preload work runs in a fixed order: local material is loaded, then the default cache
        // frame is created, then the frame cache is ensured.
        PreLoadManager.getInstance().addPreLoadCallback(() -> {
            SplashMaterialManager.getInstance().loadLocalData();
            SplashFrameCache.getInstance().createDefaultCacheFrame();
            SplashFrameCache.getInstance().ensureFrameCached();
        });
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_VideoView";
    }

    @Override
    public String desc() {
        return "BB_BUSINESS_VideoView";
    }

    @Override
    protected IVideoView getModuleImpl() {
        return this;
    }

    @Override
    public void initSDK() {
        super.initSDK();
        LogUtil.d("BB_VideoView", "[Plugin] initSDK");
        // Material processing is handed to a ThreadManager worker, so initSDK returns without
        // waiting for it.
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                SplashMaterialManager.getInstance().processMaterial();
            }
        });
        // A negative priority means no startup step is added here, so StartProcessManager never
        // triggers the splash from this class.
        if (BBPluginHelper.getVideoViewStartProcessPriority() >= 0) {
            LogUtil.d("BB_VideoView", "[Plugin] StartProcessManager");
            StartProcessManager.getInstance().addProcess(new IStartProcess() {

                @Override
                public int getPriority() {
                    // The priority is read again on every call rather than captured when the step
                    // is registered.
                    return BBPluginHelper.getVideoViewStartProcessPriority();
                }

                @Override
                public String getTag() {
                    return "BB_VideoView";
                }

                @Override
                public boolean startProcess(Activity activity, Bundle savedInstanceState) {
                    LogUtil.d("BB_VideoView", "[Plugin] StartProcessManager startProcess");
                    AiolosAnalysisManager.getInstance().viewActivating("开场动画");
                    AppStateReporter.getInstance().setState("appState", "进入开场视频");
                    playSplashMaterial(activity);
                    return true;
                }

                @Override
                public void stopProcess() {
                }
            });
        }
    }

    @Override
    public void onHomePageStart(Activity activity) {
        HomePageLifecycleDispatcher.dispatchHomePageStart(this, activity);
    }

    @Override
    public void onHomePageStop(Activity activity) {
        HomePageLifecycleDispatcher.dispatchHomePageStop(this);
    }

    @Override
    public void onHomePageDestroy(Activity activity) {
        HomePageLifecycleDispatcher.dispatchHomePageDestroy(this);
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle bundle) {
        // Creation goes straight to HomePageVideoView, while start, stop and destroy pass through
        // HomePageLifecycleDispatcher.
        HomePageVideoView.onHomePageCreate(activity);
    }

    @Override
    public void onHomePageResume(Activity activity) {
        if (videoManager != null) {
            videoManager.onActivityResume();
        }
    }

    @Override
    public void onHomePagePause(Activity activity) {
        if (videoManager != null) {
            videoManager.onActivityBackground(activity);
        }
    }

    @Override
    public boolean onHomePageBackPressed() {
        // Removes any in-page video before reporting false.
        removeView();
        return false;
    }

    @Override
    public boolean callbackOnUIThread() {
        return true;
    }

    @Override
    public void onFoldChange(boolean isFold) {
        // Either fold direction removes the in-page video.
        removeView();
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }


    /**
     * 播放开屏视频
     */
    public void playSplashMaterial(Activity activity) {
        LogUtil.d("BB_VideoView", "[Plugin] playSplashMaterial");
        // If the engine is preloaded but no main activity exists yet, the app restarts from the
        // current activity instead of playing; neither the start mark nor isSplashVideo is touched
        // on that path.
        if (BBPluginHelper.preLoadEngine() && BBAppHelper.getMainActivity() == null) {
            // 预加载引擎且主界面尚未创建时重启应用
            BBAppHelper.restartApp(AppContextHolder.getCurrentActivity());
            return;
        }
        StartProcessManager.getInstance().markStart("BB_VideoView");
        isSplashVideo = true;
        playMaterial(null, activity);
    }

    /**
     * Checks happen in a fixed order. International builds get the default material, and so does a
     * fresh install starting this version for the first time. Otherwise the target type decides:
     * -1 plays the default, and 1 plays the downloaded file if the file check passes, falling back
     * to the default if it fails. Any other type plays nothing and records no event.
     */
    public void playMaterial(final String videoPath, Activity activity) {
        String id = SplashMaterialManager.getInstance().getTargetId();
        // 国际版本，或首次安装且当前版本首次启动时，播放默认动画
        if (ApkUtil.isInternationalApp()) {
            playDefaultMaterial(videoPath, activity);
            AnalysisManager.recordEvent("E37CD1195_21BF_4C84_A590_F73E9AB55B18", "默认动画", id);
            return;
        }

        // Both conditions must hold: a first install that is also the first start of the current
        // version.
        if (BBAppHelper.getAppStartInfo().isFirstInstall()
                && BBAppHelper.getAppStartInfo().isFirstStartCurVersion()) {
            playDefaultMaterial(videoPath, activity);
            AnalysisManager.recordEvent("E37CD1195_21BF_4C84_A590_F73E9AB55B18", "默认动画", id);
            return;
        }


        // -1: 默认动画, 1: 配置的视频
        int type = SplashMaterialManager.getInstance().getTargetType();
        if (type == -1) {
            LogUtil.d("BB_VideoView", "[Plugin] playMaterial: TYPE_DEFAULT");
            playDefaultMaterial(videoPath, activity);
            AnalysisManager.recordEvent("E37CD1195_21BF_4C84_A590_F73E9AB55B18", "默认动画", id);
        } else if (type == 1) {
            // The configured path comes from SplashMaterialManager and is independent of the
            // videoPath argument.
            String path = SplashMaterialManager.getInstance().getResPath();
            if (BBFileUtil.checkFile(path)) {
                LogUtil.d("BB_VideoView", "[Plugin] playMaterial: TYPE_VIDEO path=" + path);
                playDownloadBoxMovie(path, activity);
                AnalysisManager.recordEvent("E37CD1195_21BF_4C84_A590_F73E9AB55B18", "配置动画", id);
            } else {
                LogUtil.w("BB_VideoView", "[Plugin] playMaterial: TYPE_VIDEO 文件不存在，降级默认 path=" + videoPath);
                playDefaultMaterial(videoPath, activity);
                AnalysisManager.recordEvent("E37CD1195_21BF_4C84_A590_F73E9AB55B18", "默认动画", id);
            }
        }
    }

    private void playDefaultMaterial(final String videoPath, Activity activity) {
        // A null or empty videoPath falls back to the SplashVideoSource path; playSplashMaterial
        // passes null, so the default branch of the splash always uses that path.
        String path = videoPath;
        if (TextUtils.isEmpty(videoPath)) {
            path = SplashVideoSource.getSplashVideoPath();
        }
        playResBoxMovie(path, activity);
    }

    /**
     * 播放从下载的"宝盒"里面的影片
     */
    private void playDownloadBoxMovie(String path, Activity activity) {
        // String.replace removes every "assets/" occurrence, so "assets/splash/a.mp4" becomes
        // "splash/a.mp4"; unlike playResBoxMovie, an empty path still reaches createFloatView.
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("assets/", "");
        }

        createFloatView(path, activity);
    }

    /**
     * 播放本地的"宝盒"影片
     */
    private void playResBoxMovie(String path, Activity activity) {
        // An empty path returns before anything is posted, so isSplashVideo keeps its current
        // value until a later createFloatView run clears it.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        path = path.replace("assets/", "");
        createFloatView(path, activity);
    }

    private void createFloatView(final String path, Activity activity) {
        // isSplashVideo and the engine state are read when the posted block runs on the UI thread,
        // not at the time of the call.
        HandlerUtil.runOnUiThread(() -> {
            long now = System.currentTimeMillis();
            // The splash activity is used only when isSplashVideo is set and the engine is not
            // preloaded; in every other case a new VideoViewPlugin replaces videoManager and
            // attaches to the main activity.
            if (isSplashVideo && !BBPluginHelper.preLoadEngine()) {
                Intent intent;
                // A vertical screen selects the portrait splash activity, and any other
                // orientation selects the landscape one.
                if (AppBusinessHelper.isScreenVertical()) {
                    intent = new Intent(AppContextHolder.getContext(), SplashVideoPortraitActivity.class);
                } else {
                    intent = new Intent(AppContextHolder.getContext(), SplashVideoActivity.class);
                }
                // With no path, no videoPath extra is added to the intent.
                if (!TextUtils.isEmpty(path)) {
                    intent.putExtra("videoPath", path);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity target = activity;
                // The current foreground activity takes precedence over the one passed in; the
                // splash is dropped, and the flag cleared, only when both are null.
                Activity currentActivity = AppContextHolder.getCurrentActivity();
                if (currentActivity != null) {
                    target = currentActivity;
                }
                if (target == null) {
                    LogUtil.d("BB_VideoView", "[Plugin] createFloatView activity == null");
                    isSplashVideo = false;
                    return;
                }
                target.startActivity(intent);
                target.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
            } else {
                videoManager = new VideoViewPlugin();
                videoManager.initView(BBAppHelper.getMainActivity(), path);
            }
            // Cleared after either branch, so the next call without playSplashMaterial takes the
            // in-page route.
            isSplashVideo = false;
            LogUtil.d("BB_VideoView", "[Plugin] createFloatView 耗时: " + (System.currentTimeMillis() - now) + "ms");
        });
    }

    @Override
    public int getAdActivityTagID() {
        // Returns the target material's duration as reported by SplashMaterialManager.
        return SplashMaterialManager.getInstance().getTargetDuration();
    }

    /**
     * 移除View
     */
    private void removeView() {
        // Does nothing unless the in-page branch has already created videoManager.
        if (videoManager != null) {
            videoManager.removeView();
        }
    }

}
