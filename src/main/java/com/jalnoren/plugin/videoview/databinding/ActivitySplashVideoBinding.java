/*
 * View binding for the splash video layout, whose root is a FrameLayout and which exposes no child
 * views. Both inflate forms build the view tree and hand it to bind, which only checks the root
 * for null and casts it.
 */
package com.jalnoren.plugin.videoview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.videoview.R;

public final class ActivitySplashVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySplashVideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still applies the parent's layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_splash_video, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new ActivitySplashVideoBinding((FrameLayout) rootView);
  }
}
