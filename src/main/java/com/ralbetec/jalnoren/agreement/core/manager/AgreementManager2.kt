/*
 * Keeps local copies of the privacy and user agreement HTML files in sync with a server and tells
 * callers where to load them from. fetchProtocolUpdate requests the protocol list, and
 * ProtocolUpdateObserver passes a successful, non-empty list to handleProtocolList.
 * handleProtocolList compares each type's id with the info cached in AgreementSpStore and calls
 * fetchProtocolHtml when they differ. ProtocolDownloadObserver writes the HTML file, saves the
 * info as JSON and sets the update flag that isProtocolUpdated reads. checkAppVersion wipes both
 * cached copies when the version code rises, and getAgreementPath prefers the downloaded file over
 * the bundled asset.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.bean.ApiResponse
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper2
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings
import com.ralbetec.jalnoren.agreement.core.common.AgreementSpStore
import com.ralbetec.jalnoren.agreement.core.common.FileUtil2
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.io.File

object AgreementManager2 {

    /**
     * These codes are compared with ProtocolInfoBean.type. They differ from the codes in
     * ProtocolTypes, so the two sets cannot be swapped.
     */
    private const val privacyType = "1"  //隐私政策
    private const val userType = "2"  //用户协议

    /**
     * Makes no request when getRetrofitApi() returns null. No observeOn is applied, so
     * ProtocolUpdateObserver and handleProtocolList run on whatever thread the source emits on.
     */
    fun fetchProtocolUpdate() {
        if (AgreementHelper2.getRetrofitApi() == null) return
        val url: String = AgreementSettings.baseUrlOverride + "/v4/get_protocol_update"
        AgreementHelper2.getRetrofitApi()!!.getProtocolUpdate(url)
            .subscribeOn(Schedulers.io())
            .subscribe(ProtocolUpdateObserver())
    }

    /**
     * Numeric type 1 means privacy and 2 means user, matching the string codes used by the
     * observers; any other value gives false. In this object the flag is only set to true by
     * ProtocolDownloadObserver and only removed by clearProtocol.
     */
    fun isProtocolUpdated(type: Int): Boolean {
        when (type) {
            1 -> return AgreementSpStore.instance.getBoolean(
                "PROTOCOL_UPDATE_PRIVACY",
                false
            )

            2 -> return AgreementSpStore.instance.getBoolean(
                "PROTOCOL_UPDATE_USER",
                false
            )

            else -> return false
        }
    }

    /**
     * The stored code defaults to 0, so the first run with any positive versionCode clears both
     * types. Example: stored 12 and current 13 clears both; stored 13 and current 13 keeps them.
     * The current code is always written back, including after a downgrade.
     */
    fun checkAppVersion() {
        val lastVersionCode: Int = AgreementSpStore.instance.getInt("LAST_OPEN_VERSION_CODE", 0)
        val curVersionCode: Int = AppContextHolder.versionCode
        //检测App版本更新时，删除本地协议文件，重新下载协议
        if (curVersionCode > lastVersionCode) {
            clearProtocol(1)
            clearProtocol(2)
        }
        AgreementSpStore.instance.putInt("LAST_OPEN_VERSION_CODE", curVersionCode)
    }

    /**
     * An unknown type leaves filePath null, so nothing is removed. Removing the info key makes
     * loadCachedProtocol return null, which forces a fresh download on the next fetch.
     */
    private fun clearProtocol(type: Int) {
        var filePath: String? = null
        var jsonSpStoreKey: String? = null
        var updateSpStoreKey: String? = null
        when (type) {
            1 -> {
                filePath = FileUtil2.getFilesDirPath() + "web/privacy_agreement.html"
                jsonSpStoreKey = "PROTOCOL_INFO_PRIVACY"
                updateSpStoreKey = "PROTOCOL_UPDATE_PRIVACY"
            }

            2 -> {
                filePath = FileUtil2.getFilesDirPath() + "web/user_agreement.html"
                jsonSpStoreKey = "PROTOCOL_INFO_USER"
                updateSpStoreKey = "PROTOCOL_UPDATE_USER"
            }
        }
        if (filePath != null) {
            //删除本地缓存
            AgreementSpStore.instance.remove(jsonSpStoreKey!!)
            AgreementSpStore.instance.remove(updateSpStoreKey!!)
            val file: File = File(filePath)
            // The isFile check means a directory at this path is left in place.
            if (file.isFile && file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Returns an empty string for unknown types, and also when neither a downloaded file nor an
     * asset exists, so callers must handle "".
     */
    fun getAgreementPath(type: Int): String {
        when (type) {
            1 -> return getPrivacyAgreementPath()
            2 -> return getUserAgreementPath()
            else -> return ""
        }
    }

    private fun getPrivacyAgreementPath(): String {
        val webUrl = FileUtil2.getFilesDirPath() + "web/privacy_agreement.html"
        val filePrivacy = File(webUrl)
        if (filePrivacy.exists()) {
            return filePrivacy.path
        }
        // 不存在文件，那就去assets中查找
        if (FileUtil2.assetExists("web/privacy_agreement.html")) {
            return "file:///android_asset/web/privacy_agreement.html"
        }
        return ""
    }

    private fun getUserAgreementPath(): String {
        val webUrl = FileUtil2.getFilesDirPath() + "web/user_agreement.html"
        val fileUser = File(webUrl)
        if (fileUser.exists()) {
            return fileUser.path
        }
        // 不存在文件，那就去assets中查找
        if (FileUtil2.assetExists("web/user_agreement.html")) {
            return "file:///android_asset/web/user_agreement.html"
        }
        return ""
    }

    /**
     * Only the first entry of each type is checked, and later entries of the same type are skipped
     * even if their ids differ. For example, with [privacy id a, privacy id b], only a is
     * compared. Entries of any other type are ignored.
     */
    private fun handleProtocolList(list: List<ProtocolInfoBean>) {
        var hasDownloadPrivacy = false
        var hasDownloadUser = false
        for (info in list) {
            //处理隐私政策文件
            if (TextUtils.equals(privacyType, info.type) && !hasDownloadPrivacy) {
                val lastInfo = loadCachedProtocol(
                    "PROTOCOL_INFO_PRIVACY",
                    "privacy_agreement.html"
                )
                // A download runs when nothing usable is cached or the ids differ.
                // TextUtils.equals treats two null ids as equal, so in that case no download
                // happens.
                if (lastInfo == null || !TextUtils.equals(lastInfo.id, info.id)) {
                    fetchProtocolHtml(info)
                }
                hasDownloadPrivacy = true

                //处理用户协议文件
            } else if (TextUtils.equals(userType, info.type) && !hasDownloadUser) {
                val lastInfo = loadCachedProtocol(
                    "PROTOCOL_INFO_USER",
                    "user_agreement.html"
                )
                if (lastInfo == null || !TextUtils.equals(lastInfo.id, info.id)) {
                    fetchProtocolHtml(info)
                }
                hasDownloadUser = true
            }
        }
    }

    /**
     * 从缓存中读取Protocol
     */
    private fun loadCachedProtocol(SP_KEY: String, urlPath: String): ProtocolInfoBean? {
        val webUrl = FileUtil2.getFilesDirPath() + "web/" + urlPath
        //如果没有本地文件则重新下载
        val fileHtml = File(webUrl)
        if (!fileHtml.exists()) {
            return null
        }
        val json = AgreementSpStore.instance.getString(SP_KEY, "")
        if (!TextUtils.isEmpty(json)) {
            return try {
                Gson().fromJson(json, ProtocolInfoBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return null
    }

    /**
     * 从网络上获取协议html文件
     */
    private fun fetchProtocolHtml(info: ProtocolInfoBean) {
        if (AgreementHelper2.getApiService() == null) return
        AgreementHelper2.getApiService()!!.getHtmlContent(info.url!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProtocolDownloadObserver(info))
    }


    private class ProtocolUpdateObserver : Observer<ApiResponse<ProtocolInfoBean>> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(protocolListApiResponse: ApiResponse<ProtocolInfoBean>) {
            // Both a success status and a non-empty data list are required; a null or empty list
            // changes nothing.
            if (protocolListApiResponse.isSuccess() && !protocolListApiResponse.data.isNullOrEmpty()) {
                handleProtocolList(protocolListApiResponse.data!!)
            }
        }

        override fun onError(e: Throwable) {
            // Errors are only logged, with no retry; the next fetchProtocolUpdate call tries
            // again.
            LogUtil.e("[agreement]", e.message)
        }

        override fun onComplete() {}
    }

    /**
     * Holds the info that triggered this download, so the saved type and id describe the body that
     * was received.
     */
    private class ProtocolDownloadObserver(private val info: ProtocolInfoBean) : Observer<ResponseBody> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(responseBody: ResponseBody) {
            var filePath = ""
            var spStoreKey_update = ""
            var spStorekey_info = ""
            //保存隐私政策文件
            if (TextUtils.equals(privacyType, info.type)) {
                filePath =
                    FileUtil2.getFilesDirPath() + "web/privacy_agreement.html"
                spStoreKey_update = "PROTOCOL_UPDATE_PRIVACY"
                spStorekey_info = "PROTOCOL_INFO_PRIVACY"
            } else if (TextUtils.equals(userType, info.type)) {
                filePath = FileUtil2.getFilesDirPath() + "web/user_agreement.html"
                spStoreKey_update = "PROTOCOL_UPDATE_USER"
                spStorekey_info = "PROTOCOL_INFO_USER"
            }
            //协议html文件下载完成
            if (!TextUtils.isEmpty(filePath)) {
                // The whole body is read into memory as a string and then encoded as UTF-8 bytes
                // before it is written.
                val contents = responseBody.string().toByteArray(Charsets.UTF_8)
                // An empty body is not saved, so the cached or bundled copy stays in use.
                if (contents.isEmpty()) return
                // The info JSON and the update flag are stored only after the writeFile call. The
                // saved id is what handleProtocolList compares against on the next fetch.
                FileUtil2.writeFile(filePath, contents)
                AgreementSpStore.instance.putString(spStorekey_info, Gson().toJson(info))
                AgreementSpStore.instance.putBoolean(spStoreKey_update, true)
            }
        }

        override fun onError(e: Throwable) {
            // On failure the stored info is left unchanged, so the ids still differ and the next
            // update fetch downloads again.
            LogUtil.e("[agreement]", e.message)
        }

        override fun onComplete() {}
    }
}
