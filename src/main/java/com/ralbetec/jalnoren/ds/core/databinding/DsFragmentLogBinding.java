/*
 * Binds the ds_fragment_log layout, whose RelativeLayout root holds an AppCompatEditText, an
 * ImageButton, an ImageView, two inner RelativeLayouts and three RecyclerViews. inflate produces
 * the tree and calls bind. bind resolves all eight children by id in declaration order and returns
 * a binding only if every one is found. Any absent child ends the lookups at once, and the
 * exception names that child. A layout change that drops or renames one of these ids therefore
 * fails on the first bind rather than as a later null access.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsFragmentLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatEditText, so the view inflated under this id must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final RelativeLayout llTop;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvLabel;

  @NonNull
  public final RecyclerView rvMenu;

  private DsFragmentLogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etSearch, @NonNull ImageButton ibSearch,
      @NonNull ImageView ivShadow, @NonNull RelativeLayout llTop,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvLabel, @NonNull RecyclerView rvMenu) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibSearch = ibSearch;
    this.ivShadow = ivShadow;
    this.llTop = llTop;
    this.rlSearch = rlSearch;
    this.rvContent = rvContent;
    this.rvLabel = rvLabel;
    this.rvMenu = rvMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsFragmentLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root keeps the parent's layout params but is added by addView only when asked, so the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.ds_fragment_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eight lookups run in a fixed order from etSearch to rvMenu. For example, if ivShadow and
    // rvLabel were both removed, the block exits at the third lookup with id equal to
    // R.id.ivShadow, and rvLabel is never looked up.
    missingId: {
      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.ivShadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.llTop;
      RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvLabel;
      RecyclerView rvLabel = ViewBindings.findChildViewById(rootView, id);
      if (rvLabel == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      return new DsFragmentLogBinding((RelativeLayout) rootView, etSearch, ibSearch, ivShadow,
          llTop, rlSearch, rvContent, rvLabel, rvMenu);
    }
    // Runs only after a break; a successful bind has already returned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
