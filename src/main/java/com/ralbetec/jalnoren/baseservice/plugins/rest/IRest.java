package com.ralbetec.jalnoren.baseservice.plugins.rest;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * The rest screen only shows through showRest(). downloadRestStory() must not open it.
 */
public interface IRest extends IBasePlugin{

    /**
     * 显示休息界面
     */
    void showRest();


    /**
     * 是否在休息界面
     *
     * @return true:正在显示 / false：没在显示
     */
    boolean isInRest();


    /**
     * 通知 首次 通过普通的方式进入休息
     */
    void firstToRest();

    /**
     * 仅通知rest模块下载休息绘本，不会拉起休息界面
     */
    void downloadRestStory();

}
