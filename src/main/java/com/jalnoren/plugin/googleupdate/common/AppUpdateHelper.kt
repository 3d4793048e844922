/*
 * Runs Google Play in-app updates: it checks once whether a newer build exists, decides whether to
 * prompt, launches the Play update flow and reports install progress to analytics. init creates
 * the manager, asynchronously fetches the update info into onInitialInfo and registers
 * onInstallStateChanged. startUpdateFlow chooses IMMEDIATE when the update is forced, FLEXIBLE at
 * most once per UTC day, or none, and stores that choice in updateType. The later
 * checkFlexibleUpdate and checkImmediateUpdate calls re-query Play and resume only the matching
 * kind of flow. needsUpdate gives the same decision without launching anything or using up the
 * daily prompt.
 */
package com.jalnoren.plugin.googleupdate.common

import android.content.IntentSender
import com.jalnoren.app.App
import com.jalnoren.bean.CommonConfig
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.DebugLog
import com.jalnoren.utils.SharedPrefsHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.utils.NetUtil

/**
 * @desc 具体应用内更新实现
 */
object AppUpdateHelper {

    //sp中显示时间key
    private const val showTimeKey = "plugin_google_update_show_time"

    // 应用内更新类
    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * Set only when Play reports UPDATE_AVAILABLE; while it is null, startUpdateFlow and
     * needsUpdate return false.
     */
    private var appUpdateInfo: AppUpdateInfo? = null

    private lateinit var installStateListener: InstallStateUpdatedListener

    /**
     * Filled lazily by loadUpdateData; its isUpdate and isForce flags feed isForceUpdate and
     * needsUpdate.
     */
    private var updateDataBean: UpdateDataBean? = null

    var availableVersionCode = 0

    /**
     * Last status sent to analytics; it starts at 0, so a first state whose status is 0 counts as
     * a repeat and is not reported.
     */
    private var installStatus = 0

    // 没有更新
    private const val UPDATE_TYPE_NONE = -1
    /**
     * Written only by startUpdateFlow; the two check methods do nothing unless it equals their
     * update type.
     */
    var updateType = UPDATE_TYPE_NONE

