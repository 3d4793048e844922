/*
 * Gives typed access to the views of the landscape age-selection layout, so callers avoid repeated
 * id lookups. Both inflate methods end in bind, and a caller may also pass an already inflated
 * root straight to bind. bind casts the root and resolves twelve child views by id in a fixed
 * order. It builds the object only when every view is found; otherwise it throws, naming the first
 * id that failed. An instance holds only final view references and no other state.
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

public final class GoogleAgeVerifyLandscapeLayoutSelectBinding implements ViewBinding {

    /**
     * Backs getRoot. bind passes the same cast root here and to rootLayout, so both fields point
     * at one view.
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

    @NonNull
    public final NumberPicker picker;

    @NonNull
    public final AutoTextView contentText;

    @NonNull
    public final AutoTextView tipsText;

    /**
     * The only field typed AutoStrokeTextView. If the layout's view with this id has another type,
     * the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final AutoStrokeTextView titleText;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling.
     */
    private GoogleAgeVerifyLandscapeLayoutSelectBinding(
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
     * Inflates and binds in one step. The parent goes to the inflater with attach set to false, so
     * its layout params can be applied to the root while this method decides whether to attach.
     */
    @NonNull
    public static GoogleAgeVerifyLandscapeLayoutSelectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, the inflater returns the new root itself rather than the parent, and
        // bind needs the root.
        View root = inflater.inflate(R.layout.google_age_verify_landscape_layout_select, parent, false);
        // Parent must be non-null when attachToParent is true, because it is dereferenced here.
        // The view is added before bind runs, so a missing child still throws after the root is
        // already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoogleAgeVerifyLandscapeLayoutSelectBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and is never
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Throws ClassCastException if rootView is not an AutoRelativeLayout, and NullPointerException
     * if any required child is absent.
     */
    @NonNull
    public static GoogleAgeVerifyLandscapeLayoutSelectBinding bind(@NonNull View rootView) {
        AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;
        // id is reassigned before each lookup, so after a failure it holds the id just searched.
        // Example: if both backgrounds are found but the container lookup returns null, id is
        // verify_ui_age_container, and no later ids are searched.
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
                                                        // Reached only when all twelve lookups are non-null.
                                                        // The root is passed twice: once for the private
                                                        // field and once for rootLayout.
                                                        return new GoogleAgeVerifyLandscapeLayoutSelectBinding(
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
        // Turns the failed id into its resource name for the message. Only one name is ever
        // reported, even when several views are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
