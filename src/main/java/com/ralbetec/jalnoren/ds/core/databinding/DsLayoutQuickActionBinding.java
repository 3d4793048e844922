/*
 * Gives typed access to the ds_layout_quick_action layout under an AutoRelativeLayout root: an
 * AutoLinearLayout, a RecyclerView and three IconMenuLayout widgets. Both inflate overloads
 * inflate the layout and pass it to bind. bind resolves the five children by ID in field order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 描述：DsLayoutQuickAction的ViewBinding
 */

public final class DsLayoutQuickActionBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Typed AutoLinearLayout, so the lookup casts to that class and a view of another class under
   * this ID throws ClassCastException.
   */
  @NonNull
  public final AutoLinearLayout relTop;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * The three menu fields share one type and differ only by ID, so mixing up two of their lookups
   * would raise no error at runtime.
   */
  @NonNull
  public final IconMenuLayout vAllMenu;

  @NonNull
  public final IconMenuLayout vAlphaMenu;

  @NonNull
  public final IconMenuLayout vCloseMenu;

  private DsLayoutQuickActionBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoLinearLayout relTop, @NonNull RecyclerView rvContent,
      @NonNull IconMenuLayout vAllMenu, @NonNull IconMenuLayout vAlphaMenu,
      @NonNull IconMenuLayout vCloseMenu) {
    this.root = root;
    this.relTop = relTop;
    this.rvContent = rvContent;
    this.vAllMenu = vAllMenu;
    this.vAlphaMenu = vAlphaMenu;
    this.vCloseMenu = vCloseMenu;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only lends layout params. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_layout_quick_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutQuickActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the ID of the first child not found, e.g.
    // vAlphaMenu when relTop, rvContent and vAllMenu were found.
    missingId: {
      id = R.id.relTop;
      AutoLinearLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.vAllMenu;
      IconMenuLayout vAllMenu = ViewBindings.findChildViewById(rootView, id);
      if (vAllMenu == null) {
        break missingId;
      }

      id = R.id.vAlphaMenu;
      IconMenuLayout vAlphaMenu = ViewBindings.findChildViewById(rootView, id);
      if (vAlphaMenu == null) {
        break missingId;
      }

      id = R.id.vCloseMenu;
      IconMenuLayout vCloseMenu = ViewBindings.findChildViewById(rootView, id);
      if (vCloseMenu == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass.
      return new DsLayoutQuickActionBinding((AutoRelativeLayout) rootView, relTop, rvContent,
          vAllMenu, vAlphaMenu, vCloseMenu);
    }
    // Converts the numeric ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
