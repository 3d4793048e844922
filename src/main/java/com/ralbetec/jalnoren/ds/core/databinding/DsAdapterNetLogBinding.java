/*
 * Binds the ds_adapter_net_log layout, caching a RecyclerView rvTag and a RedTextView tvMsg under
 * a RelativeLayout root; its fields and steps match DsAdapterLogBinding. The inflate overloads
 * inflate the layout, attach it only on request, and pass the root to bind. bind throws a
 * NullPointerException naming the id of the first child it cannot find.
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
import com.ralbetec.jalnoren.ds.ui.widget.RedTextView;

public final class DsAdapterNetLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final RedTextView tvMsg;

  private DsAdapterNetLogBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvTag,
      @NonNull RedTextView tvMsg) {
    this.rootView = rootView;
    this.rvTag = rvTag;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterNetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the parent set layout params without adding the view; the addView step
    // that follows throws if parent is null.
    View root = inflater.inflate(R.layout.ds_adapter_net_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterNetLogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // rvTag is resolved before tvMsg; when both are absent the message names rvTag, because the
      // block is left at the first null.
      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      // A view with this id that is not a RedTextView fails the assignment with
      // ClassCastException.
      RedTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // bind accepts only a RelativeLayout root; any other class fails this cast.
      return new DsAdapterNetLogBinding((RelativeLayout) rootView, rvTag, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
