/*
 * Binds the about_us_layout_contact_item layout to typed references for the contact icon, an inner
 * contact layout and the name text. inflate always inflates without attaching and adds the root to
 * the parent only when asked. bind then looks up the three children in a fixed order and throws
 * with the resource name of the first one missing.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AboutUsLayoutContactItemBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AutoLinearLayout contactLayout;

  @NonNull
  public final AutoTextView name;

  private AboutUsLayoutContactItemBinding(@NonNull AutoLinearLayout rootLayout,
      @NonNull ImageView icon, @NonNull AutoLinearLayout contactLayout, @NonNull AutoTextView name) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.contactLayout = contactLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AboutUsLayoutContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsLayoutContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the item root itself, which bind
    // requires; the optional attach follows below.
    View root = inflater.inflate(R.layout.about_us_layout_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsLayoutContactItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The id layoutRoot is looked up among the root's children, so contactLayout is a view
      // inside the item, distinct from rootLayout.
      id = R.id.layoutRoot;
      AutoLinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new AboutUsLayoutContactItemBinding((AutoLinearLayout) rootView, icon, contactLayout,
          name);
    }
    // Checks run ivIcon, layoutRoot, tvName; with the icon present and layoutRoot absent, id is
    // layoutRoot and tvName is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
