/*
 * Holds only the source-retained ButtonActionValue annotation, which lets lint check string
 * arguments against the four action codes.
 */
package com.ralbetec.android.config.library.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Actions a server dialog button may carry.
 */
public class ButtonActions {
    @StringDef({"SoftUpdate", "MandatoryUpdate", "NoRemind", "TargetComment"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonActionValue {
    }
}
