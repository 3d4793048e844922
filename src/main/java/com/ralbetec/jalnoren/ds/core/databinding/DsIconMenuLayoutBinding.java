/*
 * Binds the icon menu layout, an AutoLinearLayout root with an AppCompatImageView icon and an
 * AutoTextView name. The inflate methods delegate to bind, which resolves ivIcon and then tvName.
 * It returns a binding only when both exist, and otherwise throws with the missing id's resource
 * name.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsIconMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout root;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AutoTextView name;

  private DsIconMenuLayoutBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AutoTextView tvName) {
    this.root = rootView;
    this.icon = ivIcon;
    this.name = tvName;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsIconMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsIconMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.ds_icon_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsIconMenuLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // ivIcon is checked first, so when both children are absent the error names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoLinearLayout, otherwise ClassCastException
      // is thrown.
      return new DsIconMenuLayoutBinding((AutoLinearLayout) rootView, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
