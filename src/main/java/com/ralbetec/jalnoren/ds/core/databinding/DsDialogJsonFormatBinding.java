/*
 * Binds the ds_dialog_json_format layout: a RelativeLayout root containing a content
 * RelativeLayout, a JSONRecyclerView and a menu RecyclerView. inflate produces the root and defers
 * to bind, which resolves the three children in order. It stops at the first missing one with a
 * NullPointerException that names it. The returned binding exposes the root twice, through getRoot
 * and through the public layout field.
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
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view.JSONRecyclerView;

public final class DsDialogJsonFormatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout relContent;

  @NonNull
  public final JSONRecyclerView rvItemJson;

  @NonNull
  public final RecyclerView rvMenu;

  private DsDialogJsonFormatBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout relContent,
      @NonNull JSONRecyclerView rvItemJson, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.layout = layout;
    this.relContent = relContent;
    this.rvItemJson = rvItemJson;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsDialogJsonFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsDialogJsonFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ds_dialog_json_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsDialogJsonFormatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing child is reported.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.relContent;
      RelativeLayout relContent = ViewBindings.findChildViewById(rootView, id);
      if (relContent == null) {
        break missingId;
      }

      // Lookups run relContent, rvItemJson, rvMenu. For example, with rvItemJson and rvMenu both
      // absent, id holds R.id.rvItemJson at the break, and that is the name thrown.
      id = R.id.rvItemJson;
      JSONRecyclerView rvItemJson = ViewBindings.findChildViewById(rootView, id);
      if (rvItemJson == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new DsDialogJsonFormatBinding((RelativeLayout) rootView, layout, relContent,
          rvItemJson, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
