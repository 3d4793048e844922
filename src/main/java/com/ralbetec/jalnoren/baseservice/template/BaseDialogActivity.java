package com.ralbetec.jalnoren.baseservice.template;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

/**
 * Base of the activities shown as dialogs; it keeps every BaseActivity behaviour (full screen,
 * notch, results and permissions handed to the managers).
 */
public abstract class BaseDialogActivity extends BaseActivity {

    /** The dialog's main view, which the show animation scales in. */
    protected View getDialogMainView() {
        return null;
    }

    /** The dialog's mask view, which the show animation darkens. */
    protected View getDialogMaskView() {
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // As BaseDialog does on show: once the page is set up, if its transition is enabled.
        if (isEnablePendingTransition()) {
            BBAnimatorUtil.dialogShowAnimation(getDialogMainView(), getDialogMaskView());
        }
    }
}
