/*
 * Singleton registration of the multiplication check. Its support check and dialog come from
 * VerifyBaseHelper's shared defaults, given this helper, and the activity it names is
 * MultiVerifyActivity.
 */
package com.ralbetec.jalnoren.verify.ui.multiple.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.verify.base.interfaces.IMultiVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.VerifyBaseHelper;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;

/**
 * Entry point for the multiplication check (type 1), which opens MultiVerifyActivity.
 */
public class MultiVerifyHelper implements IMultiVerify {
    /**
     * Created eagerly with the class, so get returns the same helper on every call.
     */
    private static final MultiVerifyHelper instance = new MultiVerifyHelper();

    public static MultiVerifyHelper get() {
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
        return MultiVerifyActivity.class;
    }

    @Override
    public int getVerifyType() {
        // Must stay equal to MultiVerifyActivity.getVerifyType.
        return 1;
    }
}
