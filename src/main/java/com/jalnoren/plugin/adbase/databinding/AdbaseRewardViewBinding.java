/*
 * Wraps the reward ad layout's view tree so callers reach its fourteen named children through
 * typed final fields instead of repeated id lookups. Either inflate overload builds the layout and
 * passes the root to bind, which finds every child by id and hands them all to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Construction is
 * all-or-nothing: if any child is absent, no binding is created and a NullPointerException names
 * the first missing id.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 激励广告View
 */
public final class AdbaseRewardViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is reachable only through getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 广告图片
   */
  @NonNull
  public final ImageView adIv;

  /**
   * 广告图片View
   */
  @NonNull
  public final RelativeLayout adMedia;

  /**
   * 广告标志
   */
  @NonNull
  public final ImageView adTipIv;

  /**
   * Found under the id al_contain. Several ids in this layout use underscores while the fields use
   * camel case, so search by the id, not the field name, when editing the XML.
   */
  @NonNull
  public final AutoRelativeLayout alContain;

  /**
   * 背景图片
   */
  @NonNull
  public final ImageView bgIv;

  /**
   * 返回
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * 关闭
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * 点击
   */
  @NonNull
  public final AutoLinearLayout llClick;

  /**
   * 关闭容器
   */
  @NonNull
  public final AutoLinearLayout llClose;

  /**
   * 关闭容器(分割线)
   */
  @NonNull
  public final AutoRoundLinearLayout llCloseSplit;

  /**
   * 空布局
   */
  @NonNull
  public final AutoFrameLayout llEmpty;

  /**
   * 标题父容器
   */
  @NonNull
  public final AutoRelativeLayout rlTitleBar;

  /**
   * 关闭文本
   */
  @NonNull
  public final AutoTextView tvClose;

  /**
   * 标题文本
   */
  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Private so that each instance comes from bind, which has already checked every argument for
   * null.
   */
  private AdbaseRewardViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView adIv, @NonNull RelativeLayout adMedia, @NonNull ImageView adTipIv,
      @NonNull AutoRelativeLayout alContain, @NonNull ImageView bgIv,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull AutoLinearLayout llClick,
      @NonNull AutoLinearLayout llClose, @NonNull AutoRoundLinearLayout llCloseSplit,
      @NonNull AutoFrameLayout llEmpty, @NonNull AutoRelativeLayout rlTitleBar,
      @NonNull AutoTextView tvClose, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.adMedia = adMedia;
    this.adTipIv = adTipIv;
    this.alContain = alContain;
    this.bgIv = bgIv;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.llClick = llClick;
    this.llClose = llClose;
    this.llCloseSplit = llCloseSplit;
    this.llEmpty = llEmpty;
    this.rlTitleBar = rlTitleBar;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the AutoRelativeLayout without a cast.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout attributes are not resolved against any
   * container and the returned root is left unattached.
   */
  @NonNull
  public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater build layout params for the root. A true
   * attachToParent with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static AdbaseRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view equal to the layout
    // root. With true, inflate would return the parent, and bind would cast and search the wrong
    // view.
    View root = inflater.inflate(R.layout.adbase_reward_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseRewardViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks to the throw below while id still holds that lookup's id. Full
    // success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.adIv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.ad_media;
      RelativeLayout adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adTipIv;
      ImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.al_contain;
      AutoRelativeLayout alContain = ViewBindings.findChildViewById(rootView, id);
      if (alContain == null) {
        break missingId;
      }

      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_click;
      AutoLinearLayout llClick = ViewBindings.findChildViewById(rootView, id);
      if (llClick == null) {
        break missingId;
      }

      id = R.id.ll_close;
      AutoLinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_close_split;
      AutoRoundLinearLayout llCloseSplit = ViewBindings.findChildViewById(rootView, id);
      if (llCloseSplit == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      AutoFrameLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      AutoRelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_close;
      AutoTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the root is an AutoRelativeLayout. A root of another type throws
      // ClassCastException here, after all children were found.
      return new AdbaseRewardViewBinding((AutoRelativeLayout) rootView, adIv, adMedia, adTipIv,
          alContain, bgIv, ivBack, ivClose, llClick, llClose, llCloseSplit, llEmpty, rlTitleBar,
          tvClose, tvTitle);
    }
    // Converts the numeric id to its full resource name (package:type/entry). For example, a
    // missing tv_title yields a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
