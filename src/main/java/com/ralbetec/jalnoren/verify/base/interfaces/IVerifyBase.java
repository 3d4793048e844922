/*
 * Contract for each verification kind: the activity class to launch, a dialog built from a
 * builder, a support flag and a type code.
 */
package com.ralbetec.jalnoren.verify.base.interfaces;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;

public interface IVerifyBase {
    Class<? extends Activity> getTargetAct();

    BaseDialog getTargetDialog(Activity activity, IVerify.Builder builder);

    boolean isSupport();

    int getVerifyType();
}
