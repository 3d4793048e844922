/*
 * Sets up the about-us module. After SDK init it adds the account menu, but only when no pcAccount
 * module is in the app, and always adds the setting menu. It then initialises AboutUsUnit with a
 * callback that supplies contact info from remote config plus agreement, privacy, logo and email
 * data from AboutUsCallbackHelper. A config request callback writes a preference flag on success,
 * which lets getContactInfo tell a config not yet fetched from one that was fetched but has no
 * contacts. The module also pauses and shows the parent-centre interstitial as parent-centre
 * activities pause and resume.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNames;
import com.jalnoren.utils.SharedPrefsHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizParentCenterInsert;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IParentCenterInsert;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback.AboutUsCallbackHelper;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback.AboutUsInitCallback;

import java.util.ArrayList;
import java.util.List;

public class PluginAboutUs extends AppModule<Object> {

    private static final String TAG = "PluginAboutUs";

    /**
     * Written true after the first successful config request; nothing in this class clears it.
     */
    private static final String SP_IS_REQUEST = "about_us_is_request";

    public PluginAboutUs(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return ModuleNames.aboutUs;
    }

    @Override
    public String desc() {
        return "关于我们组件";
    }

    @Override
    protected Object getModuleImpl() {
        return this;
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // 应用内没有 pcAccount 模块时才添加帐号菜单
        if (!AppModuleManager.get().containModuleInApp(ModuleNames.pcAccount)) {
            AccountMenuRegistrar.addAccountMenu();
        }
        SettingMenuRegistrar.addSettingMenu();
        AboutUsUnit.init(new AboutUsInitCallback() {
            @Override
            public List<ContactBean> getContactInfo() {
                List<ContactBean> list = ConfigManager.getInstance().getAllConfig("matrix_GP_PC_contact", ContactBean.class);
                // A null list combined with the stored key yields an empty list, while a null list
                // without the key is passed through as null; containsKey tests only that the key
                // exists, not its value.
                if (list == null && SharedPrefsHelper.containsKey(SP_IS_REQUEST)) {
                    // 配置已请求过但没有数据时返回空列表
                    return new ArrayList<>();
                }
                return list;
            }

            @Override
            public ParentBannerBean getBannerData() {
                // No banner is supplied, so callers always receive null.
                return null;
            }

            @Override
            public AgreementBean getUserAgreementData() {
                // Each helper method is handed this callback object itself.
                return AboutUsCallbackHelper.getUserAgreementFrom(this);
            }

            @Override
            public AgreementBean getPrivacyPolicyData() {
                return AboutUsCallbackHelper.getPrivacyPolicyFrom(this);
            }

            @Override
            public int getLogoResId() {
                return AboutUsCallbackHelper.getLogoResIdFrom(this);
            }

            @Override
            public String getEmailContent() {
                return AboutUsCallbackHelper.getEmailContentFrom(this);
            }
        });
        // 配置请求成功后记录SP标识
        ConfigManager.getInstance().addRequestCallback(new IConfigManager.RequestCallback() {
            @Override
            public void onResult(boolean isRequestSuccess) {
                if (isRequestSuccess) {
                    SharedPrefsHelper.putBoolean(SP_IS_REQUEST, true);
                }
            }
        });
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        super.onActivityPaused(activity);
        // Only activities that implement IParentCenterView pause the interstitial; every other
        // activity passes through untouched.
        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "暂停家长中心");
            BizParentCenterInsert.getInstance().onPauseParentCenterInsert(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        LogUtil.d(TAG, "onActivityResumed");

        if (activity instanceof IParentCenterView) {
            LogUtil.d(TAG, "展示家长中心的插屏1");
            IParentCenterInsert instance = BizParentCenterInsert.getInstance();
            // The interstitial is shown only if the one for id 16 reports as loaded, and that same
            // id is passed to show with a null third argument.
            if (instance.isParentCenterInsertLoad(16)) {
                instance.showParentCenterInsert(activity, 16, null);
            }
        }
    }
}
