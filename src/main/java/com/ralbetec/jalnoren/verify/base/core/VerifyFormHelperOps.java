/*
 * Each apply method reads helper.getLibType() at call time, writes one value into VerifyConfig.get
 * for that library, and returns the same helper so calls can be chained. isLocked and isGoogle
 * read from that same per-library config instead of writing. Two methods step outside
 * VerifyConfig: applyBusiness stores into the global VerifyBusinessManager, and injectVerifies
 * registers verification types in VerifyTypeManager under the library name. Since the library name
 * is read on every call, settings land on whichever library the helper points to at that moment.
 */
package com.ralbetec.jalnoren.verify.base.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;
import com.ralbetec.jalnoren.verify.base.manager.VerifyBusinessManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;

/**
 * {@link VerifyFormHelper} 的静态操作，把配置写入对应验证库的 VerifyConfig 并返回 helper 以保持链式调用。
 *
 */
public final class VerifyFormHelperOps {

    /**
     * millis is the time, in milliseconds, during which verification is skipped.
     */
    public static IVerifyFormHelper applyAvoidVerifyTime(IVerifyFormHelper helper, long millis) {
        VerifyConfig.get(helper.getLibType()).setAvoidVerifyTime(millis);
        return helper;
    }

    public static IVerifyFormHelper applyAvoidVerify(IVerifyFormHelper helper, boolean isAvoidVerify) {
        VerifyConfig.get(helper.getLibType()).setAvoidVerify(isAvoidVerify);
        return helper;
    }

    public static IVerifyFormHelper applyVoiceId(IVerifyFormHelper helper, int voiceId) {
        VerifyConfig.get(helper.getLibType()).setVoiceId(voiceId);
        return helper;
    }

    public static IVerifyFormHelper applyShowForget(IVerifyFormHelper helper, boolean showForget) {
        VerifyConfig.get(helper.getLibType()).setShowForget(showForget);
        return helper;
    }

    public static IVerifyFormHelper applyTitle(IVerifyFormHelper helper, CharSequence mTitle) {
        VerifyConfig.get(helper.getLibType()).setTitle(mTitle);
        return helper;
    }

    public static IVerifyFormHelper applyMaxErrorTime(IVerifyFormHelper helper, int maxTime) {
        VerifyConfig.get(helper.getLibType()).setMaxErrorTime(maxTime);
        return helper;
    }

    /**
     * Stored through setLockMaxTime, the lock duration in milliseconds.
     */
    public static IVerifyFormHelper applyLockMaxTime(IVerifyFormHelper helper, long millis) {
        VerifyConfig.get(helper.getLibType()).setLockMaxTime(millis);
        return helper;
    }

    /**
     * Reads the lock state from the same per-library config that setMaxErrorTime and setLockTime
     * write to.
     */
    public static boolean isLocked(IVerifyFormHelper helper) {
        return VerifyConfig.get(helper.getLibType()).isLock();
    }

    /**
     * seconds, not milliseconds, unlike the other time setters here.
     */
    public static IVerifyFormHelper applyTempPostTime(IVerifyFormHelper helper, int seconds) {
        VerifyConfig.get(helper.getLibType()).setTempPostTime(seconds);
        return helper;
    }

    /**
     * Replaces the callback for this library; VerifyFormHelper.init calls this with a
     * DefaultConfigCallback.
     */
    public static IVerifyFormHelper applyCallback(IVerifyFormHelper helper, VerifyConfigCallback callback) {
        VerifyConfig.get(helper.getLibType()).setCallback(callback);
        return helper;
    }

    public static IVerifyFormHelper applyVertical(IVerifyFormHelper helper, boolean isVertical) {
        VerifyConfig.get(helper.getLibType()).setVertical(isVertical);
        return helper;
    }

    public static IVerifyFormHelper applyGoogle(IVerifyFormHelper helper, boolean isGoogle) {
        VerifyConfig.get(helper.getLibType()).setGoogle(isGoogle);
        return helper;
    }

    /**
     * Restricted to library use; it pairs with applyGoogle on the same per-library config.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean isGoogle(IVerifyFormHelper helper) {
        return VerifyConfig.get(helper.getLibType()).isGoogle();
    }

    public static IVerifyFormHelper applyVerifyType(IVerifyFormHelper helper, int type) {
        VerifyConfig.get(helper.getLibType()).setVerifyType(type);
        return helper;
    }

    /**
     * Per the interface, this type is used when setVerifyType is not called.
     */
    public static IVerifyFormHelper applyDefaultVerifyType(IVerifyFormHelper helper, int type) {
        VerifyConfig.get(helper.getLibType()).setDefaultVerifyType(type);
        return helper;
    }

    public static IVerifyFormHelper applyVerifyTypeWithName(IVerifyFormHelper helper, int type, String typeTag) {
        VerifyConfig.get(helper.getLibType()).setVerifyType(type, typeTag);
        return helper;
    }

    /**
     * helper's library is not used here; the business object is shared by all libraries.
     */
    public static IVerifyFormHelper applyBusiness(IVerifyFormHelper helper, IVerifyBusiness businessImp) {
        VerifyBusinessManager.get().setIVerifyBusiness(businessImp);
        return helper;
    }

    public static IVerifyFormHelper injectVerifies(IVerifyFormHelper helper, @NonNull IVerifyBase... baseVerify) {
        // An empty array skips the loop and just returns the helper, while a null array throws
        // NullPointerException from the for-each. Elements are injected in order, each under the
        // library name read at that moment.
        for (IVerifyBase base : baseVerify) {
            VerifyTypeManager.get().injectVerify(helper.getLibType(), base);
        }
        return helper;
    }
}
