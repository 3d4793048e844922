/*
 * Supplies fallback behaviour for IParentCenter. Double-child support is reported as false, the
 * settings lookup returns whatever BizPcSetting.getInstance resolves, and the double-child dialog
 * is not shown.
 */
package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

import android.app.Activity;
import android.app.Dialog;

import kotlin.jvm.functions.Function1;

public final class ParentCenterDefaults {

    public static boolean isSupportDoubleChild(IParentCenter instance) {
        return false;
    }

    public static IPcSetting getSetting(IParentCenter instance) {
        return BizPcSetting.getInstance();
    }

    public static Dialog showDoubleChildDialog(IParentCenter instance, Activity activity, Function1 onClickListener) {
        // Returns null instead of a dialog, so callers must handle a null result.
        return null;
    }
}
