/*
 * Binds the route path list item layout: a RelativeLayout root with one TextView for the message.
 * inflate delegates to bind, which finds tvMsg and returns the binding, or throws naming that id
 * when it is absent.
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

public final class DsItemRoutePathBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound from the child with id tvMsg.
   */
  @NonNull
  public final TextView message;

  private DsItemRoutePathBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMsg) {
    this.root = rootView;
    this.message = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsItemRoutePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemRoutePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root itself. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ds_item_route_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemRoutePathBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DsItemRoutePathBinding((RelativeLayout) rootView, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
