/*
 * View binding for the ds_adapter_controller_messages layout, built from the autolayout widget
 * types: an AutoRelativeLayout root with an AutoLinearLayout, a RecyclerView and two
 * AutoTextViews, all required. inflate creates the tree detached, optionally attaches it, then
 * calls bind, which looks up llExpand, rvContent, tvDes and tvName in that order and throws on the
 * first one missing.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsAdapterControllerMessagesBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout llExpand;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AutoTextView tvDes;

  @NonNull
  public final AutoTextView tvName;

  private DsAdapterControllerMessagesBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout llExpand, @NonNull RecyclerView rvContent,
      @NonNull AutoTextView tvDes, @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.llExpand = llExpand;
    this.rvContent = rvContent;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, not the parent;
    // attaching happens by hand just after.
    View root = inflater.inflate(R.layout.ds_adapter_controller_messages, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterControllerMessagesBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup; if rvContent is the first view missing, id still equals
    // it at the break and it alone is reported.
    int id;
    missingId: {
      id = R.id.llExpand;
      AutoLinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AutoTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must really be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new DsAdapterControllerMessagesBinding((AutoRelativeLayout) rootView, llExpand,
          rvContent, tvDes, tvName);
    }
    // Reached only via a break; the missing id is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
