package com.ralbetec.jalnoren.verify.base.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyColorBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifySoundConfigBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;

/**
 * Resources of a verify skin (layouts per verify type, digits, colours, titles, sounds).
 */
public interface IVerifyResConfig {
    String getResPrefix();

    VerifyImageDrawableBean getImageDrawableConfig();

    /**
     * @return the layout of the verify type, or -1 when the skin has none
     */
    int getLayoutId(int type, boolean isLandscape);

    @NonNull
    VerifyTitleStringBean getTitleStringConfig();

    @NonNull
    VerifyColorBean getColorConfig();

    /**
     * @return the digit drawables, index = digit
     */
    @NonNull
    int[] getNumberArray();

    @Nullable
    IPwdUiConfig getPwdUiConfig();

    @NonNull
    VerifySoundConfigBean getSoundConfig();
}
