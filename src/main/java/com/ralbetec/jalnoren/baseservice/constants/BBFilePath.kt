/*
 * Builds the app's storage directory paths once, when the companion object is first initialised,
 * so they stay fixed for the process. The folders under shared external storage join SD_PATH,
 * BBS_PATH and a subfolder name, each ending with a slash. The MP4, audio and record folders
 * instead hang off ROOT_PATH, taken from AppContextHolder.
 */
package com.ralbetec.jalnoren.baseservice.constants

import android.os.Environment

import com.ralbetec.jalnoren.base.AppContextHolder

class BBFilePath {
    companion object {
        const val FILE_TAG_AD = "bb_ad_folder"
        const val REST_SOUND = "rest_sound"
        @JvmStatic
        val ROOT_PATH: String? = AppContextHolder.getRootPath(null)
        @JvmStatic
        val SD_PATH: String = "${Environment.getExternalStorageDirectory()}/"
        @JvmStatic
        val BBS_PATH: String = "com.ralbetec.jalnoren/"
        @JvmStatic
        val SDCARD_SELF_PATH: String = AppContextHolder.getSelfPath(null) + "/"
        @JvmStatic
        val PUBLIC_PATH: String = SD_PATH + BBS_PATH
        @JvmStatic
        val MP4_PATH: String = ROOT_PATH + "/MP4/"
        @JvmStatic
        val AUDIO_PATH: String = ROOT_PATH + "/Audio/"
        @JvmStatic
        val RECORD_PATH: String = ROOT_PATH + "/record/"
        @JvmStatic
        val AD_PATH: String = SD_PATH + BBS_PATH + "ads/"
        @JvmStatic
        val APK_PATH: String = SD_PATH + BBS_PATH + "apks/"
        /**
         * Joins SD_PATH with the self path rather than with BBS_PATH, as the other apk folders do.
         */
        @JvmStatic
        val SELF_APK_PATH: String = SD_PATH + SDCARD_SELF_PATH + "apks/"
        @JvmStatic
        val WONDERLAND_APK_PATH: String = SD_PATH + BBS_PATH + "wonderland/"
        @JvmStatic
        val JAR_PATH: String = SD_PATH + BBS_PATH + "plugin/"
        @JvmStatic
        val ICON_PATH: String = SD_PATH + BBS_PATH + "icons/"
    }
}
