package com.ralbetec.jalnoren.verify.ui.age.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.utils.SoundUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.data.bean.VerifyAgeResBean;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResourceManager;
import com.ralbetec.jalnoren.verify.base.ui.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.util.AutoLayoutBuilder;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.util.Calendar;

/**
 * Base of the age checks: the user proves to be at least minAge by giving a birth year. The
 * activity layout holds a landscape and a portrait stub; the one for the orientation becomes
 * rootView.
 */
public abstract class BaseUmpVerifyActivity extends ViewModelActivity<ViewModel> {
    /** The inflated content for the current orientation. */
    protected View rootView;
    /** Skin of the age check. */
    protected VerifyAgeResBean styleConfig;
    protected int currentYear;
    protected int minAge;
    private boolean showClose;
    private int errorCount;

    /** 3 = pick a year, otherwise typed digits. */
    protected abstract int getInputMode();

    /** Back to the state before any input. */
    protected abstract void resetState();

    @Override
    protected ViewModel getViewModel() {
        // The age checks keep their state in the activity.
        return new ViewModel() {
        };
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        minAge = getIntent().getIntExtra("KEY_AGE", 0);
        showClose = getIntent().getBooleanExtra("KEY_SHOW_CLOSE", true);
        styleConfig = VerifyResourceManager.getAgeVerifyConfig().getResBean();
    }

    @Override
    protected void initialize() {
        super.initialize();
        boolean landscape = AutoLayoutBuilder.get().isOrientationLandscape(this);
        ViewStub stub = findViewById(landscape ? R.id.verify_ui_age_type_select_landscape
                : R.id.verify_ui_age_type_select_portrait);
        if (stub != null) {
            rootView = stub.inflate();
        }
    }

    /** Texts and the close button. */
    protected void initCommonViews() {
        TextView content = rootView.findViewById(R.id.verify_ui_age_txt_content);
        if (content != null) {
            content.setText(getString(styleConfig.resContentPart1) + getString(styleConfig.resContentPart2));
        }
        View close = rootView.findViewById(R.id.verify_ui_age_ic_close);
        if (close != null) {
            close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
    }

    /** The skin's input line. */
    protected void initCommonStyle() {
        View line = rootView.findViewById(R.id.verify_ui_age_input_line);
        if (line != null && styleConfig.inputLineDraw != null) {
            line.setBackground(styleConfig.inputLineDraw);
        }
    }

    /** The screen is shown: its voice prompt plays. */
    protected void afterInitialize() {
        Analytics.get().ageVerifyShow();
        final int raw = styleConfig.rawShow;
        if (raw > 0) {
            ThreadManager.run(() -> SoundUtil.get().playEffect(raw));
        }
    }

    protected void onVerifyPassed() {
        Analytics.get().ageVerifyResult("success");
    }

    /**
     * A wrong age counts as an error; at the configured limit the check locks and closes with 0.
     */
    protected void onVerifyFailed() {
        Analytics.get().ageVerifyResult("fail");
        errorCount++;
        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
            ToastUtil.showToastLong(getString(R.string.verify_fail_lock_tip));
            VerifyConfig.ipcLock();
            closeVerify(0);
        } else {
            ToastUtil.showToastShort(R.string.verify_google_check_failed);
            resetState();
        }
    }

    protected void showLog(String msg) {
        VerifyLogUtils.logDebug(msg);
    }
}
