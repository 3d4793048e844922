/*
 * Registers the main module and, in initSDK, three startup processes with StartProcessManager,
 * each with a tag and a priority. One opens the Main activity, one hands loading to
 * GameLifecycleManager, and one starts the game engine. When the home page is created, the
 * main-activity tag is marked started and then done with that activity and its saved state. Home
 * page resume and pause are then forwarded to GameLifecycleManager.
 */
package com.jalnoren.plugin.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNames;
import com.jalnoren.base.constants.ResultCodes;
import com.jalnoren.managers.GameLifecycleManager;
import com.jalnoren.plugins.pao.PaoFeatureSwitch;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

public class PluginMain extends AppModule<Object> {

    /**
     * The module returns itself as its own implementation.
     */
    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNames.main;
    }

    @Override
    public String desc() {
        return "主界面";
    }

    public PluginMain(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        return true;
    }

    /**
     * These tags name the registered processes; TAG_MAIN_ACTIVITY must match between its process
     * and the markStart and markDone calls in onHomePageCreate.
     */
    public static final String TAG = "Main";
    public static final String TAG_END = "End";
    public static final String TAG_LOADING = "Loading";
    public static final String TAG_MAIN_ACTIVITY = "MainActivity";

    @Override
    public void initSDK() {
        super.initSDK();
        //首页启动
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return TAG_MAIN_ACTIVITY;
            }

            @Override
            public int getPriority() {
                // Priority follows AppFlags.account: codeMain when it is set, typeSecond
                // otherwise.
                if (AppFlags.account) {
                    return ResultCodes.codeMain;
                } else {
                    return ResultCodes.typeSecond;
                }
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // A null bundle leaves the flag false; it is written before the activity is
                // started.
                App.getFlags().isFromWonderland = bundle != null && bundle.getBoolean("IS_FROM_WONDERLAND", false);
                //启动首页
                Intent intent = new Intent(AppContextHolder.getContext(), Main.class);
                if (bundle != null) {
                    // Every extra from the launch bundle is copied onto the Main intent.
                    intent.putExtras(bundle);
                }
                intent.putExtra("notchHeight", NotchScreenUtil.getNotchSize(AppContextHolder.getContext()));
                // With the feature switch on, the start runs through UIUtil2.runOnUiThread with no
                // enter animation and no exception handling. Otherwise it starts directly with a
                // fade-in, and any exception is printed.
                if (PaoFeatureSwitch.isEnabled()) {
                    UIUtil2.runOnUiThread(() -> {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, R.anim.slide_null);
                    });
                } else {
                    // The key matches FrameworkActivity.EXTRA_JUMP_ROTOR_PACKAGE; it is set to "1"
                    // only when the bundle carries a non-empty LAUNCH_APP_PARAMS string.
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("LAUNCH_APP_PARAMS"))) {
                        intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                    }
                    try {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // True is returned on both branches, including when startActivity threw and was
                // caught.
                return true;
            }

            @Override
            public void stopProcess() {

            }
        });

        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return TAG_LOADING;
            }

            @Override
            public int getPriority() {
                return ResultCodes.typeFirst;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // The loading step's result is whatever GameLifecycleManager returns for
                // TAG_LOADING.
                return GameLifecycleManager.instance.handleProcess(TAG_LOADING);
            }

            @Override
            public void stopProcess() {

            }
        });

        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return TAG_END;
            }

            @Override
            public int getPriority() {
                return ResultCodes.codeZero;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // The engine start is posted through HandlerUtil instead of run inline, and this
                // step returns false.
                HandlerUtil.post(EngineManager::startGame);
                return false;
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        // Start and done are marked back to back, in that order, with the created activity and its
        // saved state.
        StartProcessManager.getInstance().markStart(TAG_MAIN_ACTIVITY);
        StartProcessManager.getInstance().markDone(TAG_MAIN_ACTIVITY, activity, savedInstanceState);
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
        // Resume here and pause below are forwarded after the base class has handled them.
        GameLifecycleManager.instance.onResume();
    }

    @Override
    public void onHomePagePause(Activity activity) {
        super.onHomePagePause(activity);
        GameLifecycleManager.instance.onPause();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
    }
}
