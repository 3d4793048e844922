/*
 * Gives typed access to the ds_layout_window_download layout, whose RelativeLayout root holds one
 * RelativeLayout and two RecyclerViews. Both inflate overloads inflate the layout and pass it to
 * bind. bind casts the root first, then resolves the three children by ID, throwing a
 * NullPointerException naming the first one missing. The layout field is not looked up; it is the
 * root itself.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

/**
 * 描述：DsLayoutWindowDownload的ViewBinding
 */

public final class DsLayoutWindowDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Holds the same object as root: bind passes rootView in both positions, so changes through
   * layout affect getRoot as well.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout relContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvMenu;

  private DsLayoutWindowDownloadBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout relContent,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvMenu) {
    this.root = root;
    this.layout = layout;
    this.relContent = relContent;
    this.rvContent = rvContent;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutWindowDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutWindowDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_layout_window_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutWindowDownloadBinding bind(@NonNull View rootView) {
    // Unlike the lookups, this cast runs first, so a root that is not a RelativeLayout throws
    // ClassCastException before any ID is checked.
    RelativeLayout layout = (RelativeLayout) rootView;
    int id;
    // A break skips the constructor and leaves id on the failing lookup, e.g. rvMenu when
    // relContent and rvContent were found.
    missingId: {
      id = R.id.relContent;
      RelativeLayout relContent = ViewBindings.findChildViewById(rootView, id);
      if (relContent == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      // rootView and layout are the same view, one cast twice and one cast already, so root and
      // layout end up identical.
      return new DsLayoutWindowDownloadBinding((RelativeLayout) rootView, layout, relContent,
          rvContent, rvMenu);
    }
    // Turns the numeric ID left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
