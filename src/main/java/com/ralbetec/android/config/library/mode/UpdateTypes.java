/*
 * Holds only the source-retained UpdateTypeValue annotation, which lets lint restrict int
 * arguments to 1, 2 or 3.
 */
package com.ralbetec.android.config.library.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dialog types: 1 update, 2 gray release, 3 comment.
 */
public class UpdateTypes {
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateTypeValue {
    }
}
