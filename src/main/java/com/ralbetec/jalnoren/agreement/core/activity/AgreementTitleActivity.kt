/*
 * Shows an agreement page in a WebView under a title bar, taking the HTML from a remote URL, a
 * saved copy in the app's files directory, a bundled asset or a plain file. The launcher puts the
 * AgreementBean2 into the intent as JSON; onCreate parses it back, binds the views, hands three
 * callbacks to WebViewHelper and then schedules loadContent. Network HTML is saved under the files
 * directory's "web/" folder, which is where loadLocalData looks when offline. Every failure tries
 * that local copy before the error view is shown. On finish the stored result key is reported to
 * AgreementImpl.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.agreement.R
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.AgreementImpl
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper2
import com.ralbetec.jalnoren.agreement.core.common.FileUtil2
import com.ralbetec.jalnoren.agreement.core.common.HtmlUtil
import com.ralbetec.jalnoren.agreement.core.common.WebViewHelper
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreementResult
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.AutoLayoutCompat

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

open class AgreementTitleActivity : BaseAgreementActivity() {

    companion object Launcher {
        /**
         * Only ORIENTATION_PORTRAIT opens the portrait subclass; any other value, including an
         * unset one, opens this class. The result object is never put in the intent; only its
         * toString() travels, and finish later hands that string to
         * AgreementImpl.finishWithResult. The method always returns true.
         */
        fun launch(activity: Activity, bean: AgreementBean2, result: IAgreementResult?): Boolean {
            val data = Gson().toJson(bean)
            val intent = when (bean.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> Intent(activity, AgreementTitlePortraitActivity::class.java)
                else -> Intent(activity, AgreementTitleActivity::class.java)
            }
            intent.putExtra("data", data)
            result?.let { intent.putExtra("resultKey", it.toString()) }
            activity.startActivity(intent)
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return true
        }
    }

    private lateinit var mTvTitle: TextView
    private lateinit var mWebView: WebView
    private lateinit var mRlBack: View
    private lateinit var mInfoBean: AgreementBean2
    private lateinit var mRlFail: View
    /**
     * Stays null when the page was launched without a result, and then finish reports nothing.
     */
    private var mResultKey: String? = null
    /**
     * Holds the network subscription so that onDestroy can cancel it.
     */
    private var mDisposable: Disposable? = null
    private lateinit var mProgressBar: RelativeLayout

    private fun showLoading() {
        mProgressBar.visibility = View.VISIBLE
        mRlFail.visibility = View.GONE
        mWebView.visibility = View.GONE
    }

    /**
     * Runs for the first load and again each time the error view is tapped. It closes the page
     * only when loadInitialContent finds nothing to show; later failures arrive through the
     * callbacks instead.
     */
    private fun loadContent() {
        showLoading()
        if (!loadInitialContent()) {
            finish()
        }
    }

    /**
     * A non-empty url wins over path. For example, url plus isCache plus path goes through
     * loadOnlineOrLocal, while url alone goes straight to loadUrl. This returns false only when
     * both are empty, or when only path is set and its file reads as empty.
     */
    private fun loadInitialContent(): Boolean {
        val url = mInfoBean.url
        val path = mInfoBean.path
        return when {
            !url.isNullOrEmpty() -> {
                if (mInfoBean.isCache && !path.isNullOrEmpty()) {
                    loadOnlineOrLocal()
                } else {
                    mWebView.loadUrl(url)
                }
                true
            }
            !path.isNullOrEmpty() -> {
                val html = if (path.startsWith("file:///android_asset/")) {
                    FileUtil2.readAsset(path.replace("file:///android_asset/", ""))
                } else {
                    FileUtil2.readFile(path)
                }
                if (TextUtils.isEmpty(html)) return false
                val content = HtmlUtil.fillTemplate(html, mInfoBean)
                mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
                true
            }
            else -> false
        }
    }

    private fun setupViews() {
        mTvTitle.text = mInfoBean.title
        // A value of 0 means unset and keeps the layout's colours, so a colour value of 0 can't be
        // applied.
        if (mInfoBean.titleColor != 0) {
            mTvTitle.setTextColor(mInfoBean.titleColor)
        }
        if (mInfoBean.titleBarColor != 0) {
            findViewById<View>(R.id.v_notch)?.setBackgroundColor(mInfoBean.titleBarColor)
            findViewById<ViewGroup>(R.id.rl_top_area)?.setBackgroundColor(mInfoBean.titleBarColor)
        }

        // With a notch, landscape applies its size to the back button and the WebView, while
        // portrait sizes the v_notch view with it.
        val notchSize = NotchScreenUtil.getNotchSize(AppContextHolder.getContext())
        if (notchSize != 0) {
            if (mInfoBean.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AutoLayoutCompat.setRelativeSizeAndMarginsWithUnit(
                    mRlBack, 0f, 0f, notchSize * 1f, 0f, 0f, 0f
                )
                AutoLayoutCompat.setRelativeSizeAndMarginsWithUnit(
                    mWebView, 0f, 0f, notchSize * 1f, 0f, 1f * notchSize, 0f
                )
            } else {
                AutoLayoutCompat.setLinearSizeWithUnit(
                    findViewById(R.id.v_notch), 0f, notchSize * 1f
                )
            }
        }

        mRlBack.setOnTouchListener(object : BBAnimatorUtil.OnScaleAndSoundTouchListener() {})
        // Back goes through onBackPressed, so it steps back through the WebView history before it
        // closes the page.
        mRlBack.setOnClickListener { onBackPressed() }
    }

    private fun loadLocalData(htmlPath: String): Boolean {
        var rawHtml: String
        var baseUrl: String? = null

        if (htmlPath.startsWith("file:///android_asset/")) {
            baseUrl = htmlPath
            // Prefer a copy saved in the files dir over the bundled asset
            val localPathMax: String = if (htmlPath.startsWith("file:///android_asset/web/")) {
                htmlPath.replace("file:///android_asset/", FileUtil2.getFilesDirPath())
            } else {
                htmlPath.replace("file:///android_asset/", FileUtil2.getFilesDirPath() + "web/")
            }
            rawHtml = if (FileUtil2.fileExists(localPathMax)) {
                FileUtil2.readFile(localPathMax)
            } else {
                FileUtil2.readAsset(htmlPath.replace("file:///android_asset/", "")) ?: ""
            }
        } else {
            rawHtml = FileUtil2.readFile(htmlPath)
        }

        if (TextUtils.isEmpty(rawHtml)) return false
        val content = HtmlUtil.fillTemplate(rawHtml, mInfoBean)
        mWebView.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null)
        return true
    }

    private fun loadOnlineOrLocal() {
        // When offline, the saved or bundled copy is used, and the error view appears only when
        // that is empty too.
        if (NetUtil.isNetActive()) {
            loadHtmlFromNetwork()
        } else {
            if (!loadLocalFromBean()) {
                showFailView()
            }
        }
    }

    private fun loadLocalFromBean(): Boolean {
        val path = mInfoBean.path ?: return false
        return loadLocalData(path)
    }

    private fun loadHtmlFromNetwork() {
        val url = mInfoBean.url
        if (url.isNullOrEmpty()) {
            loadFail(null)
            return
        }
        // With no API service, the WebView loads the URL itself and is shown at once.
        if (AgreementHelper2.getApiService() == null) {
            mWebView.loadUrl(url)
            showLoadedView()
            return
        }
        // The fetch runs on the io scheduler, and results come back on the main thread because
        // they change views.
        AgreementHelper2.getApiService()?.getHtmlContent(url)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) { mDisposable = d }
                override fun onNext(body: ResponseBody) {
                    showLoadedView()
                    // The path mapping matches loadLocalData, so the file written here is what
                    // later offline loads read. A path that isn't an asset path is overwritten as
                    // it stands.
                    var path = mInfoBean.path
                    if (path == null) return
                    if (path.startsWith("file:///android_asset/web/")) {
                        path = path.replace("file:///android_asset/web/", "")
                        path = FileUtil2.getFilesDirPath() + "web/" + path
                    } else if (path.startsWith("file:///android_asset/")) {
                        path = path.replace("file:///android_asset/", "")
                        path = FileUtil2.getFilesDirPath() + "web/" + path
                    }
                    val html = body.string()
                    // An empty body falls back to the saved or bundled copy.
                    if (!TextUtils.isEmpty(html)) {
                        FileUtil2.writeFile(path, html.toByteArray())
                        val content = HtmlUtil.fillTemplate(html, mInfoBean)
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
                    } else {
                        loadLocalFromBean()
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil.e("[agreement]", e.message)
                    // A network error goes through the same local fallback as a page failure.
                    loadFail(null)
                }

                override fun onComplete() {}
            })
    }

    /**
     * A null failedUrl, or one equal to the bean's url, means the main page failed, so the local
     * copy is tried. Any other URL shows the error view directly. A successful local load returns
     * to the loading state, which keeps the WebView hidden until showLoadedView runs.
     */
    private fun loadFail(failedUrl: String?) {
        if (failedUrl != null && !TextUtils.equals(failedUrl, mInfoBean.url)) {
            showFailView()
            return
        }
        if (loadLocalFromBean()) {
            showLoading()
        } else {
            showFailView()
        }
    }

    private fun showFailView() {
        mRlFail.visibility = View.VISIBLE
        mWebView.visibility = View.GONE
        mProgressBar.visibility = View.GONE
    }

    private fun showLoadedView() {
        mWebView.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE
        mRlFail.visibility = View.GONE
    }

    override fun finish() {
        // This also runs when onCreate ends early on missing data, so it touches only mResultKey,
        // which is read before that check.
        super.finish()
        // The caller's result (kept by AgreementImpl under this key) hears the page has ended.
        mResultKey?.let { AgreementImpl.finishWithResult(it, false) }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancelling here stops a late onNext from touching this destroyed page's views.
        mDisposable?.dispose()
        mDisposable = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getStringExtra("data")
        mResultKey = intent.getStringExtra("resultKey")
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }
        // This is the only place mInfoBean is set; every other method relies on it.
        mInfoBean = Gson().fromJson(data, AgreementBean2::class.java)
        setContentView(R.layout.agreement_activity_title)

        mTvTitle = findViewById(R.id.tv_title)
        mRlBack = findViewById(R.id.rl_back)
        mWebView = findViewById(R.id.wv)
        mProgressBar = findViewById(R.id.rl_pb)
        mRlFail = findViewById(R.id.netErrorView)

        mRlFail.setOnTouchListener(object : BBAnimatorUtil.OnScaleAndSoundTouchListener() {})
        mRlFail.setOnClickListener { loadContent() }

        // Page events reach this class through these method references: showLoadedView on load,
        // loadFail with the failing URL, and loadLocalData for local content.
        WebViewHelper.setupWebView(
            this, mInfoBean, mWebView, mTvTitle, null,
            ::showLoadedView, ::loadFail, ::loadLocalData
        )
        setupViews()

        // The first load runs 100 ms later through HandlerUtil, after onCreate has returned.
        HandlerUtil.postTaskDelay({ loadContent() }, 100L)
    }
}
