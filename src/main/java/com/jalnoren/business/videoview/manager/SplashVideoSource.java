/*
 * Picks which bundled splash video asset to play from the current language, falling back to the
 * other language's file when the preferred one is missing from the assets.
 */
package com.jalnoren.business.videoview.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

public class SplashVideoSource {

    /**
     * Get splash video source.
     */
    public static String getSplashVideoPath() {
        // TextUtils.equals is null-safe, so a null language takes the non-"zh" branch. For
        // example, "fr" returns the English path if it exists, otherwise the Chinese one.
        if (TextUtils.equals(LanguageUtil.getLanguage(), "zh")) {
            if (AssetsUtil.checkFileExist(AppContextHolder.getAppContext(), "res/mov/jalnoren_start_zh.mp4")) {
                return "res/mov/jalnoren_start_zh.mp4";
            }
            if (AssetsUtil.checkFileExist(AppContextHolder.getAppContext(), "res/mov/jalnoren_start_en.mp4")) {
                return "res/mov/jalnoren_start_en.mp4";
            }
            // Null when neither asset exists; callers have to handle it.
            return null;
        }
        if (AssetsUtil.checkFileExist(AppContextHolder.getAppContext(), "res/mov/jalnoren_start_en.mp4")) {
            return "res/mov/jalnoren_start_en.mp4";
        }
        if (AssetsUtil.checkFileExist(AppContextHolder.getAppContext(), "res/mov/jalnoren_start_zh.mp4")) {
            return "res/mov/jalnoren_start_zh.mp4";
        }
        return null;
    }
}
