/*
 * Binds the parent insert ad layout, holding eight required children in final fields, including a
 * rounded ad image and a text label. inflate builds the layout and bind resolves every child by id
 * in declaration order, then constructs the binding. If any child is missing, bind throws a
 * NullPointerException naming the first absent id and no partial binding exists. A root that is
 * not an AutoRelativeLayout fails the cast in bind.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 家长插播广告View
 */
public final class AdbaseWeMediaParentInsertBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 广告图片
   */
  @NonNull
  public final AutoRoundImageView adIv;

  /**
   * Holds the container found under adIvParentRl.
   */
  @NonNull
  public final AutoRelativeLayout adIvParentRl;

  /**
   * 广告标志
   */
  @NonNull
  public final ImageView adTipIv;

  /**
   * Typed as a plain TextView, so only TextView methods are available through this field.
   */
  @NonNull
  public final TextView adTipTextView;

  /**
   * Declared as View, so the lookup accepts any view type under borderView.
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
   * 内容父容器
   */
  @NonNull
  public final AutoRelativeLayout contentRl;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private AdbaseWeMediaParentInsertBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundImageView adIv, @NonNull AutoRelativeLayout adIvParentRl,
      @NonNull ImageView adTipIv, @NonNull TextView adTipTextView, @NonNull View borderView,
      @NonNull ImageView bottomIv, @NonNull ImageView closeIv,
      @NonNull AutoRelativeLayout contentRl) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adIvParentRl = adIvParentRl;
    this.adTipIv = adTipIv;
    this.adTipTextView = adTipTextView;
    this.borderView = borderView;
    this.bottomIv = bottomIv;
    this.closeIv = closeIv;
    this.contentRl = contentRl;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseWeMediaParentInsertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseWeMediaParentInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; the optional attach is done by
    // hand below.
    View root = inflater.inflate(R.layout.adbase_we_media_parent_insert, parent, false);
    // Needs a non-null parent whenever the flag is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseWeMediaParentInsertBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.adIv;
      // The value is assigned to the AutoRoundImageView type, so the view under adIv must be an
      // AutoRoundImageView or a subclass of it.
      AutoRoundImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.adIvParentRl;
      AutoRelativeLayout adIvParentRl = ViewBindings.findChildViewById(rootView, id);
      if (adIvParentRl == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.adTipTextView;
      TextView adTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTipTextView == null) {
        break missingId;
      }

      id = R.id.borderView;
      // As View, this lookup can only fail when nothing with that id exists.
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

      id = R.id.contentRl;
      AutoRelativeLayout contentRl = ViewBindings.findChildViewById(rootView, id);
      if (contentRl == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root cast is the last way construction
      // can fail.
      return new AdbaseWeMediaParentInsertBinding((AutoRelativeLayout) rootView, adIv, adIvParentRl,
          adTipIv, adTipTextView, borderView, bottomIv, closeIv, contentRl);
    }
    // For example, a layout without bottomIv yields a message ending in id/bottomIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
