/*
 * Tracks whether the app should use its wide, pad-style layout on foldable screens and tells
 * registered listeners when that state changes. init loads the starting pad flag from resources
 * and the saved foldable mark. After that, bindActivity feeds fold states from WindowInfoTracker,
 * while onConfigurationChanged rereads the resource only until a FoldingFeature has been seen.
 * Both paths go through handleFoldChange, which updates the shared flag, saves the foldable mark
 * and notifies listeners from last to first.
 */
package com.ralbetec.jalnoren.baseservice

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.sp.DefaultSp
import kotlinx.coroutines.launch

/**
 * 折叠屏设备适配管理器
 * 1.初始化SP存储是否为折叠屏设备，无需适配的设备可以不用共适配了。
 * 2.优先使用WindowManager Jetpack库检测。
 * 3.在不适用WindowManager Jetpack库时，用Configuration配置检测，需要配合在onConfigurationChanged方法中使用。
 * 4.初始化后，判断是否为适合平板处理的宽屏幕（比如折叠屏设备展开之后），如果是，则统一按平板的界面适配。
 */
object ScreenFoldManager {

    interface OnScreenFoldListen {
        fun onFoldChange(isFold: Boolean /* true为展开 */)
    }

    /**
     * Current wide-layout state, seeded by init; handleFoldChange acts only when a new value
     * differs from it, so repeated events are ignored.
     */
    private var mDeviceIsPad = false
    internal var mFoldingFeatureDetected = false //检测到FoldingFeature后为true，之后不再使用Configuration检测
    private var mIsFoldDevice = false //当前设备是否为折叠屏设备（可适配的设备）

    val list: MutableList<OnScreenFoldListen> by lazy { mutableListOf<OnScreenFoldListen>() }

    fun init() {
        mDeviceIsPad = AppContextHolder.getContext().resources.getBoolean(R.bool.device_is_pad)
        // Saved mark that becomes true after the first real fold change, so later launches see the
        // device as foldable before any fold event arrives.
        mIsFoldDevice = DefaultSp.getInstance().getBoolean("ScreenFoldManager.IsFoldDevice", false)
    }

    /**
     * 是否是折叠屏设备
     */
    fun isFoldDevice(): Boolean {
        return mIsFoldDevice
    }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.add(onScreenFoldListen)
    }

    fun bindActivity(activity: AppCompatActivity) {
        if (!AppContextHolder.isReady()) return
        activity.lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and it restarts after
            // each stop and start.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(activity)
                    .windowLayoutInfo(activity)
                    .collect { layoutInfo ->
                        val foldingFeature = layoutInfo.displayFeatures
                            .filterIsInstance<FoldingFeature>()
                            .firstOrNull()

                        // The flag is never reset, so later layouts without a FoldingFeature still
                        // go through this path, and onConfigurationChanged returns early from then
                        // on.
                        if (foldingFeature != null && !mFoldingFeatureDetected) {
                            mFoldingFeatureDetected = true
                        }

                        if (mFoldingFeatureDetected) {
                            // A missing feature or any state other than FLAT counts as folded; for
                            // example, FLAT gives true and HALF_OPENED gives false.
                            val isExpanded = foldingFeature?.state == FoldingFeature.State.FLAT
                            LogUtil.d("FOLD_TAG", "展开态(FoldingFeature)：$isExpanded")
                            handleFoldChange(isExpanded)
                        }
                    }
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        if (!AppContextHolder.isReady() || mFoldingFeatureDetected) return
        val deviceIsPad =
            AppContextHolder.getContext().resources.getBoolean(R.bool.device_is_pad)
        LogUtil.d("FOLD_TAG", "展开态(fallback)：$deviceIsPad")
        // Example: the flag is false and the reread resource is true after unfolding, so
        // handleFoldChange(true) runs and listeners receive true.
        if (mDeviceIsPad != deviceIsPad) {
            handleFoldChange(deviceIsPad)
        }
        if (mDeviceIsPad) {
            LogUtil.d("AppHelper", "折叠屏设备展开态：$deviceIsPad")
        }
    }

    internal fun handleFoldChange(deviceIsPad: Boolean) {
        if (mDeviceIsPad == deviceIsPad) return
        mDeviceIsPad = deviceIsPad
        // The first real change shows that the device folds; it is saved once so that init
        // restores it on the next launch.
        if (!mIsFoldDevice) {
            mIsFoldDevice = true
            DefaultSp.getInstance().putBoolean("ScreenFoldManager.IsFoldDevice", true)
        }
        forEachFoldChange()
    }

    private fun forEachFoldChange() {
        // Walking the indexes backwards lets a listener remove itself inside onFoldChange without
        // causing the loop to skip the listeners that remain.
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(mDeviceIsPad)
        }
    }

    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.remove(onScreenFoldListen)
    }
}
