/*
 * View binding for the activity_purchase_recommend layout; it exposes no child views and only
 * wraps the AutoConstraintLayout root.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

public final class ActivityPurchaseRecommendBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  private ActivityPurchaseRecommendBinding(@NonNull AutoConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; attachToParent true
    // then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseRecommendBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this explicit null test is the only check; a root of another
    // type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPurchaseRecommendBinding((AutoConstraintLayout) rootView);
  }
}
