/*
 * Gives typed access to the ds_layout_console layout, whose AutoRelativeLayout root holds one
 * RecyclerView. Both inflate overloads inflate the layout and pass the result to bind. bind looks
 * the RecyclerView up once by ID and either builds the binding or throws, naming the ID it could
 * not find.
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
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 描述：DsLayoutConsole的ViewBinding
 */

public final class DsLayoutConsoleBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final RecyclerView rvContent;

  private DsLayoutConsoleBinding(@NonNull AutoRelativeLayout root,
      @NonNull RecyclerView rvContent) {
    this.root = root;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsLayoutConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsLayoutConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params.
    // Attaching happens on the next lines, so passing true for attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ds_layout_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsLayoutConsoleBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and leaves id holding the lookup that failed,
    // which the lines after the block turn into the exception message.
    missingId: {
      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new DsLayoutConsoleBinding((AutoRelativeLayout) rootView, rvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
