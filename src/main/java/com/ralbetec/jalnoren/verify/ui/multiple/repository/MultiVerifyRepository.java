/*
 * VerifyDataSource for the multiplication check: VerifyDataFactory builds titles and answer
 * options from this repository, and the number list is read straight from the resConfig given at
 * construction.
 */
package com.ralbetec.jalnoren.verify.ui.multiple.repository;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.verify.base.config.IVerifyResConfig;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleBean;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyTitleStringBean;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataFactory;
import com.ralbetec.jalnoren.verify.base.data.repository.VerifyDataSource;

/**
 * Data of the multiplication check, from the injected skin.
 */
public class MultiVerifyRepository implements VerifyDataSource {
    /**
     * Set once by the constructor and never replaced; getNumberArray reads it on each call.
     */
    private final IVerifyResConfig resConfig;

    public MultiVerifyRepository(IVerifyResConfig resConfig) {
        this.resConfig = resConfig;
    }

    @Override
    public VerifyTitleBean getTitleBean(int titleKind, @NonNull VerifyTitleStringBean data) {
        return VerifyDataFactory.createTitleBean(this, titleKind, data);
    }

    @Override
    public int[] getResultArray(int[] numbers) {
        // The input numbers go to the factory unchanged, together with this source.
        return VerifyDataFactory.buildNumberOptions(this, numbers);
    }

    @Override
    public int[] getNumberArray() {
        return resConfig.getNumberArray();
    }
}
