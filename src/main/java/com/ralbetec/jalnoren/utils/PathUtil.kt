/*
 * Builds and classifies file paths for the app's downloaded resources. checkPath sorts a path
 * string into one of the four PATH_IS_FROM codes. The other helpers join a storage root, a
 * subdirectory and a file name by plain string concatenation. The root comes from selfRootPath,
 * which returns an empty string while BBUtilHelper holds no context, so paths built then start
 * with a bare separator.
 */
package com.ralbetec.jalnoren.utils

import android.content.Context
import android.os.Environment
import com.ralbetec.jalnoren.base.AppContextHolder

/**
 *@Description:文件路径工具类
 */
class PathUtil{
    companion object{
        const val  bb_ad = "bb_ad"
        const val  bb_image = "bb_image"
        const val  bb_audio = "bb_audio"
        const val  bb_video = "bb_video"
        /**
         * These four codes are the only values checkPath returns.
         */
        const val PATH_IS_FROM_SDCARD = 17//路径是来自sd卡
        const val PATH_IS_FROM_DATA = 18  //路径是来自/data

        const val PATH_IS_FROM_ASSETS = 19//路径是assets
        const val PATH_IS_FROM_NET = 20   //路径是网络路径


        /**
         * 获得url后缀
        */
        @JvmStatic
        fun getUrlSuffix(url: String?):String
        {
            return UriUtil.getUrlSuffix(url)
        }

        /**
         * 校验路径是属于sdcard还是/data，还是网络，还是assets
         *
         * @return PATH_IS_FROM_DATA、PATH_IS_FROM_SDCARD、PATH_IS_FROM_NET 或 PATH_IS_FROM_ASSETS
         */
        @JvmStatic
        fun checkPath(path: String): Int {
            val dataPath = Environment.getDataDirectory().absolutePath
            val downloadPath = Environment.getDownloadCacheDirectory().absolutePath
            val SDpath = Environment.getExternalStorageDirectory().absolutePath
            // Order matters: the check on the first two split pieces runs before the contains
            // test, and that test also matches any path holding the data directory string, so only
            // this earlier check tells data apart from sdcard.
            val temp = StringUtil.split(path, "/")
            if ("data" == temp[0] && "data" == temp[1]) {
                return PATH_IS_FROM_DATA
            }
            if (!path.startsWith("http://") && !path.startsWith("https://") && (path.contains(dataPath) || path.contains(downloadPath) || path.contains(SDpath))) {
                return PATH_IS_FROM_SDCARD
            }
            //网络路径或assets路径
            return if (path.startsWith("http://") || path.startsWith("https://")) {
                PATH_IS_FROM_NET
            } else PATH_IS_FROM_ASSETS
        }

        /**
         * 获取文件名
         */
        @JvmStatic
        fun getFileName(path: String?): String {
            if (path == null || path.isEmpty()) {
                return ""
            }
            // Returns the text after the last slash: a/b.png gives b.png, and a name with no slash
            // comes back whole. A path ending in a slash, such as a/b/, is returned unchanged
            // because nothing follows the slash.
            val start = path.lastIndexOf("/")
            if (start < 0) {
                return path
            }
            return if (path.length > start+1) {
                path.substring(start + 1)
            } else path
        }

        /**
         * 判断icon是否下载完成
         *
         * @param iconPath icon路径
         * @param appKey 文件名
         */
        @JvmStatic
        fun iconIsComplete(iconPath: String, appKey: String): Boolean {
            return SDCardUtil.checkFileExist(getIconPath(iconPath, appKey))
        }

        /**
         * 获取icon存储路径
         *
         * @param iconPath  icon路径
         * @param appKey 文件名
         */
        @JvmStatic
        fun getIconPath(iconPath: String, appKey: String): String {
            // No separator is inserted, so iconPath must already end with one: icons/ and k1 give
            // icons/k1.png.
            return iconPath + appKey + ".png"
        }

        /**
         * 获取apk下载路径
         *
         * @param apkPath   apk根路径
         * @param appKey 文件名
         */
        @JvmStatic
        fun getApkPath(apkPath: String, appKey: String): String {
            return apkPath + appKey + ".apk"
        }

        @JvmStatic
        val selfRootPath: String
            get() {
                if (BBUtilHelper.getContext() == null) {
                    return ""
                }
                // The external branch ends with a separator and the internal one does not;
                // getSelfFullPath and getLocalFilePathByServicePath add their own.
                return if (AppContextHolder.isSdcardAvailable()) {
                    BBUtilHelper.getContext().getExternalFilesDir(null).toString() + "/"
                } else {
                    BBUtilHelper.getContext().getFilesDir().getAbsolutePath()
                }
            }

        @JvmStatic
        fun sdcardSelfPath(): String {
            return if (BBUtilHelper.getContext() == null) {
                ""
            } else BBUtilHelper.getContext().getExternalFilesDir(null).toString() + "/"
        }

        @JvmStatic
        fun getSelfFullPath(downloadSelfSecondary: String): String {
            return selfRootPath + "/" + downloadSelfSecondary
        }

        /**
         * 已自己本地的路径获取资源文件全路径
         *
         * @param filePathTag 本地子目录
         * @param servicePath 服务端路径
         */
        @JvmStatic
        fun getLocalFilePathByServicePath(filePathTag: String, servicePath: String): String {
            // The file name comes from StringUtil.getFileName, not from this class's getFileName.
            return selfRootPath + "/" + filePathTag + "/" + StringUtil.getFileName(servicePath)
        }

        @JvmStatic
        fun getDownloadFilePath(context: Context?, downloadSelfSecondary: String, url: String?): String {
            return if (url == null || url.isEmpty()) {
                ""
            } else getSelfFullPath(downloadSelfSecondary) + "/" + getFileName(url)
        }
    }
}
