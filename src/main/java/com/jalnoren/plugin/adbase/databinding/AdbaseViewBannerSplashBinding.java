/*
 * Binds the splash banner layout, exposing its three required children as final fields. inflate
 * creates the tree and defers to bind. bind finds adContentRl, closeIv and layout_content in that
 * order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first one missing.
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
 * 闪屏广告View
 */
public final class AdbaseViewBannerSplashBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * 广告View
   */
  @NonNull
  public final AutoRelativeLayout adContentRl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private AdbaseViewBannerSplashBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout adContentRl, @NonNull ImageView closeIv,
      @NonNull AutoRelativeLayout layoutContent) {
    this.rootView = rootView;
    this.adContentRl = adContentRl;
    this.closeIv = closeIv;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdbaseViewBannerSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseViewBannerSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.adbase_view_banner_splash, parent, false);
    // The parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseViewBannerSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.adContentRl;
      AutoRelativeLayout adContentRl = ViewBindings.findChildViewById(rootView, id);
      if (adContentRl == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.layout_content;
      AutoRelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // A root that is not an AutoRelativeLayout fails here with ClassCastException.
      return new AdbaseViewBannerSplashBinding((AutoRelativeLayout) rootView, adContentRl, closeIv,
          layoutContent);
    }
    // Reached only when a lookup broke out; id still holds the failed lookup's id, so its resource
    // name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
