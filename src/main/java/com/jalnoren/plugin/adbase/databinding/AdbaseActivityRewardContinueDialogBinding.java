/*
 * Binds the reward continue dialog layout: inflate builds the view tree and hands its root to
 * bind. bind finds the close image and the open-ad container by ID and keeps them in public final
 * fields. If either view is absent, bind throws instead of returning, so a binding it returns
 * never holds a null view.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdbaseActivityRewardContinueDialogBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final AutoRelativeLayout openAdRl;

    private AdbaseActivityRewardContinueDialogBinding(@NonNull AutoRelativeLayout rootView,
                                                      @NonNull ImageView closeIv,
                                                      @NonNull AutoRelativeLayout openAdRl) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.openAdRl = openAdRl;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseActivityRewardContinueDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseActivityRewardContinueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root can be added to parent explicitly, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.adbase_activity_reward_continue_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseActivityRewardContinueDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the ID just
        // tried, so the error below names the first missing view in lookup order.
        missingId:
        {
            id = R.id.reward_continue_dialog_close_iv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.reward_continue_dialog_open_ad_rl;
            AutoRelativeLayout openAdRl = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (openAdRl == null) {
                break missingId;
            }

            return new AdbaseActivityRewardContinueDialogBinding((AutoRelativeLayout) rootView, closeIv,
                    openAdRl);
        }
        // getResourceName gives the full package:id/name form of the failing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
