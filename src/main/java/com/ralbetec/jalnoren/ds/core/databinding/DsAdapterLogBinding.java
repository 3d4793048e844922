/*
 * Holds the views of the ds_adapter_log layout: a RecyclerView rvTag and a RedTextView tvMsg
 * inside a RelativeLayout root. Callers get an instance from either inflate overload, or from bind
 * on a view that is already inflated. Every path ends in bind, which throws a NullPointerException
 * naming the first required id it cannot find.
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

public final class DsAdapterLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final RedTextView tvMsg;

  private DsAdapterLogBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvTag,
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
  public static DsAdapterLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; addView below attaches the root and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_adapter_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterLogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // rvTag is looked up first; id is overwritten before each lookup so the exception below
      // names the view that was last tried.
      id = R.id.rvTag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      // The found view is assigned to RedTextView, so a view of another class with this id throws
      // ClassCastException here.
      RedTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Casting the root requires the given view to be a RelativeLayout.
      return new DsAdapterLogBinding((RelativeLayout) rootView, rvTag, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
