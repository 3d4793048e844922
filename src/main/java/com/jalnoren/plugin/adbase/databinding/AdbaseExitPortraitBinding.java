/*
 * Holds typed references to the views of the adbase_exit_portrait layout, so callers can fill in
 * the layout without repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up eight required child views by ID and passes them, with the root, to the
 * private constructor. Every field is final and set once, and getRoot returns the layout's
 * AutoRelativeLayout root. If any of the eight IDs is missing, bind throws rather than returning a
 * partial binding.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 竖屏退出原生广告版式
 */
public final class AdbaseExitPortraitBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the given view to this type, so the layout's top
     * element must be an AutoRelativeLayout or bind throws ClassCastException.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Bound from R.id.adIv; field names differ from the layout IDs throughout, e.g. titleText
     * comes from titleTv and videoLayout from videoLl.
     */
    @NonNull
    public final ImageView adImage;

    @NonNull
    public final ImageView adTipImage;

    @NonNull
    public final TextView adTipText;

    @NonNull
    public final AutoFrameLayout clickInterceptLayout;

    @NonNull
    public final AutoRelativeLayout parentLayout;

    @NonNull
    public final AutoRelativeLayout titleBgLayout;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoLinearLayout videoLayout;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no argument here
     * is null.
     */
    private AdbaseExitPortraitBinding(@NonNull AutoRelativeLayout rootView,
                                      @NonNull ImageView adImage,
                                      @NonNull ImageView adTipImage,
                                      @NonNull TextView adTipText,
                                      @NonNull AutoFrameLayout clickInterceptLayout,
                                      @NonNull AutoRelativeLayout parentLayout,
                                      @NonNull AutoRelativeLayout titleBgLayout,
                                      @NonNull AutoTextView titleText,
                                      @NonNull AutoLinearLayout videoLayout) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.adTipImage = adTipImage;
        this.adTipText = adTipText;
        this.clickInterceptLayout = clickInterceptLayout;
        this.parentLayout = parentLayout;
        this.titleBgLayout = titleBgLayout;
        this.titleText = titleText;
        this.videoLayout = videoLayout;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseExitPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseExitPortraitBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root take layout parameters from it, but attaching is always
        // false here and is done by hand below; when attachToParent is true, parent must be
        // non-null since addView is called on it.
        View root = inflater.inflate(R.layout.adbase_exit_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseExitPortraitBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this labeled block
        // leaves id naming the first missing view; views are checked in this fixed order and only
        // the first gap is reported.
        missingId:
        {
            id = R.id.adIv;
            ImageView adImage = ViewBindings.findChildViewById(rootView, id);
            if (adImage == null) {
                break missingId;
            }

            id = R.id.adTipIv;
            ImageView adTipImage = ViewBindings.findChildViewById(rootView, id);
            if (adTipImage == null) {
                break missingId;
            }

            id = R.id.adTipTextView;
            TextView adTipText = ViewBindings.findChildViewById(rootView, id);
            if (adTipText == null) {
                break missingId;
            }

            id = R.id.clickInterceptFl;
            AutoFrameLayout clickInterceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (clickInterceptLayout == null) {
                break missingId;
            }

            id = R.id.parentRL;
            AutoRelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.titleBgRL;
            AutoRelativeLayout titleBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBgLayout == null) {
                break missingId;
            }

            id = R.id.titleTv;
            AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.videoLl;
            AutoLinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            return new AdbaseExitPortraitBinding((AutoRelativeLayout) rootView, adImage, adTipImage,
                    adTipText, clickInterceptLayout, parentLayout, titleBgLayout, titleText, videoLayout);
        }
        // getResourceName turns the int ID into its package:type/entry name, so a layout lacking
        // titleTv yields a message ending in id/titleTv rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
