/*
 * Drives the Google Play in-app review dialog and posts user feedback, reporting each outcome
 * through RateCallbackSender as a result JSON built from a code and a message. Both review entry
 * points go through launchReviewFlow, which requests ReviewInfo, suspends until it arrives, then
 * launches the dialog and maps the launch task's end state to a result. Feedback goes out through
 * postFeedback as an RxJava request, and its FeedbackObserver sends the success or failure result
 * for the same type and function pair.
 */
package com.jalnoren.plugin.rate.manager

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.rate.PluginRate
import com.jalnoren.plugin.rate.api.RateApi
import com.jalnoren.plugin.rate.game.RateCallbackSender
import com.jalnoren.utils.UIUtil2
import com.jalnoren.utils.deviceutils.DeviceUtil2
import com.jalnoren.utils.downloadutils.ApiUrlBuilder
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.utils.NetUtil
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * describe：评分辅助类
 * 使用Google Play应用内评价API实现应用内评分功能
 */
internal class RateHelper {

    /**
     * 挂起等待评分信息请求完成
     */
    private suspend fun awaitReviewInfo(task: Task<ReviewInfo>): ReviewInfo = suspendCoroutine { continuation ->
        task.addOnCompleteListener { completedTask ->
            if (completedTask.isSuccessful) {
                // Resuming here lets launchReviewFlow continue on its coroutine; a failed task
                // instead throws at the awaitReviewInfo call, where launchReviewFlow's catch turns
                // it into a 500 result.
                continuation.resume(completedTask.result!!)
            } else {
                // When the task carries no exception, a generic IllegalStateException is used so
                // that the continuation is still resumed and the coroutine does not hang.
                continuation.resumeWithException(
                    completedTask.exception ?: IllegalStateException("Unknown error")
                )
            }
        }
    }

    private fun getFeedbackUrl(): String {
        return ApiUrlBuilder.getAccountUrl("V2/Feedback/add")
    }

    fun postFeedback(
        feedback: String,
        callBack: BBResponseObserver<BaseRespBean<Any>>
    ) {
        // The request is subscribed on the io scheduler, and no observeOn is applied, so this call
        // does not move the observer's callbacks to the main thread.
        RateApi.getApi().postFeedback(
            getFeedbackUrl(),
            DeviceUtil2.getDeviceId(App.getInstance()),
            "", UIUtil2.getModelNoSpace(), "", "9",
            feedback, ApkUtil.getAppName(),
            App.getInstance().channelId, UIUtil2.getOsVersion(), NetUtil.getTenDigitsTime()
        )
            .subscribeOn(Schedulers.io())
            .subscribe(callBack)
    }

    /**
     * 请求应用内评分
     * 调用系统评分弹窗
     */
    fun requestReview(type: String?, function: String?, activity: Activity) {
        launchReviewFlow(type, function, activity = activity, onComplete = null)
    }


    /**
     * 请求应用内评分，流程结束后执行回调
     */
    fun requestReviewWithCallback(
        activity: Activity,
        onLanguageCannotBeUsed: (() -> Unit)?,
    ) {
        // sendCallback will receive null for both names, so the caller learns that the flow ended
        // through onLanguageCannotBeUsed.
        launchReviewFlow(
            actionType = null,
            callbackName = null,
            activity = activity,
            onComplete = onLanguageCannotBeUsed,
        )
    }

    fun launchReviewFlow(
        actionType: String?,
        callbackName: String?,
        activity: Activity,
        onComplete: (() -> Unit)?,
    ) {
        // The coroutine starts on Main, so the Task listeners below are registered from the main
        // thread; the new scope is not stored, so nothing here can cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val reviewManager = ReviewManagerFactory.create(activity)
                val reviewInfo = awaitReviewInfo(reviewManager.requestReviewFlow())
                val launchTask = reviewManager.launchReviewFlow(activity, reviewInfo)
                // The complete listener fires for success, cancellation and failure alike: a
                // cancelled task yields code 406 with message cancel, and a failed one yields 500
                // with the exception message, which may be null. Here onComplete runs before the
                // callback is sent, while in the catch branch it runs after.
                launchTask.addOnCompleteListener { task ->
                    val result = if (task.isSuccessful) {
                        RateCallbackSender.buildResultJson("200", "success")
                    } else if (task.isCanceled) {
                        RateCallbackSender.buildResultJson("406", "cancel")
                    } else {
                        RateCallbackSender.buildResultJson("500", task.exception?.message)
                    }
                    onComplete?.invoke()
                    RateCallbackSender.sendCallback(actionType, callbackName, result)
                }
                // This listener only logs, because the complete listener above already sends the
                // failure result.
                launchTask.addOnFailureListener { error ->
                    PluginRate.showLog("onFail" + error.message)
                }
            } catch (error: Exception) {
                // This is reached when requesting ReviewInfo or starting the launch throws; errors
                // inside the listeners happen later and are not caught here.
                val result = RateCallbackSender.buildResultJson("500", error.message)
                RateCallbackSender.sendCallback(actionType, callbackName, result)
                onComplete?.invoke()
            }
        }
    }

    /**
     * 提交反馈
     */
    fun submitFeedback(feedbackContent: String, type: String?, function: String?) {
        postFeedback(feedbackContent, FeedbackObserver(type, function))
    }

    /**
     * 反馈回调观察者
     */
    class FeedbackObserver(
        private val type: String?,
        private val function: String?
    ) : BBResponseObserver<BaseRespBean<Any>>() {
        override fun onData(baseRespBean: BaseRespBean<Any>) {
            super.onData(baseRespBean)
            PluginRate.showLog("onSuccess")
            RateCallbackSender.sendCallback(type, function, RateCallbackSender.buildResultJson("200", "success"))
        }

        override fun onErrorResponse(response: Response<BaseRespBean<Any>>?, e: Throwable) {
            super.onErrorResponse(response, e)
            PluginRate.showLog("onFail" + e.message)
            // The message is always fail whatever e holds, so the error text only reaches the log.
            RateCallbackSender.sendCallback(type, function, RateCallbackSender.buildResultJson("500", "fail"))
        }
    }

}
