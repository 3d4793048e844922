package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

/**
 * 验证插件的默认实现类，为 {@link IVerify} 提供默认方法实现。
 */
public final class VerifyDefaults {

    /**
     * 判断当前是否支持/启用验证能力。
     *
     * <p>默认实现返回 {@code false}。</p>
     *
     * @return 始终返回 {@code false}
     */
    public static boolean isVerifyEnabled(IVerify verify) {
        // Always false, so callers treat verification as unavailable when no real module is
        // present.
        return false;
    }

    /**
     * 返回验证实现类对应的 Class 对象。
     *
     * <p>默认实现返回 {@code null}。</p>
     *
     * @return 默认返回 {@code null}
     */
    public static Class getVerifyClass(IVerify verify) {
        // Callers must null-check; this default has no implementation class.
        return null;
    }

    /**
     * 启动验证流程。
     *
     * <p>默认实现为"空实现"（不执行任何操作）。</p>
     *
     * @param activity 调用验证流程的上下文 Activity
     * @param builder  验证流程的构建器配置
     */
    public static void startVerify(IVerify verify, Activity activity, IVerify.Builder builder) {
        // 默认为空实现
    }
}
