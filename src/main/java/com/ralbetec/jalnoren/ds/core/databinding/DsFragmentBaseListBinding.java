/*
 * Binds the ds_fragment_base_list layout, exposing its content and menu RecyclerViews through
 * final fields on a RelativeLayout root. Its fields and lookup order match DsFragmentAdBinding;
 * only the layout resource it inflates differs. Callers use inflate for a new tree or bind for one
 * already inflated. bind fails at once with a NullPointerException naming the first missing child.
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

public final class DsFragmentBaseListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvMenu;

  private DsFragmentBaseListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsFragmentBaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentBaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below makes inflate return the layout's own root,
    // which bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.ds_fragment_base_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentBaseListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Reached only if rvContent was found; when both lists are missing, the message names
      // rvContent.
      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new DsFragmentBaseListBinding((RelativeLayout) rootView, rvContent, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
