/*
 * Declares a plugin contract with one switch that controls whether MSA SDK initialization runs
 * again each time.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IMsa extends IBasePlugin {

    /**
     * 设置每次是否都执行MsaSdk.InitMsaSdk(application, null)初始化MSA
     *
     * @param alwaysReinitializeSdk
     */

    void setAlwaysReinitializeSdk(boolean alwaysReinitializeSdk);
}
