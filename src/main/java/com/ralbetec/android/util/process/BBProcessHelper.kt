/*
 * Answers whether the app, or the current process, is in the foreground. `init` must run first: it
 * stores the Application and sets up `RunningAppProcessAssist`, `BBProcessLifecycleOwner` and
 * `ProcessLifecycleObserver`. Each query first asks `ProcessLifecycleObserver`, whose answer may
 * be true, false or null. Only when that answer does not settle the question and `bruteForce` is
 * true does the query fall back to a screen-interactivity check and then to
 * `RunningAppProcessAssist`. `_application` is the only state kept here, and without `init` every
 * fallback returns false.
 */
package com.ralbetec.android.util.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.PowerManager
import com.ralbetec.android.util.ProcessUtils
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class BBProcessHelper {
    companion object {
        /**
         * Set only by `init`; while it is null the brute-force paths return false.
         */
        private var _application: Application? = null


        /** ！必须与其它application初始化方法一起，最顶层首先进行初始化 */
        @JvmStatic
        fun init(application: Application) {
            _application = application
            // The helpers are initialised after `_application` is stored, and the observer
            // registers last, after the lifecycle owner has attached its callbacks.
            RunningAppProcessAssist.init(application)
            BBProcessLifecycleOwner.init(application)
            ProcessLifecycleObserver.register()
        }

        /**
         * @return 当前设备屏幕是否点亮
         */
        private fun isDeviceInteractive(context: Context): Boolean {
            // A missing power service, or one that is not a `PowerManager`, counts as not
            // interactive, so the brute-force checks then report background.
            val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
            return pm.isInteractive
        }

        /**
         * 应用是否在前台；
         * --进入应用前台的触发机制
         *  1、进入应用有Activity被 Create
         *  2、应用有Activity发生 Resume
         *  :: 1、2 会触发应用处于前台
         * --离开应用前台的触发机制：
         *  3、回到后台，即发生 Pause
         *  4、延时接收，接收Pause 后，延时0.7秒后处理，期间无Resume ,处于后台
         *  :: 3 4 会触发应用离开前台
         *
         * @param bruteForce 暴力模式，会尝试其它手段获取状态
         * @return 应用程序是否在前台
         */
        @JvmStatic
        @JvmOverloads
        fun isAppOnForeground(bruteForce: Boolean = true): Boolean {
            // 进程的生命周期状态机判断，增加回调后，判断快
            val has = ProcessLifecycleObserver.isForeground()
            // Only a definite true returns early; false and null both go on to the `bruteForce`
            // check.
            if (has == true) return true

            if (!bruteForce) {
                return ProcessLifecycleObserver.isForeground() == true
            }

            // 暴力判断
            val appCxt: Application = try {
                _application?.applicationContext
                _application ?: return false
            } catch (npe: NullPointerException) {
                return false
            }
            // A non-interactive screen means background, whatever `RunningAppProcessAssist` holds.
            if (!isDeviceInteractive(appCxt)) {
                return false
            }
            return RunningAppProcessAssist.isAppForeground()
        }

        /**
         * @param bruteForce 暴力模式，会尝试其它手段获取状态
         *
         * @return 应用程序所在的进程是否处于前台
         */
        @JvmStatic
        @JvmOverloads
        fun isProcessOnForeground(bruteForce: Boolean = true): Boolean {
            // 进程的生命周期状态机判断，增加回调后，判断快
            if (ProcessLifecycleObserver.isForeground() != null) {
                // When the observer gives a definite answer, that answer is used, and the assist's
                // current-process state is reset before returning.
                RunningAppProcessAssist.resetCurrentProcessForeground()
                return ProcessLifecycleObserver.isForeground() == true
            }

            // Here a null observer answer without `bruteForce` gives false.
            if (!bruteForce) {
                return false
            }

            // 暴力判断
            val appCxt: Context = try {
                _application?.applicationContext
                _application
            } catch (npe: NullPointerException) {
                return false
            } ?: return false
            if (!isDeviceInteractive(appCxt)) {
                return false
            }
            val hasActivityManager = appCxt.getSystemService(Context.ACTIVITY_SERVICE) is ActivityManager
            // If the current process name is null the result is false; otherwise
            // `RunningAppProcessAssist` decides for that name.
            return ProcessUtils.getCurrentProcessName()
                ?.let {
                    RunningAppProcessAssist.getCurrentProcessForeground(appCxt, it)
                } ?: false
        }
    }
}
