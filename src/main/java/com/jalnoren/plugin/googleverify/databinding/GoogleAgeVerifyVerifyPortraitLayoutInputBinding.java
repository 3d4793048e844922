/*
 * Binds the portrait age-input layout, a keypad screen, to final, typed references for its
 * seventeen child views: backgrounds, close button, input text, a delete key, ten digit keys and
 * three text views. The inflate overloads inflate the layout and hand the root to bind, and
 * callers may also call bind directly on an existing root. bind casts the root and searches for
 * each child in turn, in alphabetical order of the id names. It constructs the binding only if all
 * are found, and otherwise throws with the resource name of the first id not found. Instances keep
 * no state beyond these references.
 */
package com.jalnoren.plugin.googleverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googleverify.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.base.ui.widget.VerifyUiAgeInputTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GoogleAgeVerifyVerifyPortraitLayoutInputBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind passes the same cast root here and to rootLayout, so both always
     * hold one view.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    // Same view as the root, exposed publicly.
    @NonNull
    public final AutoRelativeLayout rootLayout;

    @NonNull
    public final ImageView mainBg;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as VerifyUiAgeInputTextView. A different view class under this id makes the assignment
     * in bind throw ClassCastException.
     */
    @NonNull
    public final VerifyUiAgeInputTextView inputText;

    /**
     * An AutoLinearLayout, like every digit key, not an ImageView, so callers reach it as a layout
     * container.
     */
    @NonNull
    public final AutoLinearLayout deleteButton;

    /**
     * Digit fields follow their id names: digit8Button holds verify_ui_age_number_eight, and
     * digit0Button holds verify_ui_age_number_zero. They are declared in lookup order, not numeric
     * order.
     */
    @NonNull
    public final AutoLinearLayout digit8Button;

    @NonNull
    public final AutoLinearLayout digit5Button;

    @NonNull
    public final AutoLinearLayout digit4Button;

    @NonNull
    public final AutoLinearLayout digit9Button;

    @NonNull
    public final AutoLinearLayout digit1Button;

    @NonNull
    public final AutoLinearLayout digit7Button;

    @NonNull
    public final AutoLinearLayout digit6Button;

    @NonNull
    public final AutoLinearLayout digit3Button;

    @NonNull
    public final AutoLinearLayout digit2Button;

    @NonNull
    public final AutoLinearLayout digit0Button;

    @NonNull
    public final AutoTextView contentText;

    @NonNull
    public final AutoTextView tipsText;

    @NonNull
    public final AutoStrokeTextView titleText;

    /**
     * Ten parameters share the type AutoLinearLayout, so the compiler cannot catch two digit keys
     * passed in swapped positions. The call in bind must keep the exact order of this list.
     */
    private GoogleAgeVerifyVerifyPortraitLayoutInputBinding(
            @NonNull AutoRelativeLayout rootView,
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull ImageView mainBg,
            @NonNull ImageView closeButton,
            @NonNull VerifyUiAgeInputTextView inputText,
            @NonNull AutoLinearLayout deleteButton,
            @NonNull AutoLinearLayout digit8Button,
            @NonNull AutoLinearLayout digit5Button,
            @NonNull AutoLinearLayout digit4Button,
            @NonNull AutoLinearLayout digit9Button,
            @NonNull AutoLinearLayout digit1Button,
            @NonNull AutoLinearLayout digit7Button,
            @NonNull AutoLinearLayout digit6Button,
            @NonNull AutoLinearLayout digit3Button,
            @NonNull AutoLinearLayout digit2Button,
            @NonNull AutoLinearLayout digit0Button,
            @NonNull AutoTextView contentText,
            @NonNull AutoTextView tipsText,
            @NonNull AutoStrokeTextView titleText) {
        // Each assignment is one-to-one with a parameter. Reordering the parameter list without
        // reordering the call in bind would silently bind the wrong keys.
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.mainBg = mainBg;
        this.closeButton = closeButton;
        this.inputText = inputText;
        this.deleteButton = deleteButton;
        this.digit8Button = digit8Button;
        this.digit5Button = digit5Button;
        this.digit4Button = digit4Button;
        this.digit9Button = digit9Button;
        this.digit1Button = digit1Button;
        this.digit7Button = digit7Button;
        this.digit6Button = digit6Button;
        this.digit3Button = digit3Button;
        this.digit2Button = digit2Button;
        this.digit0Button = digit0Button;
        this.contentText = contentText;
        this.tipsText = tipsText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach false while still passing the parent, so the root can receive layout
     * params suited to the parent before the optional addView.
     */
    @NonNull
    public static GoogleAgeVerifyVerifyPortraitLayoutInputBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Returns the inflated root because attach is false; with true the inflater would return
        // the parent, which bind cannot cast correctly.
        View root = inflater.inflate(R.layout.google_age_verify_verify_portrait_layout_input, parent, false);
        // When true, parent must not be null, as addView is called on it. The root is added before
        // bind, so a bind failure leaves it inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleAgeVerifyVerifyPortraitLayoutInputBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent, so no parent-based layout params and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * Throws ClassCastException for a root that is not an AutoRelativeLayout, and
     * NullPointerException at the first child that cannot be found.
     */
    @NonNull
    public static GoogleAgeVerifyVerifyPortraitLayoutInputBinding bind(@NonNull View rootView) {
        AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;
        // id is reassigned just before each search, so the failure path reads the id that returned
        // null. Lookups follow id-name order (delete, eight, five, four, nine, one, seven, six,
        // three, two, zero), so if both the one and zero keys are missing, the message names
        // verify_ui_age_number_one.
        int id = R.id.verify_ui_age_bg_main;
        ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
        if (mainBg != null) {
            id = R.id.verify_ui_age_ic_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.verify_ui_age_input_txt;
                VerifyUiAgeInputTextView inputText = ViewBindings.findChildViewById(rootView, id);
                if (inputText != null) {
                    id = R.id.verify_ui_age_number_delete;
                    AutoLinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
                    if (deleteButton != null) {
                        // The digit keys are searched in the alphabetical order of their English
                        // id names, not numerically. A new key added to the layout needs a
                        // matching lookup, field and constructor slot.
                        id = R.id.verify_ui_age_number_eight;
                        AutoLinearLayout digit8Button = ViewBindings.findChildViewById(rootView, id);
                        if (digit8Button != null) {
                            id = R.id.verify_ui_age_number_five;
                            AutoLinearLayout digit5Button = ViewBindings.findChildViewById(rootView, id);
                            if (digit5Button != null) {
                                id = R.id.verify_ui_age_number_four;
                                AutoLinearLayout digit4Button = ViewBindings.findChildViewById(rootView, id);
                                if (digit4Button != null) {
                                    id = R.id.verify_ui_age_number_nine;
                                    AutoLinearLayout digit9Button = ViewBindings.findChildViewById(rootView, id);
                                    if (digit9Button != null) {
                                        id = R.id.verify_ui_age_number_one;
                                        AutoLinearLayout digit1Button = ViewBindings.findChildViewById(rootView, id);
                                        if (digit1Button != null) {
                                            id = R.id.verify_ui_age_number_seven;
                                            AutoLinearLayout digit7Button = ViewBindings.findChildViewById(rootView, id);
                                            if (digit7Button != null) {
                                                id = R.id.verify_ui_age_number_six;
                                                AutoLinearLayout digit6Button = ViewBindings.findChildViewById(rootView, id);
                                                if (digit6Button != null) {
                                                    id = R.id.verify_ui_age_number_three;
                                                    AutoLinearLayout digit3Button = ViewBindings.findChildViewById(rootView, id);
                                                    if (digit3Button != null) {
                                                        id = R.id.verify_ui_age_number_two;
                                                        AutoLinearLayout digit2Button = ViewBindings.findChildViewById(rootView, id);
                                                        if (digit2Button != null) {
                                                            id = R.id.verify_ui_age_number_zero;
                                                            AutoLinearLayout digit0Button = ViewBindings.findChildViewById(rootView, id);
                                                            if (digit0Button != null) {
                                                                id = R.id.verify_ui_age_txt_content;
                                                                AutoTextView contentText = ViewBindings.findChildViewById(rootView, id);
                                                                if (contentText != null) {
                                                                    id = R.id.verify_ui_age_txt_tips;
                                                                    AutoTextView tipsText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tipsText != null) {
                                                                        id = R.id.verify_ui_age_txt_title;
                                                                        AutoStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (titleText != null) {
                                                                            // Reached only when all seventeen lookups are
                                                                            // non-null. The argument order here must match the
                                                                            // constructor's parameter order exactly, and the
                                                                            // cast root is given twice.
                                                                            return new GoogleAgeVerifyVerifyPortraitLayoutInputBinding(
                                                                                    rootLayout, rootLayout,
                                                                                    mainBg, closeButton, inputText, deleteButton,
                                                                                    digit8Button, digit5Button, digit4Button, digit9Button,
                                                                                    digit1Button, digit7Button, digit6Button, digit3Button,
                                                                                    digit2Button, digit0Button, contentText, tipsText, titleText);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failed id into a readable resource name for the exception. Since the chain
        // stops at the first null, only that one id is ever named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
