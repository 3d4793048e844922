/*
 * Builds local storage paths for downloaded files. init must run first to record the app's
 * external and internal files directories. getSelfRootPath picks the external one only while
 * AppContextHolder reports the SD card as available. A download path joins that root, a subfolder
 * name such as one of the media folder constants, and the last segment of the URL.
 */
package com.ralbetec.jalnoren.utils

import android.text.TextUtils
import com.ralbetec.jalnoren.base.AppContextHolder

class BBPathUtil {
    companion object {
        var SDCARD_SELF_PATH: String = ""
        var SELF_PATH: String = ""

        //image
        const val bb_image = "bb_image"
        //video
        const val bb_video = "bb_video"
        //audio
        const val bb_audio = "bb_audio"


        fun init() {
            SDCARD_SELF_PATH = "${AppContextHolder.getAppContext().getExternalFilesDir(null)}/"
            SELF_PATH = "${AppContextHolder.getAppContext().filesDir.absolutePath}"
        }


        /**
         * Classification checks only the prefix. An empty string returns "", and anything that is
         * neither http(s) nor an asset URL, including content URIs, counts as storage.
         */
        fun getUrlSourceType(url: String): String? {
            return if (TextUtils.isEmpty(url)) {
                ""
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                "network"
            } else if (url.startsWith("file:///android_asset/")) {
                "assets"
            } else
                "storage"
        }


        fun getFileName(url: String?): String {
            return if (url.isNullOrEmpty()) {
                ""
            } else {
                // Returns the text after the last slash; for example, a/b/song.mp3 gives song.mp3.
                // With no slash, or with a trailing slash, the whole input comes back.
                val index = url.lastIndexOf("/")
                if (index < 0) {
                    url
                } else if (url.length <= index + 1) {
                    url
                } else {
                    url.substring(index + 1)
                }
            }
        }

        /**
         * return download path from download url
         */
        fun getDownloadFilePath(downloadSelfSecondary: String, downloadUrl: String?): String {
            // An empty URL gives an empty path, not a directory.
            if (downloadUrl.isNullOrEmpty()) {
                return ""
            }

            // For example, a root of /files, the subfolder bb_audio and a URL ending in /song.mp3
            // give /files/bb_audio/song.mp3.
            return getSelfFullPath(downloadSelfSecondary) + "/" + getFileName(downloadUrl)
        }


        fun getSelfFullPath(downloadSelfSecondary: String): String {
            return getSelfRootPath() + "/" + downloadSelfSecondary
        }

        fun getSelfRootPath(): String {
            return if (AppContextHolder.isSdCardAvailable())
                SDCARD_SELF_PATH
            else
                SELF_PATH
        }

        fun getUrlSuffix(url: String?) = UriUtils.getUrlSuffix(url)
    }
}
