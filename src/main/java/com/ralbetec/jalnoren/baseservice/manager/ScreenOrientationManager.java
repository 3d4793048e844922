/*
 * Fans device orientation angles out to registered listeners through a single lazily created
 * OrientationEventListener, held by an eager singleton. start creates and enables that sensor
 * listener on its first call, and pause only stops dispatch while the sensor keeps running.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 横竖屏切换监听管理
 */
public class ScreenOrientationManager {
    private static ScreenOrientationManager INSTANCE = new ScreenOrientationManager();
    /**
     * Copy-on-write, so iterating in the sensor callback is not disturbed by listeners added or
     * removed during dispatch.
     */
    private List<IScreenOrientationChangeListener> screenOrientationChangeListeners = new CopyOnWriteArrayList<>();
    private OrientationEventListener orientationEventListener;
    /**
     * Gates dispatch only; once created, the sensor listener stays enabled.
     */
    private boolean mEnable = true;

    public static ScreenOrientationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 添加横竖屏监听
     *
     * @param listener
     */
    public void addListener(IScreenOrientationChangeListener listener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (screenOrientationChangeListeners.contains(listener)) {
            return;
        }
        screenOrientationChangeListeners.add(listener);
    }

    /**
     * 移除横竖屏监听
     *
     * @param listener
     */
    public void removeListener(IScreenOrientationChangeListener listener) {
        screenOrientationChangeListeners.remove(listener);
    }

    /**
     * 开启
     */
    public void start() {
        mEnable = true;
        // Created only once; later calls just set mEnable, so a start after pause resumes dispatch
        // without adding a second sensor listener.
        if (orientationEventListener == null) {
            try {
                orientationEventListener = new OrientationEventListener(AppContextHolder.getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int screenOrientation) {
                        if (mEnable) {
                            for (IScreenOrientationChangeListener listener : screenOrientationChangeListeners) {
                                if (listener != null) listener.onOrientationChanged(screenOrientation);
                            }
                        }
                    }
                };
                orientationEventListener.enable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        mEnable = false;
    }


    public interface IScreenOrientationChangeListener {
        void onOrientationChanged(final int screenOrientation);
    }

}
