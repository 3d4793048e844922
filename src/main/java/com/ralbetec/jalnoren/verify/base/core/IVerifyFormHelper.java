package com.ralbetec.jalnoren.verify.base.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;

/**
 * 配置数据的工具辅助类，实现链式调用
 *
 */
public interface IVerifyFormHelper {

    /**
     * In VerifyFormHelper this is stored once for all library types, unlike the setters below,
     * which write per library type.
     */
    IVerifyFormHelper setBusinessImp(IVerifyBusiness businessImp);
    /**
     * 插入自定义的验证方式
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper injectVerify(@NonNull IVerifyBase... baseVerify);

    /**
     * 设置免密时长
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setAvoidVerifyTime(long millis);

    /**
     * 设置不需要验证
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setAvoidVerify(boolean isAvoidVerify);

    /**
     * 设置标题
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setTitle(CharSequence mTitle);

    /**
     * 设置最大允许错误时间
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setMaxErrorTime(int maxTime);

    /**
     * 设置锁定时间
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setLockTime(long millis);

    /**
     * 是否处于锁定状态
     *
     * @return boolean
     */
    boolean isLocked();

    /**
     * 设置临时解锁时间
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setPostTime(int seconds);

    /**
     * 设置被谷歌家长锁屏幕占用了
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setGoogle(boolean isGoogle);

    /**
     * Reads back the flag written by setGoogle for the current library type.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    boolean isGoogle();

    /**
     * 设置当前需要展现的验证的 type 类型，
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyType(int type);

    /**
     * 设置默认的验证类型，当我们不调用 setVerifyType方法
     * 我们会把他定向为此
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setDefaultVerifyType(int type);

    /**
     * 设置当前需要展现的验证的 type 类型，
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyType(int type, String typeTag);

    /**
     * 设置语音文件，当且仅当 type为语音、魔术字母，生效此配置
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVoiceId(int voiceId);

    /**
     * 设置验证实现
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper setVerifyFrom(BaseModule<IVerifyForm> verifyFrom);

    /**
     * 设置是否显示忘记密码按钮
     *
     * @return IVerifyFormHelper
     */
    IVerifyFormHelper showForget(boolean showForget);

    /**
     * 获取验证库类型
     * @return 验证库
     */
    @VerifyConstants.VerifyLibrary
    String getLibType();

    /**
     * 设置验证配置的回调
     *
     * @return this
     */
    IVerifyFormHelper setConfigCallback(VerifyConfigCallback callback);

    /**
     * 设置是否竖向布局
     *
     * @return this
     */
    IVerifyFormHelper setVertical(boolean isVertical);


    /**
     * In VerifyFormHelper this registers the factory form for getLibType() and then installs
     * DefaultConfigCallback. Because of that order, a callback set before init is replaced, so
     * call setConfigCallback afterwards.
     */
    void init();
}
