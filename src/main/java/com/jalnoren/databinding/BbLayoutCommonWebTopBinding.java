/*
 * View binding for the bb_layout_common_web_top layout under an AutoLinearLayout root. It exposes
 * a toolbar layout, back and close RelativeLayouts with an ImageView field for each, and a title
 * TextView. inflate builds the tree, and bind finds all six views by id before building the
 * binding, so a binding exists only when every view was found.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class BbLayoutCommonWebTopBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * Field names are the layout ids turned into camelCase, for example browser_toolbar_layout
   * becomes browserToolbarLayout; renaming an id in the XML changes the field name.
   */
  @NonNull
  public final RelativeLayout browserToolbarLayout;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final ImageView toolbarBackImgview;

  @NonNull
  public final RelativeLayout toolbarClose;

  @NonNull
  public final ImageView toolbarCloseImgview;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private BbLayoutCommonWebTopBinding(@NonNull AutoLinearLayout rootView,
      @NonNull RelativeLayout browserToolbarLayout, @NonNull RelativeLayout toolbarBack,
      @NonNull ImageView toolbarBackImgview, @NonNull RelativeLayout toolbarClose,
      @NonNull ImageView toolbarCloseImgview, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.browserToolbarLayout = browserToolbarLayout;
    this.toolbarBack = toolbarBack;
    this.toolbarBackImgview = toolbarBackImgview;
    this.toolbarClose = toolbarClose;
    this.toolbarCloseImgview = toolbarCloseImgview;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbLayoutCommonWebTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbLayoutCommonWebTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; attachToParent true
    // then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.bb_layout_common_web_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbLayoutCommonWebTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are looked up in the order of the fields, from browser_toolbar_layout to
    // toolbar_title, and the first one missing stops the search; when several are missing, only
    // the earliest is reported.
    missingId: {
      id = R.id.browser_toolbar_layout;
      RelativeLayout browserToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserToolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_back_imgview;
      ImageView toolbarBackImgview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImgview == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      RelativeLayout toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      id = R.id.toolbar_close_imgview;
      ImageView toolbarCloseImgview = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImgview == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not an AutoLinearLayout throws
      // ClassCastException here.
      return new BbLayoutCommonWebTopBinding((AutoLinearLayout) rootView, browserToolbarLayout,
          toolbarBack, toolbarBackImgview, toolbarClose, toolbarCloseImgview, toolbarTitle);
    }
    // The id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
