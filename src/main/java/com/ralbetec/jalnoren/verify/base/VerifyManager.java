/*
 * Keeps a map from library name to the injected IVerifyForm, plus one static "current"
 * implementation that later calls read. injectionCore fills the map after registering the module.
 * createBuilder, createForm and the deprecated verify each re-select currentCore from the map by
 * library name, falling back to a new IVerifyForm.Default. The current core is global, so
 * whichever library was selected last is the one getCurrentCore returns.
 */
package com.ralbetec.jalnoren.verify.base;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 家长验证弹窗实现管理类
 *
 */
public class VerifyManager {
    private static final String IN_FIX = "_";
    /**
     * 当前使用的验证实现
     */
    private static IVerifyForm currentCore;
    /**
     * Keyed by BaseModule.getModuleName(). Entries are only added, never removed; a later
     * injection under the same name replaces the value only if registration succeeds.
     */
    private final static Map<String, IVerifyForm> SUPPORT_CORE = new ConcurrentHashMap<>();

    private static volatile VerifyManager instance = null;

    /**
     * 获取 VerifyManager 的单例对象
     *
     * @return VerifyManager
     */
    public static VerifyManager get() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * inject the library impl
     *
     * @param mVerifyFrom impl
     */
    public static void injectionCore(BaseModule<IVerifyForm> mVerifyFrom) {
        try {
            // If register throws ModuleAlreadyAddedException, the next two lines are skipped, so
            // neither the map nor currentCore changes.
            ModuleRegistry.register("SDK_VerifyFormManager_" + mVerifyFrom.getModuleName(), mVerifyFrom);
            SUPPORT_CORE.put(mVerifyFrom.getModuleName(), mVerifyFrom.getIModuleImpl());
            // Injection also makes this implementation current until a create call selects
            // another.
            currentCore = mVerifyFrom.getIModuleImpl();
        } catch (ModuleAlreadyAddedException e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * 创建一个家长验证的的建造者，你需要传递 verifyLib 来说明验证来源
     *
     * @param verifyLib 验证来源
     * @return Builder
     */
    public static IVerify.Builder createBuilder(@VerifyConstants.VerifyLibrary String verifyLib) {
        // ConcurrentHashMap rejects a null key, so a null verifyLib throws NullPointerException
        // here. Any name not injected yet gets a fresh Default, whose showVerify returns false.
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        // The builder carries only the library name; the chosen implementation lives in
        // currentCore.
        return new IVerify.Builder().setVerifyLib(verifyLib);
    }


    /**
     * 创建一个家长验证的Form，你需要传递 verifyLib 来说明验证来源
     *
     * @param verifyLib 验证来源
     * @return IVerifyForm
     */
    public static IVerifyForm createForm(@VerifyConstants.VerifyLibrary String verifyLib) {
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        // For a registered name this is the same shared instance each time; for an unknown name a
        // new Default per call.
        return currentCore;
    }

    /**
     * @param verifyLib 库名
     * @return Builder
     * @deprecated 请使用 {@link #createBuilder(String)}
     */
    @Deprecated
    public static IVerify.Builder verify(@VerifyConstants.VerifyLibrary String verifyLib) {
        if (SUPPORT_CORE.containsKey(verifyLib)) {
            currentCore = SUPPORT_CORE.get(verifyLib);
        } else {
            currentCore = new IVerifyForm.Default();
        }
        return new IVerify.Builder().setVerifyLib(verifyLib);
    }

    /**
     * 已废弃
     * @return VerifyForm
     */
    @Deprecated
    public IVerifyForm getCurrentCore() {
        // Before any inject or create call currentCore is null; a new Default is returned but not
        // stored.
        return currentCore == null ? new IVerifyForm.Default() : currentCore;
    }
}
