/*
 * Binds the layout_magic_view_foreign_rate_guide layout to typed fields under an
 * AutoRelativeLayout root. The fields are a background, a close button, a holder, five star
 * containers numbered 0 to 4 and a title text view. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each child in a fixed order and either builds the binding
 * or throws an exception naming the first missing ID.
 */
package com.jalnoren.plugin.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.rate.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Every field is required, so an instance exists only when all nine children were found.
 */
public final class LayoutMagicViewForeignRateGuideBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final AutoRelativeLayout rateBg;

  @NonNull
  public final AutoRelativeLayout rateBtnClose;

  @NonNull
  public final AutoRelativeLayout rateHolder;

  @NonNull
  public final AutoRelativeLayout rateStar0;

  @NonNull
  public final AutoRelativeLayout rateStar1;

  @NonNull
  public final AutoRelativeLayout rateStar2;

  @NonNull
  public final AutoRelativeLayout rateStar3;

  @NonNull
  public final AutoRelativeLayout rateStar4;

  @NonNull
  public final AutoTextView rateTitle;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private LayoutMagicViewForeignRateGuideBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoRelativeLayout rateBg, @NonNull AutoRelativeLayout rateBtnClose,
      @NonNull AutoRelativeLayout rateHolder, @NonNull AutoRelativeLayout rateStar0,
      @NonNull AutoRelativeLayout rateStar1, @NonNull AutoRelativeLayout rateStar2,
      @NonNull AutoRelativeLayout rateStar3, @NonNull AutoRelativeLayout rateStar4,
      @NonNull AutoTextView rateTitle) {
    this.root = root;
    this.rateBg = rateBg;
    this.rateBtnClose = rateBtnClose;
    this.rateHolder = rateHolder;
    this.rateStar0 = rateStar0;
    this.rateStar1 = rateStar1;
    this.rateStar2 = rateStar2;
    this.rateStar3 = rateStar3;
    this.rateStar4 = rateStar4;
    this.rateTitle = rateTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself. Attaching is then done
    // by hand, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_rate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names the first
    // missing view. For example, if rl_rate_star2 is absent, star0 and star1 are found, the error
    // names rl_rate_star2, and later IDs are never checked.
    missingId: {
      id = R.id.rl_rate_bg;
      AutoRelativeLayout rateBg = ViewBindings.findChildViewById(rootView, id);
      if (rateBg == null) {
        break missingId;
      }

      id = R.id.rl_rate_btn_close;
      AutoRelativeLayout rateBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (rateBtnClose == null) {
        break missingId;
      }

      id = R.id.rl_rate_holder;
      AutoRelativeLayout rateHolder = ViewBindings.findChildViewById(rootView, id);
      if (rateHolder == null) {
        break missingId;
      }

      id = R.id.rl_rate_star0;
      AutoRelativeLayout rateStar0 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar0 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star1;
      AutoRelativeLayout rateStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar1 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star2;
      AutoRelativeLayout rateStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar2 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star3;
      AutoRelativeLayout rateStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar3 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star4;
      AutoRelativeLayout rateStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rateStar4 == null) {
        break missingId;
      }

      id = R.id.tv_rate_title;
      AutoTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout, so the layout's top element must be of that type.
      return new LayoutMagicViewForeignRateGuideBinding((AutoRelativeLayout) rootView, rateBg,
          rateBtnClose, rateHolder, rateStar0, rateStar1, rateStar2, rateStar3, rateStar4,
          rateTitle);
    }
    // Turns the integer ID into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