    fun init() {
        // Without an active network nothing is queried, so appUpdateInfo stays null and both
        // deciding methods return false.
        if (!NetUtil.isNetActive()) return
        appUpdateManager = AppUpdateManagerFactory.create(App.getInstance())
        //获取app更新通道信息
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo -> onInitialInfo(appUpdateInfo) }
        //监听下载安装状态监听
        installStateListener = InstallStateUpdatedListener { state -> onInstallStateChanged(state) }
        //注册下载安装状态回调
        appUpdateManager.registerListener(installStateListener)
    }

    private fun onInitialInfo(appUpdateInfo: AppUpdateInfo) {
        //主要检测是否有最新的app包
        val updateAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        DebugLog.infoWithTag("PluginGoogleUpdate", "updateAvailability:$updateAvailable")
        if (updateAvailable) {
            //是否允许立即更新
            this.appUpdateInfo = appUpdateInfo
            availableVersionCode = appUpdateInfo.availableVersionCode()
            when {
                // These branches only log and leave all state unchanged; the IMMEDIATE and
                // FLEXIBLE cases print the same message.
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                    DebugLog.infoWithTag("PluginGoogleUpdate", "sdk allow update")
                }
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                    DebugLog.infoWithTag("PluginGoogleUpdate", "sdk allow update")
                }
                else -> {
                    DebugLog.infoWithTag("PluginGoogleUpdate", "sdk don`t allow update")
                }
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // No new build is available, but an earlier download has finished, so the immediate
            // flow is started again to install it; this is skipped when there is no current
            // activity.
            DebugLog.errorWithTag("PluginGoogleUpdate", "DOWNLOADED")
            App.getInstance().currentActivity?.let {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    it,
                    9008
                )
            }
        }
    }

    private fun isForceUpdate(): Boolean {
        //判断是否强制更新
        val forceUpdate = CommonConfig.get().force_update
        DebugLog.infoWithTag("PluginGoogleUpdate", "is RemoteConfig IsForce：${forceUpdate}")
        // A remote force_update of 1 forces the update on its own; otherwise the update is forced
        // only when the bean has both isUpdate and isForce set, and a null bean counts as not
        // forced.
        if (forceUpdate == 1L) {
            return true
        } else {
            val isForceByMatrix = updateDataBean?.let {
                it.isUpdate && it.isForce
            } ?: false

            DebugLog.infoWithTag("PluginGoogleUpdate", "isForce：${isForceByMatrix}")
            return isForceByMatrix
        }
    }

    private fun getEpochDay(): Long {
        // Integer division gives whole days since the epoch in UTC; for example 3 * 86400000 + 5
        // ms gives day 3, so the day changes at UTC midnight.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    /**
     * 今天还未引导过更新时为true
     */
    private fun shouldShowToday():Boolean{
        // The default of 0 never equals any current day, so before any prompt has been saved this
        // returns true.
        val savedTime = SharedPrefsHelper.getLong(showTimeKey,0)
        return getEpochDay() != savedTime
    }

    private fun saveShowTime(){
        SharedPrefsHelper.putLong(showTimeKey,getEpochDay())
    }

    fun checkFlexibleUpdate() {
        if (updateType != AppUpdateType.FLEXIBLE) return
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            resumeDownloadedUpdate(appUpdateInfo)
        }
    }

    fun checkImmediateUpdate() {
        if (updateType != AppUpdateType.IMMEDIATE) return
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            resumeInProgressUpdate(appUpdateInfo)
        }
    }

    /**
     * Finishes a flexible download by launching the immediate flow once the bytes are DOWNLOADED.
     */
    private fun resumeDownloadedUpdate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.startUpdateFlowForResult(
                // Pass the info that is returned by 'getAppUpdateInfo()'.
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                // The current activity making the update request.
                App.getInstance().currentActivity,
                9008
            )
        }
    }

    private fun resumeInProgressUpdate(appUpdateInfo: AppUpdateInfo) {
        // Reopens an immediate update that was already started from the app but was interrupted,
        // for example when the user left the screen.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // If an in-app update is already running, resume the update.
            appUpdateManager.startUpdateFlowForResult(
                // Pass the info that is returned by 'getAppUpdateInfo()'.
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                // The current activity making the update request.
                App.getInstance().currentActivity,
                9008
            )
        }
    }

    private fun onInstallStateChanged(state: InstallState) {
        // Play can repeat a state with the same status; skipping repeats sends one analytics
        // report per status change.
        if (installStatus == state.installStatus()) {
            return
        }
        installStatus = state.installStatus()
        GoogleUpdateAnalytics.INSTANCE.reportUpdateResult(installStatus)
    }

    fun loadUpdateData() {
        // The config is fetched only while the field is null, so a non-null result is kept for the
        // process lifetime.
        if (updateDataBean == null){
            updateDataBean = ConfigManager.getInstance().getConfig("matrix_JalnoRen_Update_Oversea", UpdateDataBean(), UpdateDataBean::class.java)
        }
    }

    /**
     * 统一处理提示。强更和主动询问统一处理
     */
    @Throws(IntentSender.SendIntentException::class)
    fun startUpdateFlow():Boolean{
        loadUpdateData()
        //没有合适版本
        if (appUpdateInfo == null) {
            DebugLog.infoWithTag("PluginGoogleUpdate", "data is empty mAppUpdateInfo == null")
            return false
        }
        //兜底配置
        if (updateDataBean == null){
            // A missing bean is only logged; forcing then depends on the remote config flag alone.
            DebugLog.infoWithTag("PluginGoogleUpdate", "data is empty mUpdateDataBean == null")
        }
        val isForce =  isForceUpdate()
        val isImmediate = appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        DebugLog.infoWithTag("PluginGoogleUpdate", "isImmediate：${isImmediate}")
        // Forced immediate wins first. The flexible branch saves today as a side effect, so it
        // fires once per day: with a saved day of 19000 and today 19001 it picks FLEXIBLE and
        // saves 19001, and a second call the same day gives -1.
        updateType = when{
            isForce&&isImmediate -> AppUpdateType.IMMEDIATE //强行更新
            shouldShowToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                saveShowTime()
                AppUpdateType.FLEXIBLE //主动更新
            }
            else -> UPDATE_TYPE_NONE //没有需要更新的
        }
        DebugLog.infoWithTag("PluginGoogleUpdate", "current update type is $updateType")
        if(updateType == UPDATE_TYPE_NONE){
            return false
        }
        //公共埋点上报
        GoogleUpdateAnalytics.INSTANCE.reportPromptShown()
        // 弹出弹框
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo!!,
            updateType,
            App.getInstance().currentActivity,
            9008
        )
        // True means the Play flow was launched; false means no prompt was shown.
        return true
    }

    /**
     * 是否需要更新
     */
    fun needsUpdate():Boolean{
        loadUpdateData()
        if(appUpdateInfo == null){
            LogUtil.i("PluginGoogleUpdate","data is empty" + (updateDataBean == null) + " " + (appUpdateInfo == null))
            return false
        }
        // Only an explicit isUpdate of false turns updates off; a null bean does not.
        if(updateDataBean?.isUpdate == false){
            LogUtil.i("PluginGoogleUpdate","关闭自更新")
            return false
        }
        // Same order of checks as startUpdateFlow, with an extra case for a finished download, but
        // it never calls saveShowTime, so asking does not use up the daily flexible prompt.
        return when{
            //继续安装未完成
            appUpdateInfo?.installStatus() == InstallStatus.DOWNLOADED -> true
            //强制更新
            isForceUpdate() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> true
            else -> {
                //今日首次引导的灵活更新
                shouldShowToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            }
        }
    }
}
