/*
 * Gives typed access to the twelve child views of the ds_layout_entrance layout under an
 * AutoRelativeLayout root: containers, a RecyclerView, five TextViews, a plain View, a
 * FloatingLayout and an OuickActionLayout. Both inflate overloads inflate the layout and pass it
 * to bind, which resolves the children by ID in a fixed order. The first child that is not found
 * stops the lookups and is reported by resource name in a NullPointerException. The binding is
 * built only when all twelve are found.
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
import com.ralbetec.jalnoren.ds.ui.widget.FloatingLayout;
import com.ralbetec.jalnoren.ds.ui.widget.OuickActionLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 描述：DsLayoutEntrance的ViewBinding
 */

public final class DsLayoutEntranceBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as AutoRelativeLayout rather than
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final LinearLayout linTag;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final RelativeLayout relTag;

  @NonNull
  public final RecyclerView rvTrace;

  @NonNull
  public final TextView tvBottomCenter;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vDialog;

  @NonNull
  public final FloatingLayout vFloatingLayout;

  @NonNull
  public final OuickActionLayout quickActionLayout;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field of a built binding
   * is ever null.
   */
  private DsLayoutEntranceBinding(@NonNull AutoRelativeLayout root, @NonNull LinearLayout linTag,
      @NonNull RelativeLayout relContainer, @NonNull RelativeLayout relTag,
      @NonNull RecyclerView rvTrace, @NonNull TextView tvBottomCenter, @NonNull TextView tvBranch,
      @NonNull TextView tvChannel, @NonNull TextView tvTime, @NonNull TextView tvVersion,
      @NonNull View vDialog, @NonNull FloatingLayout vFloatingLayout,
      @NonNull OuickActionLayout quickActionLayout) {
    this.root = root;
    this.linTag = linTag;
    this.relContainer = relContainer;
    this.relTag = relTag;
    this.rvTrace = rvTrace;
    this.tvBottomCenter = tvBottomCenter;
    this.tvBranch = tvBranch;
    this.tvChannel = tvChannel;
    this.tvTime = tvTime;
    this.tvVersion = tvVersion;
    this.vDialog = vDialog;
    this.vFloatingLayout = vFloatingLayout;
    this.quickActionLayout = quickActionLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; a non-null parent only lends layout params,
    // and the view is added explicitly below, which fails if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ds_layout_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing view. Lookups run
    // in field order: if both lin_tag and rvTrace are absent, only lin_tag is named.
    missingId: {
      id = R.id.lin_tag;
      // findChildViewById is generic, so assigning its result to a typed local casts it. A view
      // with the right ID but a different class throws ClassCastException instead of the
      // missing-view error.
      LinearLayout linTag = ViewBindings.findChildViewById(rootView, id);
      if (linTag == null) {
        break missingId;
      }

      id = R.id.relContainer;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.rel_tag;
      RelativeLayout relTag = ViewBindings.findChildViewById(rootView, id);
      if (relTag == null) {
        break missingId;
      }

      id = R.id.rvTrace;
      RecyclerView rvTrace = ViewBindings.findChildViewById(rootView, id);
      if (rvTrace == null) {
        break missingId;
      }

      id = R.id.tvBottomCenter;
      TextView tvBottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomCenter == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.vDialog;
      // Typed as View, so any class of view with this ID passes the lookup.
      View vDialog = ViewBindings.findChildViewById(rootView, id);
      if (vDialog == null) {
        break missingId;
      }

      id = R.id.vFloatingLayout;
      FloatingLayout vFloatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (vFloatingLayout == null) {
        break missingId;
      }

      // The ID is vOuickActionLayout while the field is quickActionLayout, so the resource and the
      // field do not share a name.
      id = R.id.vOuickActionLayout;
      OuickActionLayout quickActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickActionLayout == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a root of another class
      // surfaces as ClassCastException, not as a missing ID.
      return new DsLayoutEntranceBinding((AutoRelativeLayout) rootView, linTag, relContainer,
          relTag, rvTrace, tvBottomCenter, tvBranch, tvChannel, tvTime, tvVersion, vDialog,
          vFloatingLayout, quickActionLayout);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
