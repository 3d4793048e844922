/*
 * Inflates common_unnetwork_activity into an AutoLinearLayout root and binds its tips text and
 * arrow icon. Both inflate overloads funnel into bind, which checks the text first and the arrow
 * second. bind throws naming the first id not found, so a binding is created only when both views
 * are present.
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

public final class CommonUnnetworkActivityBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AutoTextView tipsText;

  /**
   * Arguments arrive arrow first and text second, the reverse of the lookup order in bind. The ids
   * common_unnetwork_activity_tips_ar and common_unnetwork_activity_tips map to arrowIcon and
   * tipsText.
   */
  private CommonUnnetworkActivityBinding(@NonNull AutoLinearLayout rootView,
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
  public static CommonUnnetworkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUnnetworkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.common_unnetwork_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUnnetworkActivityBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, the error names common_unnetwork_activity_tips because it is
      // checked first.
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

      // This cast throws ClassCastException if the root is not an AutoLinearLayout.
      return new CommonUnnetworkActivityBinding((AutoLinearLayout) rootView,
          commonUnnetworkActivityTipsAr, commonUnnetworkActivityTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
