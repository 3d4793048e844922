/*
 * Binds the welcome insert ad layout, resolving eight required children into final fields. inflate
 * creates the tree and always returns through bind. bind checks each id in order and constructs
 * the binding only if all eight are present. Otherwise it throws a NullPointerException with the
 * first missing id's resource name. The root must be an AutoRelativeLayout, or the final cast
 * fails.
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

/**
 * 欢迎页插播广告View
 */
public final class AdbaseWeMediaWelcomeInsertBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 广告图片
   */
  @NonNull
  public final ImageView adIv;

  /**
   * 广告标志
   */
  @NonNull
  public final ImageView adTipIv;

  /**
   * Typed as View, so any view type under the id borderView satisfies the lookup.
   */
  @NonNull
  public final View borderView;

  /**
   * 底部视图
   */
  @NonNull
  public final ImageView bottomIv;

  /**
   * 关闭
   */
  @NonNull
  public final ImageView closeIv;

  /**
   * Container under the id closeRl; it is held separately from closeIv, so each can be addressed
   * on its own.
   */
  @NonNull
  public final AutoRelativeLayout closeRl;

  /**
   * 内容容器
   */
  @NonNull
  public final AutoRelativeLayout contentRl;

  /**
   * 父容器
   */
  @NonNull
  public final AutoRelativeLayout parentRl;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private AdbaseWeMediaWelcomeInsertBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView adIv, @NonNull ImageView adTipIv, @NonNull View borderView,
      @NonNull ImageView bottomIv, @NonNull ImageView closeIv, @NonNull AutoRelativeLayout closeRl,
      @NonNull AutoRelativeLayout contentRl, @NonNull AutoRelativeLayout parentRl) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adTipIv = adTipIv;
    this.borderView = borderView;
    this.bottomIv = bottomIv;
    this.closeIv = closeIv;
    this.closeRl = closeRl;
    this.contentRl = contentRl;
    this.parentRl = parentRl;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseWeMediaWelcomeInsertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseWeMediaWelcomeInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root; the layout params still come from
    // the parent when one is given.
    View root = inflater.inflate(R.layout.adbase_we_media_welcome_insert, parent, false);
    // When this flag is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseWeMediaWelcomeInsertBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup exits the block with id set to the view that was not found.
    missingId: {
      id = R.id.adIv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.borderView;
      // Only a missing id can fail this lookup, because the target type is View.
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.bottomIv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Looked up after closeIv. When both views are absent, only closeIv is reported, since the
      // first failure stops the search.
      id = R.id.closeRl;
      AutoRelativeLayout closeRl = ViewBindings.findChildViewById(rootView, id);
      if (closeRl == null) {
        break missingId;
      }

      id = R.id.contentRl;
      AutoRelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      id = R.id.parentRl;
      AutoRelativeLayout parentRl = ViewBindings.findChildViewById(rootView, id);
      if (parentRl == null) {
        break missingId;
      }

      // Runs only when all eight views were found; a root that is not an AutoRelativeLayout throws
      // ClassCastException here.
      return new AdbaseWeMediaWelcomeInsertBinding((AutoRelativeLayout) rootView, adIv, adTipIv,
          borderView, bottomIv, closeIv, closeRl, contentRl, parentRl);
    }
    // For example, a missing parentRl gives a message ending in id/parentRl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
