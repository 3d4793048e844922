/*
 * Binds the portrait age-selection layout to final, typed view references. Callers either inflate
 * through an inflate overload or bind an existing root. Both paths end in bind, which casts the
 * root to AutoRelativeLayout and looks up twelve children one after another by id. Construction
 * happens only when every lookup succeeds. The first null result stops the search and raises an
 * exception carrying that id's resource name.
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
import com.ralbetec.jalnoren.verify.base.ui.widget.NumberPicker;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GoogleAgeVerifyPortraitLayoutSelectBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind supplies the cast root both here and to rootLayout, so the two
     * always refer to one object.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    // Same view as the root, exposed publicly.
    @NonNull
    public final AutoRelativeLayout rootLayout;

    @NonNull
    public final ImageView ageAreaBg;

    @NonNull
    public final ImageView mainBg;

    @NonNull
    public final AutoLinearLayout ageContainer;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageView confirmButton;

    @NonNull
    public final AutoTextView confirmText;

    @NonNull
    public final ImageView closeButton;

    /**
     * Typed as the imported NumberPicker from the verify base widgets, not the platform class, so
     * only that class's methods apply.
     */
    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final AutoTextView contentText;

    @NonNull
    public final AutoTextView tipsText;

    /**
     * A view of a different class under this id makes bind throw ClassCastException when the
     * lookup result is assigned.
     */
    @NonNull
    public final AutoStrokeTextView titleText;

    /**
     * Private constructor. Only bind calls it, after all twelve lookups have returned non-null
     * views.
     */
    private GoogleAgeVerifyPortraitLayoutSelectBinding(
            @NonNull AutoRelativeLayout rootView,
            @NonNull AutoRelativeLayout rootLayout,
            @NonNull ImageView ageAreaBg,
            @NonNull ImageView mainBg,
            @NonNull AutoLinearLayout ageContainer,
            @NonNull ImageView arrowLeft,
            @NonNull ImageView arrowRight,
            @NonNull ImageView confirmButton,
            @NonNull AutoTextView confirmText,
            @NonNull ImageView closeButton,
            @NonNull NumberPicker picker,
            @NonNull AutoTextView contentText,
            @NonNull AutoTextView tipsText,
            @NonNull AutoStrokeTextView titleText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ageAreaBg = ageAreaBg;
        this.mainBg = mainBg;
        this.ageContainer = ageContainer;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.confirmButton = confirmButton;
        this.confirmText = confirmText;
        this.closeButton = closeButton;
        this.picker = picker;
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
     * Passing the parent with attach false lets the inflater build layout params for the root from
     * the parent while leaving attachment to the check below.
     */
    @NonNull
    public static GoogleAgeVerifyPortraitLayoutSelectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false, so the inflater returns the inflated root and not the parent, which is
        // what bind must receive.
        View root = inflater.inflate(R.layout.google_age_verify_portrait_layout_select, parent, false);
        // Requires a non-null parent when true, since addView is called on it. Attachment happens
        // before binding, so if bind then throws, the root stays added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleAgeVerifyPortraitLayoutSelectBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Fails with ClassCastException when rootView is not an AutoRelativeLayout, or
     * NullPointerException when a required child is not found.
     */
    @NonNull
    public static GoogleAgeVerifyPortraitLayoutSelectBinding bind(@NonNull View rootView) {
        AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;
        // id always holds the id most recently searched. Example: if the left arrow is found but
        // the right arrow is not, id stays verify_ui_age_ic_arrow_right, and the lookups after it
        // never run.
        int id = R.id.verify_ui_age_bg_age_area;
        ImageView ageAreaBg = ViewBindings.findChildViewById(rootView, id);
        if (ageAreaBg != null) {
            id = R.id.verify_ui_age_bg_main;
            ImageView mainBg = ViewBindings.findChildViewById(rootView, id);
            if (mainBg != null) {
                id = R.id.verify_ui_age_container;
                AutoLinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
                if (ageContainer != null) {
                    id = R.id.verify_ui_age_ic_arrow_left;
                    ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
                    if (arrowLeft != null) {
                        id = R.id.verify_ui_age_ic_arrow_right;
                        ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
                        if (arrowRight != null) {
                            id = R.id.verify_ui_age_ic_btn_conform;
                            ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
                            if (confirmButton != null) {
                                id = R.id.verify_ui_age_ic_btn_txt;
                                AutoTextView confirmText = ViewBindings.findChildViewById(rootView, id);
                                if (confirmText != null) {
                                    id = R.id.verify_ui_age_ic_close;
                                    ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                                    if (closeButton != null) {
                                        id = R.id.verify_ui_age_picker;
                                        NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
                                        if (picker != null) {
                                            id = R.id.verify_ui_age_txt_content;
                                            AutoTextView contentText = ViewBindings.findChildViewById(rootView, id);
                                            if (contentText != null) {
                                                id = R.id.verify_ui_age_txt_tips;
                                                AutoTextView tipsText = ViewBindings.findChildViewById(rootView, id);
                                                if (tipsText != null) {
                                                    id = R.id.verify_ui_age_txt_title;
                                                    AutoStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleText != null) {
                                                        // Only reached after every check above passes. The
                                                        // cast root fills both the root field and
                                                        // rootLayout.
                                                        return new GoogleAgeVerifyPortraitLayoutSelectBinding(
                                                                rootLayout, rootLayout,
                                                                ageAreaBg, mainBg, ageContainer,
                                                                arrowLeft, arrowRight, confirmButton, confirmText,
                                                                closeButton, picker,
                                                                contentText, tipsText, titleText);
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
        // Resolves the failed id to its resource name so the exception names the view. Because the
        // search stops early, at most one missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
