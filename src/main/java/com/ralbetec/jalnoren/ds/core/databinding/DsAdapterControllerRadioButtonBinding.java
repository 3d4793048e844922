/*
 * View binding for the ds_adapter_controller_radio_button layout: a RelativeLayout root with a
 * reset TextView, a LinearLayout, a RecyclerView and two more TextViews, all required. inflate
 * creates the tree detached, optionally adds it to a parent and passes it to bind, which looks up
 * btnReset, llExpand, rvRadio, tvDes and tvName in that order and throws at the first one missing.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsAdapterControllerRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final RecyclerView rvRadio;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private DsAdapterControllerRadioButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnReset, @NonNull LinearLayout llExpand, @NonNull RecyclerView rvRadio,
      @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.llExpand = llExpand;
    this.rvRadio = rvRadio;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root; the parent
    // would be returned otherwise.
    View root = inflater.inflate(R.layout.ds_adapter_controller_radio_button, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerRadioButtonBinding bind(@NonNull View rootView) {
    // Names the lookup in progress; if btnReset is present but llExpand is missing, the break
    // leaves id at llExpand and the later views are never checked.
    int id;
    missingId: {
      id = R.id.btnReset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.llExpand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.rvRadio;
      RecyclerView rvRadio = ViewBindings.findChildViewById(rootView, id);
      if (rvRadio == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new DsAdapterControllerRadioButtonBinding((RelativeLayout) rootView, btnReset,
          llExpand, rvRadio, tvDes, tvName);
    }
    // Reached only through a break; converts the missing id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
