/*
 * Holds the views of the adapter_video layout as typed fields. The inflate methods build that
 * layout and pass its root to bind. bind looks up six ids in order and constructs the binding only
 * when all are found; a missing id is named in a NullPointerException.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdapterVideoBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTv;

  /**
   * A child AutoRelativeLayout distinct from the root, since bind finds it with findChildViewById,
   * which does not return the root itself.
   */
  @NonNull
  public final AutoRelativeLayout lay;

  @NonNull
  public final AutoTextView tvName;

  private AdapterVideoBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivIcon, @NonNull ImageView ivTag, @NonNull ImageView ivTv,
      @NonNull AutoRelativeLayout lay, @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivIcon = ivIcon;
    this.ivTag = ivTag;
    this.ivTv = ivTv;
    this.lay = lay;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.adapter_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still naming it. If only tv_name is absent, the
    // five image and layout ids resolve and the message names tv_name.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_tv;
      ImageView ivTv = ViewBindings.findChildViewById(rootView, id);
      if (ivTv == null) {
        break missingId;
      }

      id = R.id.lay;
      AutoRelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not an AutoRelativeLayout throws
      // ClassCastException.
      return new AdapterVideoBinding((AutoRelativeLayout) rootView, ivDown, ivIcon, ivTag, ivTv,
          lay, tvName);
    }
    // The name comes back as package:type/entry, so the thrown message identifies the layout id
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
