/*
 * Binds the ds_adapter_widget_pair layout, whose root is an AutoLinearLayout, and exposes two
 * AutoTextView labels and a plain View as final fields. inflate creates the tree without attaching
 * it, optionally adds it to the parent, then calls bind to resolve each child by id. A binding is
 * returned only when all three children are found.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsAdapterWidgetPairBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoTextView tvItemDes;

  @NonNull
  public final AutoTextView tvItemName;

  @NonNull
  public final View viewInterval;

  private DsAdapterWidgetPairBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoTextView tvItemDes, @NonNull AutoTextView tvItemName,
      @NonNull View viewInterval) {
    this.rootView = rootView;
    this.tvItemDes = tvItemDes;
    this.tvItemName = tvItemName;
    this.viewInterval = viewInterval;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterWidgetPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterWidgetPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards makes inflate return the layout's
    // own root. Passing true would make inflate return the parent instead, which bind would then
    // cast as if it were the root.
    View root = inflater.inflate(R.layout.ds_adapter_widget_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterWidgetPairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // tvItemDes is checked before tvItemName, so when both are absent the exception names
    // tvItemDes.
    missingId: {
      id = R.id.tvItemDes;
      AutoTextView tvItemDes = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDes == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      AutoTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.viewInterval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not an
      // AutoLinearLayout, even when all three children are present.
      return new DsAdapterWidgetPairBinding((AutoLinearLayout) rootView, tvItemDes, tvItemName,
          viewInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
