package com.ralbetec.android.config.library.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Package types: 1-czwpack, 2-uuprestg, 3-pre, 4-pro, 5-qa, 6-ui, 7-dev.
 */
public class UpdateModes {
    @IntDef({1, 2, 3, 4, 5, 6, 7})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateMode {
    }
}
