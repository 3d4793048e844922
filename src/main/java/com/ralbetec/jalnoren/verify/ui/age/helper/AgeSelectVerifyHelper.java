/*
 * A lazily created singleton that registers the year-picker age check. It reports type 8, points
 * to VerifyAgeSelectActivity, and hands the support check and dialog creation to VerifyBaseHelper,
 * passing itself.
 */
package com.ralbetec.jalnoren.verify.ui.age.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.verify.base.interfaces.IAgeVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.VerifyBaseHelper;
import com.ralbetec.jalnoren.verify.ui.age.activity.VerifyAgeSelectActivity;

public class AgeSelectVerifyHelper implements IAgeVerify {
    //单例模式
    private volatile static AgeSelectVerifyHelper instance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create just one
     * instance.
     */
    public static AgeSelectVerifyHelper get() {
        if (instance == null) {
            synchronized (AgeSelectVerifyHelper.class) {
                if (instance == null) {
                    instance = new AgeSelectVerifyHelper();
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
        return VerifyAgeSelectActivity.class;
    }

    @Override
    public int getVerifyType() {
        // Matches the type returned by VerifyAgeSelectActivity.getVerifyType.
        return 8;
    }
}
