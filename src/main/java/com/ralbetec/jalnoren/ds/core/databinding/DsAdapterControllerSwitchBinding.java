/*
 * Inflates the ds_adapter_controller_switch layout and keeps direct references to its Switch and
 * two TextViews, so callers do not have to look them up again. Both inflate overloads lead into
 * bind. bind finds each child by id, casts the root to RelativeLayout, and throws a
 * NullPointerException naming the resource of the first child it cannot find. Instances are only
 * built inside bind after every lookup succeeds, so each public field is non-null once an object
 * exists.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsAdapterControllerSwitchBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as RelativeLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch swi;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private DsAdapterControllerSwitchBinding(@NonNull RelativeLayout rootView, @NonNull Switch swi,
      @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.swi = swi;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params; addView below does the
    // attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_controller_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerSwitchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in the order swi, tvDes, tvName and stop at the first null, so that child's
      // name is the only one reported.
      id = R.id.swi;
      Switch swi = ViewBindings.findChildViewById(rootView, id);
      if (swi == null) {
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

      // The cast throws ClassCastException if the given view is not a RelativeLayout, for example
      // a root from another layout.
      return new DsAdapterControllerSwitchBinding((RelativeLayout) rootView, swi, tvDes, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
