/*
 * Tells the shared verify base which layouts, colors, digit drawables, sounds and password UI to
 * use for this plugin. One lazily built instance registers itself through injectConfig. The
 * prefix, drawable and password getters pass this object to VerifyResConfigs helpers, and the age
 * layouts come from VerifyResourceManager's age config.
 */
package com.jalnoren.plugin.googleverify.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.plugin.googleverify.R;
import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.config.VerifyResConfigs;
import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;

public class GoogleVerifyResConfig implements IVerifyResConfig {

    /**
     * Volatile so that a thread which sees the field non-null in the unlocked check also sees a
     * fully built object.
     */
    private static volatile GoogleVerifyResConfig instance = null;

    private GoogleVerifyResConfig() {}

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static GoogleVerifyResConfig getInstance() {
        if (instance == null) {
            synchronized (GoogleVerifyResConfig.class) {
                if (instance == null) {
                    instance = new GoogleVerifyResConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getResPrefix() {
        return VerifyResConfigs.createResText(this);
    }

    @Override
    public VerifyImageDrawableBean getImageDrawableConfig() {
        return VerifyResConfigs.createDrawableBean(this);
    }

    @Override
    public int getLayoutId(int type, boolean isLandscape) {
        // Type 1 chooses between the plugin's own landscape and portrait multi layouts. Types 7
        // and 8 defer to the age config and differ only in the second flag: for example, type 8
        // with isLandscape true asks for getVerifyLayoutId(true, true). Any other type yields -1.
        switch (type) {
            case 1:
                return isLandscape ? R.layout.google_verify_activity_multi : R.layout.google_verify_activity_multi_portrait;
            case 8:
                return VerifyResourceManager.getAgeVerifyConfig().getVerifyLayoutId(isLandscape, true);
            case 7:
                return VerifyResourceManager.getAgeVerifyConfig().getVerifyLayoutId(isLandscape, false);
        }
        return -1;
    }

    @Override
    @NonNull
    public VerifyTitleStringBean getTitleStringConfig() {
        return new VerifyTitleStringBean();
    }

    @Override
    @NonNull
    public VerifyColorBean getColorConfig() {
        // A fresh bean is built on every call, and only the four verify colors get resource ids
        // here.
        VerifyColorBean verifyColorBean = new VerifyColorBean();
        verifyColorBean.titleDrawColor = "";
        verifyColorBean.verifyQuestionColor = R.color.matrix_verify_question;
        verifyColorBean.verifyMultiColor = R.color.matrix_verify_multi;
        verifyColorBean.verifyResultColor = R.color.matrix_verify_result;
        verifyColorBean.verifyTitleColor = R.color.matrix_verify_title;
        return verifyColorBean;
    }

    @Override
    @NonNull
    public int[] getNumberArray() {
        // There are ten entries, and index n holds the drawable named number_n. A new array is
        // returned on every call.
        return new int[]{
                R.drawable.matrix_verify_base_number_0,
                R.drawable.matrix_verify_base_number_1,
                R.drawable.matrix_verify_base_number_2,
                R.drawable.matrix_verify_base_number_3,
                R.drawable.matrix_verify_base_number_4,
                R.drawable.matrix_verify_base_number_5,
                R.drawable.matrix_verify_base_number_6,
                R.drawable.matrix_verify_base_number_7,
                R.drawable.matrix_verify_base_number_8,
                R.drawable.matrix_verify_base_number_9
        };
    }

    @Override
    @Nullable
    public IPwdUiConfig getPwdUiConfig() {
        return VerifyResConfigs.createPwdUiConfig(this);
    }

    @Override
    @NonNull
    public VerifySoundConfigBean getSoundConfig() {
        return new VerifySoundConfigBean();
    }

    /**
     * Hands this instance to VerifyResourceManager; GoogleVerifyForm calls this from
     * initResConfig.
     */
    public void injectConfig() {
        VerifyResourceManager.injectConfig(this);
    }
}
