/*
 * Gives typed access to the ds_layout_floating layout, an AutoRelativeLayout root holding one view
 * under ID vButton. Both inflate overloads inflate the layout and pass it to bind, which finds
 * that view or throws naming its ID.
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

/**
 * 描述：DsLayoutFloating的ViewBinding
 */

public final class DsLayoutFloatingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Typed as plain View, so the lookup accepts any class of view that carries this ID.
   */
  @NonNull
  public final View vButton;

  private DsLayoutFloatingBinding(@NonNull AutoRelativeLayout root, @NonNull View vButton) {
    this.root = root;
    this.vButton = vButton;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the code adds the view to parent only when asked, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_layout_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutFloatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vButton;
      View vButton = ViewBindings.findChildViewById(rootView, id);
      if (vButton == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds; a root of another type gives
      // ClassCastException.
      return new DsLayoutFloatingBinding((AutoRelativeLayout) rootView, vButton);
    }
    // Reached only through the break, with id still holding R.id.vButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
