/*
 * Plugin contract for showing and querying a loading view over an activity, and for the sound
 * storage path.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

public interface IGoogleDownloadSound extends IBasePlugin {

    void showLoadingView(Activity activity);

    boolean isShowLoadingView();

    /**
     * 返回音效的实际存储地址
     */
    String gameGetSoundPath();
}
