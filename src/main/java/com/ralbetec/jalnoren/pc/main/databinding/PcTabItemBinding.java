/*
 * Binds the pc_tab_item layout to typed references for its title text view and its red-point view,
 * so callers reach them without repeated id lookups. Both inflate overloads end in bind, which
 * looks up each required child in a fixed order and either builds the binding or throws naming the
 * first id it could not find.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcTabItemBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View vRedPoint;

  private PcTabItemBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoTextView tvTitle, @NonNull View vRedPoint) {
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root rather than the
    // parent, which bind needs; attaching is done on the next lines instead.
    View root = inflater.inflate(R.layout.pc_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The layout root must be an AutoRelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      return new PcTabItemBinding((AutoRelativeLayout) rootView, tvTitle, vRedPoint);
    }
    // id still holds the last id tried, so if tvTitle is found but vRedPoint is not, the message
    // names the vRedPoint resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
