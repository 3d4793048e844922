/*
 * Typed view holder for the pc_activity_parentcenter_v layout, a smaller variant with five bound
 * children and no menu or tab views. inflate produces the tree, and bind resolves every child by
 * id. The holder is constructed only when all five are present, so its fields are never null.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcActivityParentcenterVBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts rootView to AutoRelativeLayout,
   * so the layout root must have that type.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final FrameLayout fullScreenChildFragment;

  @NonNull
  public final AutoRelativeLayout layMenuTop;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vBack;

  private PcActivityParentcenterVBinding(@NonNull AutoRelativeLayout root,
      @NonNull FrameLayout fullScreenChildFragment, @NonNull AutoRelativeLayout layMenuTop,
      @NonNull FrameLayout mainFragment, @NonNull AutoTextView tvTitle, @NonNull View vBack) {
    this.root = root;
    this.fullScreenChildFragment = fullScreenChildFragment;
    this.layMenuTop = layMenuTop;
    this.mainFragment = mainFragment;
    this.tvTitle = tvTitle;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PcActivityParentcenterVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcActivityParentcenterVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true the root is added
    // to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pc_activity_parentcenter_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcActivityParentcenterVBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break carries the id of the first missing view; this
    // order decides which id is reported when several are absent.
    missingId: {
      id = R.id.fullScreenChildFragment;
      FrameLayout fullScreenChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenChildFragment == null) {
        break missingId;
      }

      id = R.id.layMenuTop;
      AutoRelativeLayout layMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (layMenuTop == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBack;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      return new PcActivityParentcenterVBinding((AutoRelativeLayout) rootView,
          fullScreenChildFragment, layMenuTop, mainFragment, tvTitle, vBack);
    }
    // Reports the resource name of the missing id in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
