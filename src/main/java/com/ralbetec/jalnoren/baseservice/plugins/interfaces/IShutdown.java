/*
 * Declares a plugin contract for the exit-game dialog and its analysis values, for moving to the
 * next step from WeMediaData, and for exiting a game inside the super app.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;

public interface IShutdown extends IBasePlugin {

    /**
     * 显示关闭Dialog
     */
    void showExitGameDialog();

    void setExitGameAnalysis(int position, String place, String msg, String yesAndNo);

    void weMediaNext(WeMediaData weMediaData);

    /**
     * 游戏内部退出,主要处理盒子和豆爸爸流程
     */
    void exitGameForSuperApp();
}
