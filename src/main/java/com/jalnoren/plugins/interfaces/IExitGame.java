/*
 * Exit-game contract: advance to the next media item, exit for the super app, set exit analysis
 * fields and show the exit dialog.
 */
package com.jalnoren.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

public interface IExitGame {
    void weMediaNext(WeMediaData weMediaBean);

    void exitGameForSuperApp();

    void setExitGameAnalysis(int isIntent, String appKey, String appType, String distributionType);

    boolean showExitGameDialog();


}
