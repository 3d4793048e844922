/*
 * Binds the switch item layout: an AutoLinearLayout root holding an AutoRelativeLayout container,
 * a SwitchCompat and an AutoTextView name. The inflate overloads delegate to bind, which looks up
 * relSwi, swi and tvName in that order. It builds the binding only when all three are found, and
 * otherwise throws, naming the first absent id. Callers reach the switch itself through switchView
 * and its surrounding layout through switchContainer.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsItemWidgetSwitchBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout root;

  /**
   * Bound from id relSwi, while switchView comes from swi.
   */
  @NonNull
  public final AutoRelativeLayout switchContainer;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final AutoTextView name;

  private DsItemWidgetSwitchBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout relSwi, @NonNull SwitchCompat swi, @NonNull AutoTextView tvName) {
    this.root = rootView;
    this.switchContainer = relSwi;
    this.switchView = swi;
    this.name = tvName;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsItemWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the root passed to bind is always the layout's own root.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.ds_item_widget_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetSwitchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The container is checked before the switch, so a layout missing both reports relSwi.
    missingId: {
      id = R.id.relSwi;
      AutoRelativeLayout relSwi = ViewBindings.findChildViewById(rootView, id);
      if (relSwi == null) {
        break missingId;
      }

      id = R.id.swi;
      SwitchCompat swi = ViewBindings.findChildViewById(rootView, id);
      if (swi == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires an AutoLinearLayout root; a different root type throws
      // ClassCastException even after all children were found.
      return new DsItemWidgetSwitchBinding((AutoLinearLayout) rootView, relSwi, swi, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
