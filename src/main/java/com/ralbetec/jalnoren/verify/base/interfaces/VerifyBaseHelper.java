/*
 * Supplies default answers for IVerifyBase implementations: every kind is supported, no dialog is
 * given (null), and the verify type is 0. None of them reads the instance argument.
 */
package com.ralbetec.jalnoren.verify.base.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;

public final class VerifyBaseHelper {
    public static boolean isDefaultSupport(IVerifyBase instance) {
        return true;
    }

    public static BaseDialog getDefaultTargetDialog(IVerifyBase instance, Activity activity, IVerify.Builder builder) {
        return null;
    }

    public static int getDefaultVerifyType(IVerifyBase instance) {
        return 0;
    }
}
