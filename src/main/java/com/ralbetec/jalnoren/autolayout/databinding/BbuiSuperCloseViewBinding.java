/*
 * Gives typed access to the views of the bbui_super_close_view layout: a root AutoLinearLayout, an
 * ImageView found by R.id.iv and an AutoTextView found by R.id.tv. Both inflate overloads inflate
 * the layout, attach it if asked and then pass the root to bind. bind looks the children up in a
 * fixed order and fails on the first one it cannot find.
 */
package com.ralbetec.jalnoren.autolayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BbuiSuperCloseViewBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AutoTextView text;

  private BbuiSuperCloseViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView icon, @NonNull AutoLinearLayout container, @NonNull AutoTextView text) {
    this.rootView = rootView;
    // container and rootView always refer to the same object, because bind passes the cast root
    // for both parameters.
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbuiSuperCloseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbuiSuperCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved, and attachment happens
    // separately. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.bbui_super_close_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbuiSuperCloseViewBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the last id looked up, so leaving this labelled block early
    // lets the exception name exactly the child that was missing.
    missingId: {
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs only after the icon lookup succeeds, and it throws ClassCastException if
      // the layout's root is not an AutoLinearLayout.
      AutoLinearLayout container = (AutoLinearLayout) rootView;

      id = R.id.tv;
      AutoTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new BbuiSuperCloseViewBinding(container, icon, container, text);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
