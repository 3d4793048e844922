package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * 震动插件的默认实现类。
 * 为 {@link IVibrate} 提供默认方法实现。
 */
public final class VibrateDefaults {

    /**
     * 默认实现：执行带振幅的长振动（一次性）。
     * 将 {@code repeat} 参数固定为 {@code false}。
     *
     * @param pattern   震动序列
     * @param amplitudes 振幅数组
     */
    public static void vibrateLongPattern(IVibrate vibrate, long[] pattern, double[] amplitudes) {
        // The repeat flag is fixed to false, so the pattern plays once.
        vibrate.longVibration(pattern, amplitudes, false);
    }

    /**
     * 默认实现：执行无振幅的长振动。
     *
     * @param pattern   震动序列
     */
    public static void vibrateLong(IVibrate vibrate, long[] pattern) {
        // Amplitudes are passed as null, so implementations must accept a null array.
        vibrate.longVibration(pattern, null, false);
    }

    /**
     * 默认实现：执行一次短振动，振幅传 -1.0。
     *
     * @param duration 震动时长
     */
    public static void vibrateShort(IVibrate vibrate, long duration) {
        // The amplitude is always the fixed value -1.0.
        vibrate.shortVibration(duration, -1.0);
    }
}
