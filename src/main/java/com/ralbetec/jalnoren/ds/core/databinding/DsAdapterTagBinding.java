/*
 * Wraps the ds_adapter_tag layout and keeps its LinearLayout root and one RedTextView, tvTag. Both
 * inflate overloads inflate the layout, attach it only if asked, and call bind. bind throws a
 * NullPointerException naming the id when the child cannot be found.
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

public final class DsAdapterTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RedTextView tvTag;

  private DsAdapterTagBinding(@NonNull LinearLayout rootView, @NonNull RedTextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsAdapterTagBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false return a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsAdapterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and throws if parent
    // is null.
    View root = inflater.inflate(R.layout.ds_adapter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsAdapterTagBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // The lookup uses the id tv_tag, while the field is named tvTag; the exception message shows
      // tv_tag's resource name.
      id = R.id.tv_tag;
      RedTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout.
      return new DsAdapterTagBinding((LinearLayout) rootView, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
