/*
 * One process-wide helper that writes verification settings for one library at a time. get stores
 * the requested library name on the shared instance, and each setter then forwards to
 * VerifyFormHelperOps, which writes into the VerifyConfig for that name and returns this helper
 * for chaining. init looks up the library's form in VerifyFormFactory, injects it into
 * VerifyManager, and installs a default config callback. Because libType is overwritten by every
 * get, a chain started with get("a") writes to library "a" only until some other get call switches
 * it.
 */
package com.ralbetec.jalnoren.verify.base.core;

import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyManager;
import com.ralbetec.jalnoren.verify.base.callback.DefaultConfigCallback;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.factory.VerifyFormFactory;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;

/**
 * 编写对于验证的配置数据的类，我们会默认存储到 {@link com.ralbetec.jalnoren.verify.base.util.VerifyConfig} 中
 *
 */
public class VerifyFormHelper implements IVerifyFormHelper {
    private static volatile VerifyFormHelper instance;
    private BaseModule<IVerifyForm> module;
    @VerifyConstants.VerifyLibrary
    private String libType;

    /**
     * Calling get(libType) again with a different name redirects every later call on this shared
     * helper, including ones held from an earlier get.
     */
    public static VerifyFormHelper get(@VerifyConstants.VerifyLibrary String libType) {
        if (instance == null) {
            synchronized (VerifyFormHelper.class) {
                if (instance == null) {
                    instance = new VerifyFormHelper();
                }
            }
        }
        // This runs on every call, outside the lock, so the last caller's library wins.
        instance.libType = libType;
        return instance;
    }

    @Override
    public String getLibType() {
        return this.libType;
    }


    @Override
    public void init() {
        // A null result from the factory means no injection; VerifyManager will then fall back to
        // IVerifyForm.Default for this library name.
        BaseVerifyForm form = VerifyFormFactory.getVerifyForm(getLibType());
        if (form != null) {
            // injectionCore takes a BaseModule<IVerifyForm>, so BaseVerifyForm is such a module;
            // repeated init for the same name hits ModuleAlreadyAddedException, which is logged
            // and leaves the first injection in place.
            VerifyManager.injectionCore(form);
        }
        // init itself passes a DefaultConfigCallback to setConfigCallback, so a callback set
        // before init is followed by this default one for the same library.
        this.setConfigCallback(new DefaultConfigCallback());
    }

    @Override
    public IVerifyFormHelper injectVerify(IVerifyBase... baseVerify) {
        // Each IVerifyBase is registered in VerifyTypeManager under the current libType.
        return VerifyFormHelperOps.injectVerifies(this, baseVerify);
    }

    @Override
    public IVerifyFormHelper setAvoidVerifyTime(long millis) {
        return VerifyFormHelperOps.applyAvoidVerifyTime(this, millis);
    }

    @Override
    public IVerifyFormHelper setAvoidVerify(boolean isAvoidVerify) {
        return VerifyFormHelperOps.applyAvoidVerify(this, isAvoidVerify);
    }

    @Override
    public IVerifyFormHelper setVoiceId(int voiceId) {
        return VerifyFormHelperOps.applyVoiceId(this, voiceId);
    }

    @Override
    public IVerifyFormHelper showForget(boolean showForget) {
        return VerifyFormHelperOps.applyShowForget(this, showForget);
    }

    @Override
    public IVerifyFormHelper setTitle(CharSequence mTitle) {
        return VerifyFormHelperOps.applyTitle(this, mTitle);
    }

    @Override
    public IVerifyFormHelper setMaxErrorTime(int maxTime) {
        return VerifyFormHelperOps.applyMaxErrorTime(this, maxTime);
    }

    @Override
    public IVerifyFormHelper setLockTime(long millis) {
        // Forwards to setLockMaxTime in VerifyConfig; the value is in milliseconds, like
        // setAvoidVerifyTime.
        return VerifyFormHelperOps.applyLockMaxTime(this, millis);
    }

    @Override
    public boolean isLocked() {
        return VerifyFormHelperOps.isLocked(this);
    }

    @Override
    public IVerifyFormHelper setPostTime(int seconds) {
        // Unlike the lock and avoid times, this value is in seconds.
        return VerifyFormHelperOps.applyTempPostTime(this, seconds);
    }

    @Override
    public IVerifyFormHelper setConfigCallback(VerifyConfigCallback callback) {
        return VerifyFormHelperOps.applyCallback(this, callback);
    }

    @Override
    public IVerifyFormHelper setVertical(boolean isVertical) {
        return VerifyFormHelperOps.applyVertical(this, isVertical);
    }

    @Override
    public IVerifyFormHelper setGoogle(boolean isGoogle) {
        return VerifyFormHelperOps.applyGoogle(this, isGoogle);
    }

    @Override
    public boolean isGoogle() {
        return VerifyFormHelperOps.isGoogle(this);
    }

    @Override
    public IVerifyFormHelper setVerifyType(int type) {
        return VerifyFormHelperOps.applyVerifyType(this, type);
    }

    @Override
    public IVerifyFormHelper setDefaultVerifyType(int type) {
        return VerifyFormHelperOps.applyDefaultVerifyType(this, type);
    }

    @Override
    public IVerifyFormHelper setVerifyType(int type, String typeTag) {
        // Same as setVerifyType(int) but also passes a tag string to VerifyConfig.
        return VerifyFormHelperOps.applyVerifyTypeWithName(this, type, typeTag);
    }

    /**
     * 这方法废弃，调用不会产生任何效果
     *
     * @param verifyFrom 不要使用它
     * @return this
     */
    @Override
    @Deprecated
    public IVerifyFormHelper setVerifyFrom(BaseModule<IVerifyForm> verifyFrom) {
        // The argument is ignored; the implementation used comes from VerifyFormFactory during
        // init.
        return this;
    }

    @Override
    public IVerifyFormHelper setBusinessImp(IVerifyBusiness businessImp) {
        // Goes to the VerifyBusinessManager singleton, which is not keyed by library, so one
        // business implementation serves all libraries.
        return VerifyFormHelperOps.applyBusiness(this, businessImp);
    }

}
