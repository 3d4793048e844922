/*
 * Produces agreement HTML for an RxJava Observer: loadHtml fetches over the network when a URL, an
 * active network and an API service are all present, and otherwise reads a local copy. Remote
 * bodies can be cached in the files directory's web folder, which is where the local loader looks
 * before falling back to assets; an empty remote body also falls back to the local copy. Content
 * passes through fillTemplate before onNext, and the shared disposable field makes a new remote
 * load cancel any earlier one.
 */
package com.ralbetec.jalnoren.agreement.core.common

import android.text.TextUtils
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2
import com.ralbetec.jalnoren.agreement.core.manager.ProtocolTypes
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.NetUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

object HtmlUtil {
    private var disposable: Disposable? = null

    /**
     * 加载本地HTML页面(assets目录、内部存储卡目录)
     * @param agreement 协议Data对象
     * @param observer    加载接口
     */
    private fun loadLocal(
        agreement: AgreementBean2,
        observer: Observer<String>
    ) {
        val path = agreement.path
        if (path.isNullOrEmpty()) {
            // Failures are reported through onError with no onNext, followed by onComplete.
            observer.onError(Throwable("load local fail,path is empty"))
            observer.onComplete()
            return
        }

        val content: String? = when {
            path.startsWith(FileUtil2.assetRootUrl) -> {
                val filePath = when {
                    path.startsWith(FileUtil2.assetRootUrl + "web/") ->
                        path.replace(FileUtil2.assetRootUrl, FileUtil2.getFilesDirPath())
                    else ->
                        path.replace(FileUtil2.assetRootUrl, FileUtil2.getFilesDirPath() + "web/")
                }
                if (FileUtil2.fileExists(filePath)) {
                    FileUtil2.readFile(filePath)
                } else {
                    // Without a cached copy, the asset is read by its path relative to the assets
                    // root, for example web/a.html.
                    FileUtil2.readAsset(path.replace(FileUtil2.assetRootUrl, ""))
                }
            }
            else -> FileUtil2.readFile(path)
        }

        if (content.isNullOrEmpty()) {
            observer.onError(Throwable("load local fail,path is empty"))
            observer.onComplete()
            return
        }
        observer.onNext(fillTemplate(content, agreement))
        observer.onComplete()
    }

    /**
     * 将 agreement.path 转换为 web 子目录的文件绝对路径（用于远程下载缓存）
     * path 可能是 "file:///android_asset/xxx.html" 或 "file:///android_asset/web/xxx.html" 等形式
     */
    private fun toWebPath(path: String): String {
        return when {
            path.startsWith(FileUtil2.assetRootUrl + "web/") ->
                FileUtil2.getFilesDirPath() + "web/" + path.replace(FileUtil2.assetRootUrl + "web/", "")
            // Paths outside the asset prefix are returned unchanged, so the cache is written
            // straight to that path.
            path.startsWith(FileUtil2.assetRootUrl) ->
                FileUtil2.getFilesDirPath() + "web/" + path.replace(FileUtil2.assetRootUrl, "")
            else -> path
        }
    }

    /**
     * 加载远程HTML页面
     * @param agreement 协议Data对象
     * @param observer    加载接口
     */
    private fun loadRemote(agreement: AgreementBean2, observer: Observer<String>) {
        // Cancels the previous remote load so an earlier request stops delivering once a new one
        // starts.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // The !! assertions rely on loadHtml having checked both the URL and the API service;
        // results are delivered on the main thread.
        AgreementHelper2.getApiService()!!.getHtmlContent(agreement.url!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    // The caller receives the same Disposable, so it can cancel the request
                    // itself.
                    observer.onSubscribe(d)
                    disposable = d
                }

                override fun onNext(body: ResponseBody) {
                    val string = body.string()
                    // The raw body is cached before template filling, so later local loads fill
                    // the template again with current values.
                    if (agreement.isCache && !TextUtils.isEmpty(string)) {
                        val path = agreement.path
                        // 只有 path 非空时才写缓存文件
                        if (!path.isNullOrEmpty()) {
                            var finalPath = toWebPath(path)
                            FileUtil2.writeFile(finalPath, string.toByteArray())
                        }
                    }
                    if (!TextUtils.isEmpty(string)) {
                        observer.onNext(fillTemplate(string, agreement))
                        observer.onComplete()
                    } else {
                        loadLocal(agreement, observer)
                    }
                }

                override fun onError(t: Throwable) {
                    LogUtil.e("[agreement]", t.message)
                    // Network errors are passed on without a local fallback.
                    observer.onError(t)
                }

                // Completion is signalled from onNext instead, after content is delivered.
                override fun onComplete() {}
            })
    }

    /**
     * 加载HTML页面
     * @param agreement 协议Data对象
     * @param observer    加载接口
     */
    fun loadHtml(agreement: AgreementBean2, observer: Observer<String>) {
        val url = agreement.url
        if (url.isNullOrEmpty() || !NetUtil.isNetActive() || AgreementHelper2.getApiService() == null) {
            loadLocal(agreement, observer)
        } else {
            loadRemote(agreement, observer)
        }
    }

    /**
     * 填充模版
     * @param htmlString 模版内容
     * @param agreement    协议Data对象
     * @return 填好模版的内容
     */
    fun fillTemplate(htmlString: String?, agreement: AgreementBean2): String {
        if (TextUtils.isEmpty(htmlString)) return ""
        // Each replace swaps every occurrence of a {$name$} token for a bean field or the version
        // code; tokens absent from the template are ignored.
        val content = htmlString!!
            .replace("{\$app_name\$}", agreement.contentTitle)
            .replace("{\$sign\$}", agreement.channel)
            .replace("{\$app_sdk\$}", agreement.buttonText)
            .replace("{\$app_plugin\$}", agreement.buttonText)
            .replace("{\$permissions\$}", agreement.messageText)
            .replace("{\$app_id\$}", agreement.packageName)
            .replace("{\$cert_type\$}", agreement.linkText)
            .replace("{\$company_sign\$}", agreement.footerText)
            .replace("{\$width\$}", agreement.secondaryColor.toString())
            .replace("{\$height\$}", agreement.primaryColor.toString())
            .replace("{\$is_modal\$}", agreement.version)
            .replace("{\$app_version\$}", BBAppHelper.getVersionCode().toString())

        // 仅当 caseNumber 非空时替换 {$case_number$}
        val caseNumber = AgreementSettings.getCaseNumber()
        // Without a case number the {$case_number$} token stays in the page, and the same holds
        // for {$switch$} below when no types are joined.
        val contentAfterCase = if (!caseNumber.isNullOrEmpty()) {
            content.replace("{\$case_number\$}", caseNumber)
        } else content

        val switches = ProtocolTypes.joinTypes()
        LogUtil.i("[agreement]", "HtmlUtil switch=$switches")
        val contentAfterSwitch = if (switches.isNotEmpty()) {
            contentAfterCase.replace("{\$switch\$}", switches)
        } else contentAfterCase

        // 直接匹配 url 中的 auth 参数
        FileUtil2.parseUrlQuery(agreement.url)?.let {
            if (it.isNotEmpty()) {
                if (it["auth"] != null) {
                    return contentAfterSwitch.replace("{\$auth_login\$}", it["auth"]!!)
                }
            }
        }

        return contentAfterSwitch
    }
}
