/*
 * Binds the menu item layout, an AutoRelativeLayout root holding one AutoTextView for the name.
 * The inflate methods delegate to bind, which finds tvName and returns the binding, or throws
 * naming that id when it is absent.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsItemWidgetMenuBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Bound from the child with id tvName.
   */
  @NonNull
  public final AutoTextView name;

  private DsItemWidgetMenuBinding(@NonNull AutoRelativeLayout rootView, @NonNull AutoTextView tvName) {
    this.root = rootView;
    this.name = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsItemWidgetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. A true attachToParent needs a non-null parent
    // for the addView call that follows.
    View root = inflater.inflate(R.layout.ds_item_widget_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.tvName;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be an AutoRelativeLayout, otherwise ClassCastException is
      // thrown.
      return new DsItemWidgetMenuBinding((AutoRelativeLayout) rootView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
