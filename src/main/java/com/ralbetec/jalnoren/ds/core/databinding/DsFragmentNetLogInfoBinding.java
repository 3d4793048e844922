/*
 * Binds the network log detail layout to typed fields: a header row, a menu list and three
 * NetworkContentView panes for request parameters, response content and response error. Callers
 * either inflate the layout with one of the two inflate methods or pass an already inflated view
 * to bind. Both paths end in bind, which looks up each child by id and builds the object only when
 * every one is present. The fields are final and set once, so a binding stays tied to the view
 * tree it was built from.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetworkContentView;

public final class DsFragmentNetLogInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Bound from the child with id llHeaders. Field names in this class differ from the layout ids,
   * for example menu comes from rvMenu.
   */
  @NonNull
  public final LinearLayout headers;

  @NonNull
  public final RecyclerView menu;

  @NonNull
  public final NetworkContentView requestParameters;

  @NonNull
  public final NetworkContentView responseContent;

  @NonNull
  public final NetworkContentView responseError;

  /**
   * Only bind calls this, and only after all five lookups returned non-null views, so no field is
   * ever null.
   */
  private DsFragmentNetLogInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHeaders, @NonNull RecyclerView rvMenu,
      @NonNull NetworkContentView viewRequestParameters,
      @NonNull NetworkContentView viewResponseContent,
      @NonNull NetworkContentView viewResponseError) {
    this.root = rootView;
    this.headers = llHeaders;
    this.menu = rvMenu;
    this.requestParameters = viewRequestParameters;
    this.responseContent = viewResponseContent;
    this.responseError = viewResponseError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsFragmentNetLogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsFragmentNetLogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params for the root. Attaching
    // happens on the next step instead, and parent must then be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.ds_fragment_net_log_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsFragmentNetLogInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id holds the last id tried, so a null lookup breaks out with id naming that view. For
    // example, if rvMenu is absent, llHeaders has passed and id still holds R.id.rvMenu for the
    // message below.
    missingId: {
      id = R.id.llHeaders;
      LinearLayout llHeaders = ViewBindings.findChildViewById(rootView, id);
      if (llHeaders == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.viewRequestParameters;
      NetworkContentView viewRequestParameters = ViewBindings.findChildViewById(rootView, id);
      if (viewRequestParameters == null) {
        break missingId;
      }

      id = R.id.viewResponseContent;
      NetworkContentView viewResponseContent = ViewBindings.findChildViewById(rootView, id);
      if (viewResponseContent == null) {
        break missingId;
      }

      id = R.id.viewResponseError;
      NetworkContentView viewResponseError = ViewBindings.findChildViewById(rootView, id);
      if (viewResponseError == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new DsFragmentNetLogInfoBinding((RelativeLayout) rootView, llHeaders, rvMenu,
          viewRequestParameters, viewResponseContent, viewResponseError);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
