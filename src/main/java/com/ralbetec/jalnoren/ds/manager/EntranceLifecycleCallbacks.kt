/*
 * Puts a full-screen EntranceLayout overlay on each activity as it resumes and drops it from
 * EntranceManager when that activity pauses. Because pause clears and resume attaches,
 * EntranceManager holds at most the layout of the activity resumed most recently. It holds none
 * while no layout is attached. Activities whose class name starts with the ds package, or is
 * listed in DebugMenu.branchNames, get no overlay.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.debug.DebugMenu
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout

class EntranceLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Only the manager's reference is dropped; the layout stays in the activity's view tree, so a
     * later resume of the same activity finds it again by id.
     */
    private fun removeEntrance(activity: Activity) {
        try {
            EntranceManager.clearEntrance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addEntrance(activity: Activity) {
        try {
            val name = activity.javaClass.name
            // Skipped activities return before attaching, so EntranceManager stays null from the
            // preceding pause.
            if (name.startsWith("com.ralbetec.jalnoren.ds") || DebugMenu.branchNames
                    .contains(activity.javaClass.name)
            ) return
            val rootView = activity.window.decorView.rootView

            // Looking the overlay up by id means a second resume of the same activity reuses it
            // instead of stacking another layer.
            var entranceLayout = rootView.findViewById<EntranceLayout>(R.id.ds_entrance)
            if (entranceLayout == null) {
                LogUtil.e("DebugActivityLifecycleCallbacks", activity.javaClass.name + " 1")
                entranceLayout = EntranceLayout(activity)
                entranceLayout.id = R.id.ds_entrance
                // addContentView places the overlay above the existing content, filling the whole
                // window.
                activity.addContentView(
                    entranceLayout, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            } else {
                LogUtil.e("DebugActivityLifecycleCallbacks", activity.javaClass.name + " 2")
                // A reused layout has onDestroy called on it before it is handed back to the
                // manager.
                entranceLayout.onDestroy()
            }

            EntranceManager.attachEntranceLayout(entranceLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        addEntrance(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        removeEntrance(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
