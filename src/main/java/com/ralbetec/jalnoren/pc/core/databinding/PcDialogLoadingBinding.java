/*
 * View binding for the pc_dialog_loading layout. inflate builds the view tree, bind finds the
 * progress bar and text view under the root AutoLinearLayout, and the private constructor stores
 * them for direct field access. The root layout is exposed twice, through getRoot and as
 * activityMain.
 */
package com.ralbetec.jalnoren.pc.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.core.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcDialogLoadingBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout root;
    @NonNull
    public final AutoLinearLayout activityMain;
    @NonNull
    public final ProgressBar pb;

    @NonNull
    public final AutoTextView tv;
    @NonNull
    public static PcDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false and added by hand afterwards, so the
        // returned view is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.pc_dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcDialogLoadingBinding bind(@NonNull View rootView) {


        AutoLinearLayout ll = (AutoLinearLayout) rootView;
        // id is reassigned before each lookup so that, on failure, it still names the view that
        // was not found. If pb is missing, the message reports R.id.pb; if only tv is missing, it
        // reports R.id.tv.
        int id = R.id.pb;
        ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (pb != null) {
            id = R.id.tv;
            AutoTextView tv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (tv != null) {
                return new PcDialogLoadingBinding(ll, ll, pb, tv);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private PcDialogLoadingBinding(@NonNull AutoLinearLayout rootView, @NonNull AutoLinearLayout activityMain, @NonNull ProgressBar pb, @NonNull AutoTextView tv) {
        this.root = rootView;
        this.activityMain = activityMain;
        this.pb = pb;
        this.tv = tv;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return root;
    }


}
