/*
 * One-method listener that SafeDetector.checkDirectory passes on to DeviceUtils.bindLocalServer.
 */
package com.ralbetec.jalnoren.safe;

public interface DetectionCallback {
    void onDetected();
}
