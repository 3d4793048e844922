/*
 * Declares one plugin method that returns the request code used for the ad Activity.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IVideoView extends IBasePlugin {

    /**
     * 获取当前定义的前往广告页的requestCode
     *
     * @return
     */
    int getAdActivityTagID();
}
