/*
 * Rescales an activity's display metrics so that 640 density-independent pixels span the full
 * screen width, and can restore the original values. The first adaptScreen call captures the base
 * density values from the application and registers FontScaleListener. The listener keeps the base
 * scaled density current when the font scale changes. applyBaseMetrics restores the captured
 * values, so adaptScreen must have run first. Screen size is read once, lazily, and cached.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenAdapter {
    private var baseDensity = 0f
    private var baseScaledDensity = 0f
    private var baseDensityDpi = 0
    private var screenHeight = -1
    private var screenWidth = -1

    private fun ensureMetrics(context: Context) {
        // Values are cached after the first read; the display is queried again only while either
        // dimension is still non-positive.
        if (screenHeight <= 0 || screenWidth <= 0) {
            try {
                val dm = DisplayMetrics()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(
                    dm
                )
                screenHeight = dm.heightPixels
                screenWidth = dm.widthPixels
            } catch (e: Exception) {
                e.printStackTrace()
                // 取不到真实尺寸时退回到可用尺寸
                val point = Point()
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                    point
                )
                screenHeight = point.y
                screenWidth = point.x
            }
        }
    }


    /**
     * Writes the captured base values back into the activity's metrics only; the application's
     * metrics are left as they are.
     */
    fun applyBaseMetrics(activity: Activity, application: Application) {
        val displayMetrics = activity.resources.displayMetrics
        displayMetrics.density = baseDensity
        displayMetrics.scaledDensity = baseScaledDensity
        displayMetrics.densityDpi = baseDensityDpi
    }

    fun adaptScreen(activity: Activity, application: Application) {
        val displayMetrics = application.resources.displayMetrics
        // A zero baseDensity marks the first call, so base values are captured and the listener
        // registered only once.
        if (baseDensity == 0f) {
            baseDensity = displayMetrics.density
            baseScaledDensity = displayMetrics.scaledDensity
            baseDensityDpi = displayMetrics.densityDpi
            application.registerComponentCallbacks(FontScaleListener(application))
        }

        // 以 640 像素的设计宽度为基准计算密度
        val targetDensity: Float = displayMetrics.widthPixels.toFloat() / 640
        // Keeps the user's font scale: a base of 3.0 density and 3.3 scaled density (ratio 1.1)
        // turns 1.6875 into 1.85625.
        val targetScaledDensity = targetDensity * (baseScaledDensity / baseDensity)
        // 160 dpi is Android's baseline density, so 1.6875 becomes 270.
        val targetDensityDpi = (160 * targetDensity).toInt()

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }

    class FontScaleListener(private val application: Application) : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            if (newConfig.fontScale > 0) {
                // The next adaptScreen picks up the new font ratio from this refreshed value.
                baseScaledDensity = application.resources.displayMetrics.scaledDensity
            }
        }

        override fun onLowMemory() {}
    }

    fun getScreenHeight(context: Context): Int {
        ensureMetrics(context)
        return screenHeight
    }

    fun getScreenWidth(context: Context): Int {
        ensureMetrics(context)
        return screenWidth
    }
}
