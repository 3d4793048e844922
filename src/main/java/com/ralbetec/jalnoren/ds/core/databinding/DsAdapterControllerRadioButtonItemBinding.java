/*
 * View binding for the ds_adapter_controller_radio_button_item layout: a RelativeLayout root with
 * two required TextViews, tvItemDes and tvItemName. inflate builds the tree, optionally attaches
 * it and passes it to bind, which checks tvItemDes first and then tvItemName, throwing at the
 * first one absent.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsAdapterControllerRadioButtonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemDes;

  @NonNull
  public final TextView tvItemName;

  private DsAdapterControllerRadioButtonItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvItemDes, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.tvItemDes = tvItemDes;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.ds_adapter_controller_radio_button_item, parent, false);
    // Passing true with a null parent fails, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; if both views are missing, the break after tvItemDes leaves id
    // at that view, so only it is reported.
    int id;
    missingId: {
      id = R.id.tvItemDes;
      TextView tvItemDes = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDes == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new DsAdapterControllerRadioButtonItemBinding((RelativeLayout) rootView, tvItemDes,
          tvItemName);
    }
    // Only reached via the break; the missing id's resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
