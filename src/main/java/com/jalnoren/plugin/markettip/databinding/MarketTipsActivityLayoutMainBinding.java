/*
 * Wraps the inflated main tips screen so callers get typed handles to its image view and its two
 * view stubs instead of looking them up by id. Both inflate overloads end in bind, and bind can
 * also be called on a tree that is already inflated. bind checks every required child before the
 * constructor runs, so a built instance never holds a null view.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.markettip.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class MarketTipsActivityLayoutMainBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private MarketTipsActivityLayoutMainBinding(@NonNull AutoRelativeLayout root,
      @NonNull ImageView imageView, @NonNull ViewStub landscapeStub,
      @NonNull ViewStub portraitStub) {
    this.root = root;
    this.imageView = imageView;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root still gets layout params from parent;
    // it is attached once, below, only when asked. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.market_tips_activity_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after an early break it still names the first view
    // that was missing. The lookups run in order: ivMain, then vsLandScape, then vsPortrait.
    missingId: {
      id = R.id.ivMain;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vsLandScape;
      ViewStub landscapeStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.vsPortrait;
      ViewStub portraitStub = ViewBindings.findChildViewById(rootView, id);
      if (portraitStub == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout; any other view type makes this cast throw
      // ClassCastException.
      return new MarketTipsActivityLayoutMainBinding((AutoRelativeLayout) rootView, imageView,
          landscapeStub, portraitStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
