/*
 * Runs the birth-year age check: initialize binds ten digit keys, a delete key and a close icon
 * from rootView, and sends each digit to the input view, whose input listener passes the text to
 * confirmAge. confirmAge subtracts the year from currentYear and checks the result against minAge.
 * It reports pass or fail through the base class's onVerifyPassed and onVerifyFailed. initialize
 * must run before resetState or any click, since inputText is only set there.
 */
package com.ralbetec.jalnoren.verify.ui.age.activity;

import android.view.View;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.ui.widget.VerifyUiAgeInputTextView;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

/**
 * Age check where the user types the four digits of the birth year on a keypad; the fourth digit
 * checks the age.
 */
public class VerifyAgeInputActivity extends BaseUmpVerifyActivity implements View.OnClickListener {
    /**
     * The index of each id is the digit it types, so the order zero to nine must be kept; onClick
     * turns the matched index into the digit string.
     */
    private static final int[] DIGIT_IDS = {
            R.id.verify_ui_age_number_zero, R.id.verify_ui_age_number_one, R.id.verify_ui_age_number_two,
            R.id.verify_ui_age_number_three, R.id.verify_ui_age_number_four, R.id.verify_ui_age_number_five,
            R.id.verify_ui_age_number_six, R.id.verify_ui_age_number_seven, R.id.verify_ui_age_number_eight,
            R.id.verify_ui_age_number_nine};

    /**
     * Null until initialize finds the root view; resetState and onClick both dereference it.
     */
    private VerifyUiAgeInputTextView inputText;

    @Override
    protected int getInputMode() {
        return 1;
    }

    @Override
    protected int getVerifyType() {
        // Must stay equal to AgeInputVerifyHelper.getVerifyType.
        return 7;
    }

    @Override
    protected void resetState() {
        inputText.resetInput();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Without a root view nothing below runs: no listeners are set, and initCommonViews,
        // initCommonStyle and afterInitialize are all skipped.
        if (rootView == null) {
            VerifyLogUtils.logDebug("未初始化根布局");
            return;
        }
        for (int id : DIGIT_IDS) {
            View digit = rootView.findViewById(id);
            digit.setOnClickListener(this);
            digit.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        }
        rootView.findViewById(R.id.verify_ui_age_number_delete).setOnClickListener(this);
        rootView.findViewById(R.id.verify_ui_age_ic_close).setOnClickListener(this);
        inputText = rootView.findViewById(R.id.verify_ui_age_input_txt);
        // isError is not passed on; every input the view reports goes to confirmAge.
        inputText.setOnInputListener((isError, input) -> confirmAge(input));

        initCommonViews();
        initCommonStyle();
        afterInitialize();
    }

    private void confirmAge(String birthYear) {
        try {
            // Example: with minAge 18, an input 25 below currentYear gives userAge 25 and passes,
            // while an input 10 below gives 10 and fails.
            final int userAge = this.currentYear - Integer.parseInt(birthYear);
            // The upper bound of 200 makes a very early year fail as well.
            if (userAge >= this.minAge && userAge <= 200) {
                onVerifyPassed();
                // A pass closes the check with 1, while the close icon closes it with -1.
                closeVerify(1);
            } else {
                onVerifyFailed();
            }
        } catch (Exception exception) {
            // Text that is not a number makes parseInt throw; the exception is only printed, so
            // neither pass nor fail is reported.
            exception.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.verify_ui_age_ic_close) {
            closeVerify(-1);
        } else if (id == R.id.verify_ui_age_number_delete) {
            // Delete reuses resetState, so it and any base-class reset act the same on inputText.
            resetState();
        } else {
            // Ids are distinct, so at most one index matches; an id not in the table types
            // nothing.
            for (int digit = 0; digit < DIGIT_IDS.length; digit++) {
                if (DIGIT_IDS[digit] == id) {
                    inputText.input(String.valueOf(digit));
                }
            }
        }
    }
}
