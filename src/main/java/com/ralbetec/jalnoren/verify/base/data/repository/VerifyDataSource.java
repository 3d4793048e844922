package com.ralbetec.jalnoren.verify.base.data.repository;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;

/**
 * Data of a verify screen: its title, the answer options of a question, the digit drawables.
 */
public interface VerifyDataSource {
    VerifyTitleBean getTitleBean(int titleKind, @NonNull VerifyTitleStringBean data);

    int[] getResultArray(int[] numbers);

    int[] getNumberArray();
}
