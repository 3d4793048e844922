/*
 * Binds the route debug layout: two EditText inputs, two LinearLayout containers, a menu
 * RecyclerView and a result TextView under a RelativeLayout root. Both inflate overloads end in
 * bind, which checks the six children in a fixed order and builds the object only when all are
 * found. Otherwise it throws, naming the first absent id. Fields are set once in the private
 * constructor and expose the views directly, so callers read and change the screen through them.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsFragmentRouteDebugBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText field;

  @NonNull
  public final EditText title;

  /**
   * Bound from id llContent, while fieldContainer comes from llField; keep the two apart when
   * editing the layout.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Bound from id llField, not from an id named after this field.
   */
  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final TextView result;

  private DsFragmentRouteDebugBinding(@NonNull RelativeLayout rootView, @NonNull EditText etField,
      @NonNull EditText etTitle, @NonNull LinearLayout llContent, @NonNull LinearLayout llField,
      @NonNull RecyclerView rvMenu, @NonNull TextView tvResult) {
    this.root = rootView;
    this.field = etField;
    this.title = etTitle;
    this.content = llContent;
    this.fieldContainer = llField;
    this.menu = rvMenu;
    this.result = tvResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsFragmentRouteDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentRouteDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. When
    // attachToParent is true the root is added on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_fragment_route_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentRouteDebugBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in the order etField, etTitle, llContent, llField, rvMenu, tvResult. If both
    // etTitle and tvResult are absent, only etTitle is reported, because the first null breaks
    // out.
    missingId: {
      id = R.id.etField;
      EditText etField = ViewBindings.findChildViewById(rootView, id);
      if (etField == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llField;
      LinearLayout llField = ViewBindings.findChildViewById(rootView, id);
      if (llField == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException
      // after every child has been found.
      return new DsFragmentRouteDebugBinding((RelativeLayout) rootView, etField, etTitle, llContent,
          llField, rvMenu, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
