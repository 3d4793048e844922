/*
 * Gives typed access to the item_json_view layout, whose LinearLayout root holds an ImageView and
 * two TextViews. Both inflate overloads inflate the layout and hand it to bind. bind finds the
 * three children by ID in field order and builds the binding only when all are present; otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * 描述：ItemJsonView的ViewBinding
 */

public final class ItemJsonViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout, narrowing the View type that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private ItemJsonViewBinding(@NonNull LinearLayout root, @NonNull ImageView ivIcon,
      @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemJsonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJsonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_json_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJsonViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the break keeps the failing ID, e.g. tv_left when iv_icon was
    // found but tv_left was not.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another class throws
      // ClassCastException here.
      return new ItemJsonViewBinding((LinearLayout) rootView, ivIcon, tvLeft, tvRight);
    }
    // Converts the numeric ID from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
