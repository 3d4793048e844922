package com.ralbetec.jalnoren.verify.base.config.age;

import com.ralbetec.jalnoren.verify.base.config.IVerifyUiConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyAgeResBean;

/**
 * Skin of the age checks (type 8 picks a birth year, type 7 types it).
 */
public interface IAgeVerifyConfig extends IVerifyUiConfig {
    VerifyAgeResBean getResBean();

    int getVerifyLayoutId(boolean phoneLayout, boolean genderVerifyEnable);
}
