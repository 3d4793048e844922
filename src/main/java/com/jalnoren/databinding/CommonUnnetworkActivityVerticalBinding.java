/*
 * Binds the common_unnetwork_activity_vertical layout, which must define the same two ids as the
 * non-vertical variant: a tips text and an arrow icon under an AutoLinearLayout root. The inflate
 * overloads inflate the layout, optionally attach it, then call bind. bind fails with the name of
 * the first missing id.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class CommonUnnetworkActivityVerticalBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AutoTextView tipsText;

  /**
   * Only bind calls this, so both views are already known to exist. The arrow image becomes
   * arrowIcon and the tips text becomes tipsText.
   */
  private CommonUnnetworkActivityVerticalBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView commonUnnetworkActivityTipsAr,
      @NonNull AutoTextView commonUnnetworkActivityTips) {
    this.rootView = rootView;
    this.arrowIcon = commonUnnetworkActivityTipsAr;
    this.tipsText = commonUnnetworkActivityTips;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUnnetworkActivityVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUnnetworkActivityVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params even though attachment happens below.
    // Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.common_unnetwork_activity_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUnnetworkActivityVerticalBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides the message. A layout lacking both ids reports
      // common_unnetwork_activity_tips, and one lacking only the arrow reports
      // common_unnetwork_activity_tips_ar.
      id = R.id.common_unnetwork_activity_tips;
      AutoTextView commonUnnetworkActivityTips = ViewBindings.findChildViewById(rootView, id);
      if (commonUnnetworkActivityTips == null) {
        break missingId;
      }

      id = R.id.common_unnetwork_activity_tips_ar;
      ImageView commonUnnetworkActivityTipsAr = ViewBindings.findChildViewById(rootView, id);
      if (commonUnnetworkActivityTipsAr == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is another view type.
      return new CommonUnnetworkActivityVerticalBinding((AutoLinearLayout) rootView,
          commonUnnetworkActivityTipsAr, commonUnnetworkActivityTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
