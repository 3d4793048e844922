/*
 * Maps the views of the layout_recommend layout onto typed fields. The inflate overloads build the
 * layout and pass its root to bind. bind resolves five ids in order and returns a binding only
 * when each is present; a missing one ends the search and is reported by name.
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

public final class LayoutRecommendBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivDownloadTag;

  @NonNull
  public final ImageView ivRecommendBg;

  @NonNull
  public final ImageView ivVideoRecommendApp;

  @NonNull
  public final ImageView ivVideoRecommendAppTag;

  /**
   * A child of the root, not the root itself: bind finds it by id with findChildViewById, which
   * searches only below the root.
   */
  @NonNull
  public final AutoRelativeLayout relVideoRecommend;

  private LayoutRecommendBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivDownloadTag, @NonNull ImageView ivRecommendBg,
      @NonNull ImageView ivVideoRecommendApp, @NonNull ImageView ivVideoRecommendAppTag,
      @NonNull AutoRelativeLayout relVideoRecommend) {
    this.rootView = rootView;
    this.ivDownloadTag = ivDownloadTag;
    this.ivRecommendBg = ivRecommendBg;
    this.ivVideoRecommendApp = ivVideoRecommendApp;
    this.ivVideoRecommendAppTag = ivVideoRecommendAppTag;
    this.relVideoRecommend = relVideoRecommend;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false uses parent just for layout params. The flag then decides
    // whether addView runs, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order. With iv_video_recommend_app absent, the two ids before it
    // resolve, the message names iv_video_recommend_app, and the last two ids are never queried.
    missingId: {
      id = R.id.iv_download_tag;
      ImageView ivDownloadTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadTag == null) {
        break missingId;
      }

      id = R.id.iv_recommend_bg;
      ImageView ivRecommendBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBg == null) {
        break missingId;
      }

      id = R.id.iv_video_recommend_app;
      ImageView ivVideoRecommendApp = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecommendApp == null) {
        break missingId;
      }

      id = R.id.iv_video_recommend_app_tag;
      ImageView ivVideoRecommendAppTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecommendAppTag == null) {
        break missingId;
      }

      id = R.id.rel_video_recommend;
      AutoRelativeLayout relVideoRecommend = ViewBindings.findChildViewById(rootView, id);
      if (relVideoRecommend == null) {
        break missingId;
      }

      // The cast on the root throws ClassCastException if the layout's top view is not an
      // AutoRelativeLayout.
      return new LayoutRecommendBinding((AutoRelativeLayout) rootView, ivDownloadTag, ivRecommendBg,
          ivVideoRecommendApp, ivVideoRecommendAppTag, relVideoRecommend);
    }
    // The resource name has the form package:type/entry and is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
