/*
 * Binds the quit-reward check dialog layout, exposing the close_iv image, the close_video_ll and
 * continue_video_ll containers and the reward_tv_1 text. inflate creates the tree and calls bind.
 * bind looks the four views up by ID in a fixed order. It throws, naming the first missing ID,
 * rather than return a partial binding.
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
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdbaseAdmobNativeDialogQuitRewardCheckBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Every public view field is set only by bind after a successful lookup, so none is null in a
     * constructed binding.
     */
    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final AutoRelativeLayout closeVideoLl;

    @NonNull
    public final AutoRelativeLayout continueVideoLl;

    @NonNull
    public final AutoTextView rewardTv1;

    private AdbaseAdmobNativeDialogQuitRewardCheckBinding(@NonNull AutoRelativeLayout rootView,
                                                          @NonNull ImageView closeIv,
                                                          @NonNull AutoRelativeLayout closeVideoLl,
                                                          @NonNull AutoRelativeLayout continueVideoLl,
                                                          @NonNull AutoTextView rewardTv1) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.closeVideoLl = closeVideoLl;
        this.continueVideoLl = continueVideoLl;
        this.rewardTv1 = rewardTv1;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseAdmobNativeDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseAdmobNativeDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachToParent below decides whether the root joins
        // it.
        View root = inflater.inflate(R.layout.adbase_admob_native_dialog_quit_reward_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseAdmobNativeDialogQuitRewardCheckBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that after a break it still holds the ID that was
        // not found; for example, a layout lacking reward_tv_1 gets past the first three checks
        // and reports that ID.
        missingId:
        {
            id = R.id.close_iv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.close_video_ll;
            AutoRelativeLayout closeVideoLl = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeVideoLl == null) {
                break missingId;
            }

            id = R.id.continue_video_ll;
            AutoRelativeLayout continueVideoLl = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (continueVideoLl == null) {
                break missingId;
            }

            id = R.id.reward_tv_1;
            AutoTextView rewardTv1 = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
            if (rewardTv1 == null) {
                break missingId;
            }

            // The root itself is cast, not looked up, and must be an AutoRelativeLayout.
            return new AdbaseAdmobNativeDialogQuitRewardCheckBinding((AutoRelativeLayout) rootView, closeIv,
                    closeVideoLl, continueVideoLl, rewardTv1);
        }
        // Resolves the missing int ID to its package:id/name resource name so the
        // NullPointerException message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
