/*
 * Supplies the resources and layouts for the age verification screen through the IAgeVerifyConfig
 * methods. The single instance is created lazily, and register injects it into
 * VerifyResourceManager. The resource bean and the layout choice depend only on the arguments
 * passed in.
 */
package com.jalnoren.plugin.googleverify.age;

import com.jalnoren.plugin.googleverify.R;
import com.ralbetec.jalnoren.autolayout.extensions.shape.GradientShapeBuilder;
import com.ralbetec.jalnoren.verify.base.config.VerifyUiConfigs;
import com.ralbetec.jalnoren.verify.base.config.age.IAgeVerifyConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyAgeResBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;

/**
 * @description 国际化年龄验证配置
 */
public class GoogleAgeVerifyConfig implements IAgeVerifyConfig {

    /**
     * volatile is needed so the double-checked lazy creation never lets another thread see a
     * reference to a half-built instance.
     */
    private static volatile GoogleAgeVerifyConfig instance;

    public static GoogleAgeVerifyConfig getInstance() {
        // The first null check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (GoogleAgeVerifyConfig.class) {
                if (instance == null) {
                    instance = new GoogleAgeVerifyConfig();
                }
            }
        }
        return instance;
    }

    public void register() {
        // Injects this instance as the age-verify config. Getting the instance alone does not
        // register it.
        VerifyResourceManager.injectAgeVerifyConfig(this);
    }

    @Override
    public VerifyAgeResBean getResBean() {
        // A new bean is built on every call. The input underline is a detached gradient shape with
        // a 2.0F corner radius and the underline color resource.
        VerifyAgeResBean resBean = new VerifyAgeResBean();
        resBean.inputLineDraw = GradientShapeBuilder.createDetached()
                .cornerRadius(2.0F)
                .colorRes(R.color.google_age_verify_input_under_line)
                .build();
        resBean.btnConfirmDisable = R.drawable.google_age_verify_select_btn_disable;
        resBean.btnConfirmEnable = R.drawable.google_age_verify_btn;
        resBean.resContentPart1 = R.string.google_age_verify_txt_content_part_1;
        resBean.resContentPart2 = R.string.google_age_verify_txt_content_part_2;
        resBean.rawShow = R.raw.google_age_verify_show;
        return resBean;
    }

    @Override
    public int getVerifyLayoutId(boolean phoneLayout) {
        // The one-argument form defers to the shared default layout choice and passes this config
        // along.
        return VerifyUiConfigs.defaultLayoutId(this, phoneLayout);
    }

    @Override
    public int getVerifyLayoutId(boolean phoneLayout, boolean genderVerifyEnable) {
        // phoneLayout does not affect the result here. An enabled gender check selects the select
        // layout, and otherwise the input layout is used.
        if (genderVerifyEnable){
            return R.layout.google_age_verify_activity_select;
        } else {
            return R.layout.google_age_verify_activity_input;
        }
    }
}
