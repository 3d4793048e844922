/*
 * Declares a plugin contract for vibration: single pulses by duration with an optional amplitude,
 * patterns with optional amplitudes and repeat, and cancel.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IVibrate extends IBasePlugin {
    void shortVibration(long milliseconds);

    void shortVibration(long milliseconds, double amplitude);

    void longVibration(long[] pattern);

    void longVibration(long[] pattern, double[] amplitudes);

    void vibrateCancel();

    void longVibration(long[] pattern, double[] amplitudes, boolean repeat);
}
