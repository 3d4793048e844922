/*
 * Loads the app's native main library. It first loads it by absolute path from the app's native
 * library directory, then falls back to loading it by name through System.loadLibrary. Load
 * failures are printed rather than thrown.
 */
package com.unity3d.player;

import androidx.annotation.Keep;

import com.jalnoren.plugin.unity3d.PluginUnity3d;
import com.ralbetec.jalnoren.base.AppContextHolder;

@SuppressWarnings("all")
@Keep
public class FixUnityAnr {

    public static void loadUnitySo() {
        // The path is built before the try, so an exception while reading the context or its
        // directory reaches the caller.
        String soPath = AppContextHolder.getContext().getApplicationInfo().nativeLibraryDir + "/libmain.so";
        try {
            try {
                PluginUnity3d.showLog("System.load main.so start");
                System.load(soPath);
                PluginUnity3d.showLog("System.load main.so end");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                // 这里的处理方案是加载失败，走系统原有的处理
                try {
                    PluginUnity3d.showLog("System.loadLibrary main.so start");
                    System.loadLibrary("main");
                    PluginUnity3d.showLog("System.loadLibrary main.so end");
                } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    unsatisfiedLinkError.printStackTrace();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
