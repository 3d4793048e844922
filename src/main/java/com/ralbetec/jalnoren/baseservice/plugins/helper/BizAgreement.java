/*
 * Provides the agreement plugin entry point plus a fallback IBusinessAgreement that shows nothing:
 * every show or navigation method returns false or does nothing, and parsingAgreementContent never
 * notifies its observer. getInstance returns what the template's getImpl resolves, with this
 * helper as the default module, while getHelp returns the helper object itself so its public event
 * callback field can be reached.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.plugins.agreement.IAgreementEventCallback;
import com.ralbetec.jalnoren.baseservice.plugins.agreement.IBusinessAgreement;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 协议插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizAgreement extends BaseManagerTemplate<IBusinessAgreement>
        implements IBusinessAgreement {

    private static final BizAgreement INSTANCE = new BizAgreement();

    /**
     * 同意、拒绝、显示协议回调等
     */
    public IAgreementEventCallback mAgreementEventCallback;

    /**
     * 获取当前模块的单例
     */
    public static IBusinessAgreement getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected IBusinessAgreement getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Agreement";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * The observer gets no onNext, onError or onComplete here, so anything waiting on it is never
     * signalled.
     */
    @Override
    public void parsingAgreementContent(@NotNull AgreementManager.Builder builder, @NotNull Observer<String> emitter) {

    }

    /**
     * Each show and navigation method here returns false regardless of the activity passed.
     */
    @Override
    public boolean showChildrenPrivacy(@NotNull Activity activity) {
        return false;
    }

    @Override
    public boolean toUserAgreementV(@Nullable Activity activity) {
        return false;
    }

    @Override
    public boolean toUserAgreementH(@Nullable Activity activity) {
        return false;
    }

    @Override
    public boolean toPrivacyAgreementV(@NotNull Activity activity) {
        return false;
    }

    @Override
    public boolean toPrivacyAgreementH(@NotNull Activity activity) {
        return false;
    }

    @Override
    public void showPersonalInformationDownloadWebView() {

    }

    @Override
    public void showThirdPartyInformationSharingListWebView() {

    }

    @Override
    public void showPersonalInformationSharingListWebView() {

    }

    /**
     * Returns the concrete helper rather than getImpl's result, which is the route to
     * mAgreementEventCallback.
     */
    public static BizAgreement getHelp(){
        return INSTANCE;
    }

}
