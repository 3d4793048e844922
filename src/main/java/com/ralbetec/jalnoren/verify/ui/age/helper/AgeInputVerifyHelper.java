/*
 * A lazily created singleton that registers the typed-input age check. It reports type 7, points
 * to VerifyAgeInputActivity, and hands the support check and dialog creation to VerifyBaseHelper,
 * passing itself.
 */
package com.ralbetec.jalnoren.verify.ui.age.helper;

import android.app.Activity;

import androidx.annotation.RestrictTo;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.verify.base.interfaces.IAgeVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.VerifyBaseHelper;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeInputActivity;

/**
 * Visible only to code in the same library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AgeInputVerifyHelper implements IAgeVerify {
    //单例模式
    private volatile static AgeInputVerifyHelper instance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create just one
     * instance.
     */
    public static AgeInputVerifyHelper get() {
        if (instance == null) {
            synchronized (AgeInputVerifyHelper.class) {
                if (instance == null) {
                    instance = new AgeInputVerifyHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isSupport() {
        return VerifyBaseHelper.isDefaultSupport(this);
    }

    @Override
    public BaseDialog getTargetDialog(Activity activity, IVerify.Builder builder) {
        return VerifyBaseHelper.getDefaultTargetDialog(this, activity, builder);
    }

    @Override
    public Class<? extends Activity> getTargetAct() {
        return VerifyAgeInputActivity.class;
    }

    @Override
    public int getVerifyType() {
        // Distinguishes this check from the select-style one, which reports 8.
        return 7;
    }
}
