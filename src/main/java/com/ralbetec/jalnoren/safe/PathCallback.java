/*
 * One-method listener with a String message, which SafeDetector.scanWithCallback hands to
 * ShellCheck.scan.
 */
package com.ralbetec.jalnoren.safe;

public interface PathCallback {
    void onPathResult(String message);
}
