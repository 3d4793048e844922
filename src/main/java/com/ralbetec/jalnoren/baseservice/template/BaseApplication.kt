/*
 * An Application base class that records the process start time, gives WebView a separate data
 * directory in non-main processes and registers itself as its own activity lifecycle listener in
 * onCreate. When a main activity resumes, it reads the device locale once into mCurLanguage. Later
 * configuration changes compare against that key and restart the app when the language differs,
 * but only if language listening is enabled. It also routes every registerReceiver overload
 * through BBInstallUtil.showInfo. The two overloads that take no flags register as not exported on
 * Android O and later.
 */
package com.ralbetec.jalnoren.baseservice.template

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView

import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.multidex.MultiDexApplication

import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper
import com.ralbetec.jalnoren.utils.BBInstallUtil
import com.ralbetec.jalnoren.utils.LanguageUtil

import java.util.Locale

abstract class BaseApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Locale key built as language + country + script; empty means no baseline has been captured
     * yet. It is set either on the first main-activity resume or by the first configuration
     * change.
     */
    private var mCurLanguage = ""
    companion object {
        private const val TAG = "app_tag"
    }

    /**
     * Writes only in debug builds, so release builds skip these lifecycle traces.
     */
    private fun showLog(msg: String) {
        if (AppContextHolder.isDebug()) {
            LogUtil.e(BaseApplication.TAG, msg)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so this is the earliest point where the start
        // time can be recorded.
        AppBusinessHelper.setProcessStartTime(System.currentTimeMillis())
    }

    fun initWebView() {
        // From Android P, processes of one app may not share a WebView data directory. Each
        // non-main process therefore gets a suffix of its process name plus "webview". This must
        // happen before that process first uses WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppContextHolder.isMainProcess()) {
            WebView.setDataDirectorySuffix(AppContextHolder.getProcessName() + "webview")
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        showLog("onActivityCreated ${activity.javaClass.name}")
        val name = activity.javaClass.name
        // Force dark is turned off only for activities whose class name contains ".jalnoren.", and
        // only on Q and later.
        if (name.contains(".jalnoren.")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.window.decorView.isForceDarkAllowed = false
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityResumed(activity: Activity) {
        showLog("onActivityResumed ${activity.javaClass.name}")
        // The baseline is captured only once and only from the main activity. It reads
        // Resources.getSystem(), so it reflects the device locale rather than any locale the app
        // applies to its own resources.
        if (BBAppHelper.isMainActivity(activity)) {
            if (TextUtils.isEmpty(mCurLanguage)) {
                val localeList: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                var local: Locale? = localeList[0]
                if (null != local) {
                    // For example, zh / CN / empty script gives "zhCN", and zh / TW / Hant gives
                    // "zhTWHant".
                    mCurLanguage = "" + local.language + local.country + local.script
                }
            }
        }
        showLog("onActivityResumed mCurLanguage = ${LanguageUtil.getLanguage()}")
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // With listening off, locale changes are ignored entirely and mCurLanguage is left as it
        // was.
        if (AppContextHolder.isListenLanguageChange()) {
            val mLanguage = newConfig.locale.language + newConfig.locale.country + newConfig.locale.script
            LogUtil.e("AppTest", "language = $mLanguage")
            LogUtil.e("AppTest", "language2 = $mCurLanguage")
            // If no baseline exists yet, the new locale becomes the baseline and the app is not
            // restarted.
            if (TextUtils.isEmpty(mCurLanguage)) {
                mCurLanguage = mLanguage
                return
            }
            // Only a real change of the combined key restarts the app. A configuration change that
            // keeps the same locale, such as rotation, does nothing here.
            if (!TextUtils.equals(mLanguage, mCurLanguage)) {
                mCurLanguage = mLanguage
                BBAppHelper.restartApp(AppContextHolder.getApp())
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initWebView runs first, so the data directory suffix is in place before any activity of
        // this process can create a WebView.
        initWebView()
        registerActivityLifecycleCallbacks(this)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? {
        // Overloads that receive flags from the caller pass them through unchanged.
        BBInstallUtil.showInfo(receiver,filter)
        return super.registerReceiver(receiver, filter, flags)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        BBInstallUtil.showInfo(receiver,filter)
        // Callers of the flag-less overload get RECEIVER_NOT_EXPORTED on O and later, so their
        // receivers only accept broadcasts from this app. Older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        }
        return super.registerReceiver(receiver, filter)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter, broadcastPermission: String?, scheduler: Handler?): Intent? {
        BBInstallUtil.showInfo(receiver,filter)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED)
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
    }

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter, broadcastPermission: String?, scheduler: Handler?, flags: Int): Intent? {
        BBInstallUtil.showInfo(receiver,filter)
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)
    }
}
