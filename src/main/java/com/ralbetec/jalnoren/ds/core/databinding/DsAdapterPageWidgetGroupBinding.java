/*
 * Binds the ds_adapter_page_widget_group layout, caching five children under an AutoRelativeLayout
 * root: llExpand, rvContent, swi, tvDes and tvName. The inflate overloads inflate the layout
 * against an optional parent, attach it only on request, and then call bind. bind looks up each
 * child in declaration order and stops at the first that is missing, throwing a
 * NullPointerException with its resource name. Every field is final and set once in the private
 * constructor, which only bind calls.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsAdapterPageWidgetGroupBinding implements ViewBinding {
  /**
   * Typed as AutoRelativeLayout because bind casts the supplied view to that class; it is exposed
   * through getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout llExpand;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Declared as SwitchCompat, whereas the controller switch binding uses a plain Switch; a view of
   * another class under this id fails the lookup's assignment.
   */
  @NonNull
  public final SwitchCompat swi;

  @NonNull
  public final AutoTextView tvDes;

  @NonNull
  public final AutoTextView tvName;

  private DsAdapterPageWidgetGroupBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout llExpand, @NonNull RecyclerView rvContent,
      @NonNull SwitchCompat swi, @NonNull AutoTextView tvDes, @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.llExpand = llExpand;
    this.rvContent = rvContent;
    this.swi = swi;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does the attaching and throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.ds_adapter_page_widget_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static DsAdapterPageWidgetGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Five lookups run in the order llExpand, rvContent, swi, tvDes, tvName; id is reassigned
      // before each one. For example, if rvContent and tvName are both absent, the block is left
      // at rvContent and the message names rvContent only.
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

      id = R.id.swi;
      // The found view must be a SwitchCompat or this assignment throws ClassCastException.
      SwitchCompat swi = ViewBindings.findChildViewById(rootView, id);
      if (swi == null) {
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

      // Reached only when all five lookups succeeded; the cast fails unless the root is an
      // AutoRelativeLayout.
      return new DsAdapterPageWidgetGroupBinding((AutoRelativeLayout) rootView, llExpand, rvContent,
          swi, tvDes, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
