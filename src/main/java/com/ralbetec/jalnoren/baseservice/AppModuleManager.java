package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.managers.PrivacyManager;
import com.ralbetec.android.base.DebugSettings;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.AgreementProvider;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.core.BBInitThreadManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.baseservice.template.IAgreementCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the app's modules, registers them by name (highest priority first), hands them the
 * application, activity, foreground and SDK-init events, and answers which modules the app holds.
 * Modules that put themselves into the shared ModuleManager table are found as well.
 */
public class AppModuleManager implements Application.ActivityLifecycleCallbacks, ForegroundStateManager.StateListener, AgreementProvider {
    private static final String TAG = "AppModuleManager";
    private static final AppModuleManager INSTANCE = new AppModuleManager();

    /** Every module the app holds, by name, whether it registered or not. */
    private final Map<String, BBAppModule> modulesInApp = new LinkedHashMap<>();
    /** Registered modules, highest priority first. */
    private final List<BBAppModule> modules = new ArrayList<>();
    /** Name prefix to the filter that decides whether a module with that prefix is used. */
    private final Map<String, ModuleFilter> commonModules = new LinkedHashMap<>();
    private final List<InitSDKCallback> initSDKCallbacks = new ArrayList<>();
    private IAgreementCallback agreementCallback;
    private boolean hasInitSDK;
    private boolean privacyDataCollected;
    private boolean firstActivityCreated;
    private Application registeredApplication;
    private boolean foregroundListenerAdded;

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /**
     * Creates each module class that is part of this build (constructor taking a Context), keeps
     * the ones whose autoRegister() is true, and starts them in priority order. A new application
     * object starts from an empty table.
     */
    public void init(Application application, String... moduleClassNames) {
        modulesInApp.clear();
        modules.clear();
        hasInitSDK = false;
        privacyDataCollected = false;
        firstActivityCreated = false;
        for (String className : moduleClassNames) {
            try {
                BBAppModule module = (BBAppModule) Class.forName(className)
                        .getConstructor(android.content.Context.class).newInstance(application);
                modulesInApp.put(module.getModuleName(), module);
                if (module.autoRegister()) {
                    modules.add(module);
                }
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, "module not in this build: " + className);
            } catch (Exception e) {
                LogUtil.e(TAG, "module failed to start: " + className, e);
            }
        }
        Collections.sort(modules, (a, b) -> b.getPriority() - a.getPriority());
        for (BBAppModule module : modules) {
            register(module);
        }
        AppContextHolder.setAgreementProvider(this);
        if (registeredApplication != null) {
            registeredApplication.unregisterActivityLifecycleCallbacks(this);
        }
        registeredApplication = application;
        application.registerActivityLifecycleCallbacks(this);
        if (!foregroundListenerAdded) {
            foregroundListenerAdded = true;
            ForegroundStateManager.getInstance().addListener(this);
        }
        for (BBAppModule module : modules) {
            module.onApplicationCreate();
        }
        for (BBAppModule module : modules) {
            module.afterInitModule();
        }
    }

    private void register(BBAppModule module) {
        if (module instanceof IBBHomePageLifecycle) {
            BBHomePageLifecycleManager.getInstance().addListener((IBBHomePageLifecycle) module);
        }
        if (module instanceof IBBActivityResult) {
            BBActivityResultManager.getInstance().addListener((IBBActivityResult) module);
        }
        if (module instanceof IRequestPermissionsResult) {
            BBPermissionRequestManager.getInstance().addListener((IRequestPermissionsResult) module);
        }
        module.onModuleRegistered();
    }

    //region SDK init
    public void addInitSDKCallback(InitSDKCallback callback) {
        if (callback != null) {
            initSDKCallbacks.add(callback);
        }
    }

    /**
     * Runs the SDK init of every registered module, between the callbacks' before/after steps.
     * The modules are initialised once; a later call only runs the steps of the callbacks added
     * since. Each callback is called for one init only.
     */
    public void initSDK() {
        List<InitSDKCallback> callbacks = new ArrayList<>(initSDKCallbacks);
        initSDKCallbacks.clear();
        String channel = BBAppHelper.getChannel();
        for (InitSDKCallback callback : callbacks) {
            callback.beforeSDKInit();
        }
        for (InitSDKCallback callback : callbacks) {
            callback.initSDKCallback(channel);
        }
        if (!hasInitSDK) {
            hasInitSDK = true;
            for (BBAppModule module : modules) {
                BBInitThreadManager.getInstance().safeInitSDK(module, module::initSDK);
            }
            for (BBAppModule module : modules) {
                BBInitThreadManager.getInstance().safeCallback(module, module::afterSDKInit);
            }
            if (firstActivityCreated) {
                for (BBAppModule module : modules) {
                    module.onFirstActivityCreateAfterSDKInit();
                }
            }
        }
        for (InitSDKCallback callback : callbacks) {
            callback.afterSDKInitCallback(channel);
        }
        for (InitSDKCallback callback : callbacks) {
            callback.afterSDKInit();
        }
    }

    public boolean hasInitSDK() {
        return hasInitSDK;
    }
    //endregion

    //region privacy
    public void setAgreementCallback(IAgreementCallback callback) {
        this.agreementCallback = callback;
    }

    /**
     * The user agreed to the privacy policy, and the agreement callback (if any) agrees too.
     */
    @Override
    public boolean isAgreement() {
        return PrivacyManager.isAgreed() && (agreementCallback == null || agreementCallback.isAgreement());
    }

    /**
     * On the first call after the agreement, modules may start collecting privacy data.
     */
    public void tryToCollectPrivacyData() {
        if (privacyDataCollected || !isAgreement()) {
            return;
        }
        privacyDataCollected = true;
        for (BBAppModule module : modules) {
            module.onPrivacyDataCollect();
        }
    }

    public boolean canCollectPrivacyData() {
        return privacyDataCollected;
    }
    //endregion

    //region modules
    /**
     * Modules whose name starts with prefix are used only when the filter accepts their name.
     */
    public void addCommonModule(String prefix, ModuleFilter filter) {
        commonModules.put(prefix, filter);
    }

    /**
     * The module is registered and not filtered out.
     */
    public boolean contain(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        for (Map.Entry<String, ModuleFilter> entry : commonModules.entrySet()) {
            if (moduleName.startsWith(entry.getKey()) && !entry.getValue().accept(moduleName)) {
                return false;
            }
        }
        return modules.contains(modulesInApp.get(moduleName)) || getSharedModule(moduleName) != null;
    }

    /**
     * A module that registered itself in the shared ModuleManager table (e.g. the parent center).
     */
    private Object getSharedModule(String moduleName) {
        try {
            DebugSettings<?> module = ModuleManager.getModule(moduleName);
            return module == null ? null : module.getIModuleImpl();
        } catch (Exception e) {
            LogUtil.e(TAG, "module unavailable: " + moduleName, e);
            return null;
        }
    }

    /**
     * The module is part of this build, registered or not.
     */
    public boolean containModuleInApp(String moduleName) {
        return modulesInApp.containsKey(moduleName) || contain(moduleName);
    }

    /**
     * The implementation of a module that contain() accepts, or null.
     */
    public Object getModule(String moduleName) {
        if (!contain(moduleName)) {
            return null;
        }
        BBAppModule module = modulesInApp.get(moduleName);
        return modules.contains(module) ? module.getIModuleImpl() : getSharedModule(moduleName);
    }

    public <T> T getModule(String moduleName, Class<T> clazz) {
        Object impl = getModule(moduleName);
        return clazz.isInstance(impl) ? clazz.cast(impl) : null;
    }

    /**
     * Tells every module the app is exiting.
     */
    public void onExit() {
        for (BBAppModule module : modules) {
            module.onExit();
        }
    }
    //endregion

    //region events for the modules
    @Override
    public void onAppForegroundStateChange(boolean foreground) {
        for (BBAppModule module : modules) {
            if (foreground) {
                module.onAppForeground();
            } else {
                module.onAppBackground();
            }
        }
    }

    @Override
    public void onProcessForegroundStateChange(boolean foreground) {
        for (BBAppModule module : modules) {
            if (foreground) {
                module.onProcessForeground();
            } else {
                module.onProcessBackground();
            }
        }
    }

    /**
     * Modules that take activity events; none before the user agreed.
     */
    private List<BaseAppModule> activityModules() {
        List<BaseAppModule> list = new ArrayList<>();
        if (isAgreement()) {
            for (BBAppModule module : modules) {
                if (module instanceof BaseAppModule) {
                    list.add((BaseAppModule) module);
                }
            }
        }
        return list;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        List<BaseAppModule> list = activityModules();
        if (!firstActivityCreated && isAgreement()) {
            firstActivityCreated = true;
            for (BBAppModule module : modules) {
                module.onFirstActivityCreate();
                if (hasInitSDK) {
                    module.onFirstActivityCreateAfterSDKInit();
                }
            }
        }
        for (BaseAppModule module : list) {
            module.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (BaseAppModule module : activityModules()) {
            module.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (BaseAppModule module : activityModules()) {
            module.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (BaseAppModule module : activityModules()) {
            module.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (BaseAppModule module : activityModules()) {
            module.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (BaseAppModule module : activityModules()) {
            module.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (BaseAppModule module : activityModules()) {
            module.onActivityDestroyed(activity);
        }
    }
    //endregion

    /**
     * Decides by name whether a module of a common prefix is used.
     */
    public interface ModuleFilter {
        boolean accept(String moduleName);
    }

    /**
     * Steps around the modules' SDK init; the channel is the app's market channel.
     */
    public interface InitSDKCallback {
        void beforeSDKInit();

        void initSDKCallback(String channel);

        void afterSDKInitCallback(String channel);

        void afterSDKInit();
    }
}
