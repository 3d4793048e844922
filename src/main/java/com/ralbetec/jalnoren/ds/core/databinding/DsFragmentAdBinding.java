/*
 * Binds the ds_fragment_ad layout, a RelativeLayout root with a content RecyclerView and a menu
 * RecyclerView, so a fragment can reach both lists through final fields. inflate creates the tree
 * and passes its root to bind. bind resolves rvContent then rvMenu and returns a binding only when
 * both are present; otherwise it throws a NullPointerException naming the missing id.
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

public final class DsFragmentAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvMenu;

  private DsFragmentAdBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvMenu) {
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
  public static DsFragmentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent means the root gets no layout params from a container. With attachToParent
    // true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.ds_fragment_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      // Reached only after both lookups succeed.
      return new DsFragmentAdBinding((RelativeLayout) rootView, rvContent, rvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
