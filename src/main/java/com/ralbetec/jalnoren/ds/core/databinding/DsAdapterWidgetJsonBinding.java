/*
 * Binds the ds_adapter_widget_json layout, with a name label, a JSONRecyclerView and a plain View,
 * to final fields so callers can fill them without lookups. inflate builds the view tree and hands
 * its root to bind. bind looks up the three children in a fixed order and either returns a binding
 * holding all of them or throws, naming the first id it could not find.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view.JSONRecyclerView;

public final class DsAdapterWidgetJsonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JSONRecyclerView rvItemJson;

  @NonNull
  public final TextView tvItemName;

  /**
   * Typed only as View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View viewInterval;

  private DsAdapterWidgetJsonBinding(@NonNull LinearLayout rootView,
      @NonNull JSONRecyclerView rvItemJson, @NonNull TextView tvItemName,
      @NonNull View viewInterval) {
    this.rootView = rootView;
    this.rvItemJson = rvItemJson;
    this.tvItemName = tvItemName;
    this.viewInterval = viewInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_adapter_widget_json, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterWidgetJsonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run rvItemJson, tvItemName, viewInterval. If both rvItemJson and viewInterval were
    // missing, id is still R.id.rvItemJson when the block exits, so only that name appears in the
    // message.
    missingId: {
      id = R.id.rvItemJson;
      JSONRecyclerView rvItemJson = ViewBindings.findChildViewById(rootView, id);
      if (rvItemJson == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.viewInterval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      return new DsAdapterWidgetJsonBinding((LinearLayout) rootView, rvItemJson, tvItemName,
          viewInterval);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
