/*
 * Declares a feedback plugin contract whose single operation opens the QQ group named by the
 * arguments and reports whether the jump succeeded.
 */
package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

public interface IPcFeedback extends IBasePlugin {

    /**
     * 拉起QQ群
     *
     * @return 是否跳转成功
     */
    boolean openQQGroup(String key, String qqGroup, String qqNumber);
}
