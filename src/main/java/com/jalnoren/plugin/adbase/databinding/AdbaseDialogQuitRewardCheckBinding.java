/*
 * Binds the close image, two relative layouts and a reward text in the
 * adbase_dialog_quit_reward_check layout to fields. inflate ends in bind, and bind throws unless
 * all four views are present below an AutoRelativeLayout root.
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

public final class AdbaseDialogQuitRewardCheckBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRelativeLayout closeVideoLl;

  @NonNull
  public final AutoRelativeLayout continueVideoLl;

  @NonNull
  public final AutoTextView rewardTv1;

  private AdbaseDialogQuitRewardCheckBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull ImageView closeIv, @NonNull AutoRelativeLayout closeVideoLl,
      @NonNull AutoRelativeLayout continueVideoLl, @NonNull AutoTextView rewardTv1) {
    this.rootLayout = rootLayout;
    this.closeIv = closeIv;
    this.closeVideoLl = closeVideoLl;
    this.continueVideoLl = continueVideoLl;
    this.rewardTv1 = rewardTv1;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdbaseDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment would return the parent rather than this layout, so attaching is
    // done by hand afterwards.
    View root = inflater.inflate(R.layout.adbase_dialog_quit_reward_check, parent, false);
    // With true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseDialogQuitRewardCheckBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails breaks out with id still set, so only the first missing view is
    // reported; with close_video_ll absent, continue_video_ll and reward_tv_1 are not checked.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_video_ll;
      AutoRelativeLayout closeVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (closeVideoLl == null) {
        break missingId;
      }

      id = R.id.continue_video_ll;
      AutoRelativeLayout continueVideoLl = ViewBindings.findChildViewById(rootView, id);
      if (continueVideoLl == null) {
        break missingId;
      }

      id = R.id.reward_tv_1;
      AutoTextView rewardTv1 = ViewBindings.findChildViewById(rootView, id);
      if (rewardTv1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoRelativeLayout; otherwise a
      // ClassCastException is thrown here.
      return new AdbaseDialogQuitRewardCheckBinding((AutoRelativeLayout) rootView, closeIv,
          closeVideoLl, continueVideoLl, rewardTv1);
    }
    // The name is the snake_case resource entry, for example
    // "com.jalnoren.plugin.adbase:id/close_iv", not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
