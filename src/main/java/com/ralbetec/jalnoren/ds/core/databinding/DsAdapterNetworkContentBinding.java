/*
 * Inflates the ds_adapter_network_content layout and keeps its tvContent and tvName RedTextViews
 * and its viewInterval view under a LinearLayout root. Both inflate overloads call bind after
 * inflating. bind checks the three children in a fixed order and throws a NullPointerException
 * with the resource name of the first one it cannot find. Because of that check, an instance never
 * holds a null field.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.widget.RedTextView;

public final class DsAdapterNetworkContentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the RelativeLayout roots of most of these bindings, because bind
   * casts to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RedTextView tvContent;

  @NonNull
  public final RedTextView tvName;

  /**
   * Declared as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewInterval;

  private DsAdapterNetworkContentBinding(@NonNull LinearLayout rootView,
      @NonNull RedTextView tvContent, @NonNull RedTextView tvName, @NonNull View viewInterval) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.viewInterval = viewInterval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterNetworkContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterNetworkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below attaches the root and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ds_adapter_network_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterNetworkContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Order is tvContent, tvName, viewInterval; if tvName and viewInterval are both absent, the
      // message names tvName.
      id = R.id.tvContent;
      RedTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      RedTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewInterval;
      View viewInterval = ViewBindings.findChildViewById(rootView, id);
      if (viewInterval == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new DsAdapterNetworkContentBinding((LinearLayout) rootView, tvContent, tvName,
          viewInterval);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
