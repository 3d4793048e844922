/*
 * Chooses verification settings by build: in the talk2kiki build, getVerifyConfig and
 * createBuilder use the "wonder" key, and otherwise the "google" key. isLocked always reads the
 * default VerifyConfig with no key.
 */
package com.jalnoren.managers.verify;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

/**
 * 验证控制类
 */
public class VerifyHelper {

    public static boolean isLocked() {
        return VerifyConfig.get().isLock();
    }

    public static VerifyConfig getVerifyConfig() {
        if (ApkUtil.isTalk2kiki()) {
            return VerifyConfig.get("wonder");
        }
        return VerifyConfig.get("google");
    }

    public static IVerify.Builder createBuilder() {
        if (ApkUtil.isTalk2kiki()) {
            return VerifyManager.createBuilder("wonder");
        } else {
            return VerifyManager.createBuilder("google");
        }
    }

    /**
     * Unlike the config and builder, the form always uses the "google" key, whatever the build.
     */
    public static IVerifyForm createForm() {
        return VerifyManager.createForm("google");
    }
}
