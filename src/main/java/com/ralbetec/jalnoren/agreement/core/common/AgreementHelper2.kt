/*
 * Shows agreement pages and supplies the Retrofit clients for the agreement API. showAgreement
 * first writes the activity's orientation into the builder, then picks a bean builder by
 * agreementType (1, 2, 3, or a plain bean for anything else). Each type builder fills a default
 * title and a bundled asset path on the builder, builds an AgreementBean2, and replaces its url
 * with a settings URL plus common parameters. It then forces caching on and, for types 1 and 2,
 * copies an update flag from AgreementSpStore. startAgreementActivity launches the screen only for
 * viewType 0. The two clients are cached independently in retrofitApi and apiService.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import com.jalnoren.R
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity
import com.ralbetec.jalnoren.agreement.core.api.AgreementApi
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.agreement.core.manager.AgreementManager2
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreementResult
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.network.util.SslUtils
import com.ralbetec.jalnoren.utils.StringUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AgreementHelper2 {
    private const val networkName = "component_agreement"
    private var retrofitApi: AgreementApi? = null
    private var apiService: AgreementApi? = null

    /**
     * Loads the config into AgreementSettings, which the bean builders read, before running the
     * version check.
     */
    fun init(config: AgreementConfig) {
        AgreementSettings.init(config)
        AgreementManager2.checkAppVersion()
    }

    /**
     * This is not synchronized; the first call with nothing injected builds the default
     * NetworkManager client.
     */
    fun getRetrofitApi(): AgreementApi? {
        if (retrofitApi == null) {
            setRetrofit(null)
        }
        return retrofitApi
    }

    /**
     * A non-null Retrofit replaces the cached API with one created from it, while null rebuilds
     * the default client named by networkName with an 8 connect timeout.
     */
    fun setRetrofit(retrofit: Retrofit?) {
        retrofitApi = if (retrofit != null) {
            retrofit.create(AgreementApi::class.java)
        } else {
            NetworkManager.getInstance(networkName)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .finish()
                .setConnectTimeout(8L)
                .create(AgreementApi::class.java)
        }
    }

    /**
     * 打开外部浏览器
     */
    fun openUrl(context: Context, url: String?, requestCode: Int = -1) {
        // A null or empty url starts nothing.
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = if (url != null) {
                    Uri.parse(url)
                } else null
            }
            val activity = findActivity(context)
            // A result is requested only for a positive requestCode with a reachable Activity. The
            // default of -1 always goes through context.startActivity, and the NEW_TASK flag lets
            // a non-Activity context start it.
            if (requestCode > 0 && activity != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * 获取activity视图， 传过来的context有可能是Activity，如果不是，获取baseContext直到上下文为Activity，
     */
    fun findActivity(context: Context): Activity? {
        // Application is checked before ContextWrapper because Application is itself a
        // ContextWrapper and would otherwise be unwrapped. The recursion ends at an Activity, an
        // Application or a context that wraps nothing.
        if (context is Application) return null
        if (context is Activity) return context
        if (context is ContextWrapper) {
            val baseContext = context.baseContext
            return findActivity(baseContext)
        }
        return null
    }


    /**
     * 获取隐私协议bean
     */
    private fun buildPrivacyAgreement(builder: AgreementManager.Builder): AgreementBean2 {
        // The default title applies only to viewType 0 with an empty title. Title and path are
        // written into the caller's builder before the bean copies them.
        if (builder.viewType == 0 && TextUtils.isEmpty(builder.title)) {
            builder.setTitle(StringUtil.getString(R.string.subs_privacy_protocol))
        }
        builder.setPath("file:///android_asset/web/privacy_agreement_overseas.html")
        val bean = AgreementBean2(builder)
        // The bean must exist before this call because appendCommonParams reads it. A null service
        // URL leaves the builder's url in place.
        AgreementSettings.getServiceUrl()?.let {
            bean.url = FileUtil2.appendCommonParams(it, bean)
        }
        bean.isCache = true
        val spStore = AgreementSpStore.instance
        // Without the stored flag, which defaults to false, updateKey stays null.
        if (spStore.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)) {
            bean.updateKey = "PROTOCOL_UPDATE_PRIVACY"
        }
        return bean
    }

    /**
     * 获取隐私协议摘要bean
     */
    private fun buildPrivacySummary(builder: AgreementManager.Builder): AgreementBean2 {
        if (builder.viewType == 0 && TextUtils.isEmpty(builder.title)) {
            builder.setTitle("隐私政策摘要")
        }
        builder.setPath("file:///android_asset/web/privacy_summary.html")
        val bean = AgreementBean2(builder)
        // The summary uses the app URL and never sets updateKey.
        AgreementSettings.getAppUrl()?.let {
            bean.url = FileUtil2.appendCommonParams(it, bean)
        }
        bean.isCache = true
        return bean
    }

    /**
     * 获取用户协议bean
     */
    private fun buildUserAgreement(builder: AgreementManager.Builder): AgreementBean2 {
        if (builder.viewType == 0 && TextUtils.isEmpty(builder.title)) {
            builder.setTitle(StringUtil.getString(R.string.subs_usage_protocol))
        }
        builder.setPath("file:///android_asset/web/user_agreement_overseas.html")
        val bean = AgreementBean2(builder)
        // The user agreement takes its URL from the CDN setting.
        AgreementSettings.getCdnUrl()?.let {
            bean.url = FileUtil2.appendCommonParams(it, bean)
        }
        bean.isCache = true
        val spStore = AgreementSpStore.instance
        if (spStore.getBoolean("PROTOCOL_UPDATE_USER", false)) {
            bean.updateKey = "PROTOCOL_UPDATE_USER"
        }
        return bean
    }

    fun showAgreement(
        activity: Activity,
        builder: AgreementManager.Builder,
        result: IAgreementResult?
    ): Boolean {
        // This must run before any bean is constructed, because AgreementBean2 copies orientation
        // in its constructor and uses it to order the screen dimensions.
        setScreenOrientation(activity, builder)
        val bean = when (builder.agreementType) {
            1 -> {  // 隐私协议
                buildPrivacyAgreement(builder)
            }
            2 -> {  // 用户协议
                buildUserAgreement(builder)
            }
            3 -> {  // 隐私摘要
                buildPrivacySummary(builder)
            }
            else -> {
                // An unknown type gets no default title, path, settings URL or forced caching,
                // only what the builder already holds.
                AgreementBean2(builder)
            }
        }
        return startAgreementActivity(activity, bean, result)
    }

    /**
     * 启动对应的activity，显示协议内容
     */
    fun startAgreementActivity(
        activity: Activity, bean: AgreementBean2,
        result: IAgreementResult?
    ): Boolean {
        var isStart = false
        // Any viewType other than 0 returns false without showing anything.
        if (bean.viewType == 0) {
            // 通过activity展示
            isStart = AgreementTitleActivity.launch(activity, bean, result)
        }
        return isStart
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. This client uses its
     * own OkHttp setup with SslUtils defaults and a 15-second connect timeout, separate from
     * retrofitApi.
     */
    @Synchronized
    fun getApiService(): AgreementApi? {
        if (apiService == null) {
            val sslParams = SslUtils.withDefaults()
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .sslSocketFactory(sslParams.socketFactory, sslParams.trustManager)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build()
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://api.example")
                .client(okHttpClient)
                .build()
            apiService = retrofit.create(AgreementApi::class.java)
        }
        return apiService
    }

    fun setScreenOrientation(
        activity: Activity,
        builder: AgreementManager.Builder
    ) {
        // Only ORIENTATION_LANDSCAPE selects landscape; every other value, including undefined,
        // falls back to portrait.
        val orientation = activity.resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.setScreenLandscape()
        } else {
            // 默认竖屏
            builder.setScreenPortrait()
        }
    }
}
