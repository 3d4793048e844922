/*
 * View binding for the ds_adapter_ad_list layout: a RelativeLayout root with two LinearLayouts, a
 * RecyclerView and two TextViews, all required. inflate builds the tree detached, optionally adds
 * it to a parent and passes it to bind; bind checks the ids in the order layBtns, llExpand,
 * rvContent, tvDes, tvName and stops at the first one absent.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsAdapterAdListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layBtns;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private DsAdapterAdListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layBtns,
      @NonNull LinearLayout llExpand, @NonNull RecyclerView rvContent, @NonNull TextView tvDes,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.layBtns = layBtns;
    this.llExpand = llExpand;
    this.rvContent = rvContent;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterAdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterAdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(R.layout.ds_adapter_ad_list, parent, false);
    // A true flag requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterAdListBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress; if, say, llExpand and tvDes are both missing, the break after
    // llExpand leaves id set to it, so only llExpand is named in the error.
    int id;
    missingId: {
      id = R.id.layBtns;
      LinearLayout layBtns = ViewBindings.findChildViewById(rootView, id);
      if (layBtns == null) {
        break missingId;
      }

      id = R.id.llExpand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new DsAdapterAdListBinding((RelativeLayout) rootView, layBtns, llExpand, rvContent,
          tvDes, tvName);
    }
    // Only reached through a break; the resource name of the missing id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
