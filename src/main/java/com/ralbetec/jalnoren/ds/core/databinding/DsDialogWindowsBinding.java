/*
 * Binds the ds_dialog_windows layout, an AutoRelativeLayout root holding a content
 * AutoRelativeLayout and two RecyclerViews. inflate builds the tree and optionally attaches it,
 * then bind resolves each child by id and throws on the first one absent. A returned binding
 * therefore never carries a null view. The layout field is the root itself, not a child.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class DsDialogWindowsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout layContent;

  /**
   * Holds the same view as rootView, set from a cast in bind.
   */
  @NonNull
  public final AutoRelativeLayout layout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvMenu;

  private DsDialogWindowsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout layContent, @NonNull AutoRelativeLayout layout,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.layout = layout;
    this.rvContent = rvContent;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogWindowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogWindowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, while attachment is left to addView.
    View root = inflater.inflate(R.layout.ds_dialog_windows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogWindowsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layContent;
      AutoRelativeLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      // Here the root cast comes after the layContent lookup, so a missing layContent is reported
      // as a NullPointerException even when the root has the wrong type.
      AutoRelativeLayout layout = (AutoRelativeLayout) rootView;

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // rvMenu is checked last, so its name appears in the message only when layContent and
      // rvContent were both found.
      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new DsDialogWindowsBinding((AutoRelativeLayout) rootView, layContent, layout,
          rvContent, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
