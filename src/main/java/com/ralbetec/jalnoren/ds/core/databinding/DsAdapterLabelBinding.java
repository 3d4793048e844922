/*
 * Inflates the ds_adapter_label layout and caches its CardView and its tvLabel TextView under a
 * RelativeLayout root. Both inflate overloads reduce to one that inflates against an optional
 * parent and then calls bind. bind looks up cardView, then tvLabel, and throws a
 * NullPointerException with the resource name of the first one it cannot find.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsAdapterLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvLabel;

  private DsAdapterLabelBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the parent only contributes layout params; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ds_adapter_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // cardView is checked before tvLabel, so if both are absent only cardView's name appears in
      // the message.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      // The lookup result is assigned to a TextView, so a view of another class under this id
      // fails with ClassCastException.
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new DsAdapterLabelBinding((RelativeLayout) rootView, cardView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
