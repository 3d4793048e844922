package com.jalnoren.plugin;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.logic.SendDataWhenExitLogic;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The plug-in tests' start. Each test's App is a new start of the process: Robolectric keeps the
 * statics of the tests before (an exit still counting down, SDKs already started), which a real
 * new process would not have.
 */
public final class PluginStart {
    private PluginStart() {
    }

    /** Runs the SDK init of the app's modules as the splash does after consent. */
    public static void initSdk() throws ReflectiveOperationException {
        SendDataWhenExitLogic.secondStart();
        Field started = AppModuleManager.class.getDeclaredField("hasInitSDK");
        started.setAccessible(true);
        started.setBoolean(AppModuleManager.get(), false);
        AppModuleManager.get().initSDK();
    }

    /** Lets the store's and the plug-ins' background work answer on the main thread. */
    public static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
