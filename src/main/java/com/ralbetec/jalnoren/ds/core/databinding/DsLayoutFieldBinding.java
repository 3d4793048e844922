/*
 * Gives typed access to the ds_layout_field layout, whose RelativeLayout root holds an ImageView,
 * a TextInputEditText and a TextInputLayout. Both inflate overloads inflate the layout and hand it
 * to bind. bind resolves the three children by ID in field order and builds the binding only if
 * all are present; otherwise it throws a NullPointerException naming the first ID it did not find.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbetec.jalnoren.ds.core.R;

/**
 * 描述：DsLayoutField的ViewBinding
 */

public final class DsLayoutFieldBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout, so the root's type is fixed by this class.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextInputEditText tieView;

  @NonNull
  public final TextInputLayout tilView;

  private DsLayoutFieldBinding(@NonNull RelativeLayout root, @NonNull ImageView ivClose,
      @NonNull TextInputEditText tieView, @NonNull TextInputLayout tilView) {
    this.root = root;
    this.ivClose = ivClose;
    this.tieView = tieView;
    this.tilView = tilView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, when given, only supplies layout params. The explicit
    // addView needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ds_layout_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutFieldBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the constructor. id keeps the ID of the failed lookup, e.g.
    // tieView if ivClose is found but tieView is not.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tieView;
      TextInputEditText tieView = ViewBindings.findChildViewById(rootView, id);
      if (tieView == null) {
        break missingId;
      }

      id = R.id.tilView;
      TextInputLayout tilView = ViewBindings.findChildViewById(rootView, id);
      if (tilView == null) {
        break missingId;
      }

      // The cast runs after all three lookups, so a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new DsLayoutFieldBinding((RelativeLayout) rootView, ivClose, tieView, tilView);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
