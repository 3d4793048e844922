/*
 * Binds the button item layout, an AutoRelativeLayout holding two AutoTextViews for a name and a
 * description. The inflate overloads delegate to bind, which resolves tvDes and tvName in that
 * order. It returns a binding when both are present and otherwise throws, naming the first missing
 * id.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DsItemWidgetButtonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Bound from id tvDes. It is looked up before tvName, so if both are absent the error names
   * tvDes.
   */
  @NonNull
  public final AutoTextView description;

  @NonNull
  public final AutoTextView name;

  private DsItemWidgetButtonBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView tvDes, @NonNull AutoTextView tvName) {
    this.root = rootView;
    this.description = tvDes;
    this.name = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsItemWidgetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. When attachToParent is true the root is
    // added on the next line and parent must be non-null.
    View root = inflater.inflate(R.layout.ds_item_widget_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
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

      // The cast requires an AutoRelativeLayout root; any other type throws ClassCastException.
      return new DsItemWidgetButtonBinding((AutoRelativeLayout) rootView, tvDes, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
