/*
 * View binding for the google_age_verify_activity_input layout. inflate builds the view tree, and
 * bind checks that it holds the landscape and portrait ViewStubs, failing fast if either is
 * absent. The content layout is the root view itself, not a child.
 */
package com.jalnoren.plugin.googleverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googleverify.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class GoogleAgeVerifyActivityInputBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private GoogleAgeVerifyActivityInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout contentLayout, @NonNull ViewStub landscapeStub,
      @NonNull ViewStub portraitStub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleAgeVerifyActivityInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleAgeVerifyActivityInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the root is added by hand only when asked. Passing
    // attachToParent true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.google_age_verify_activity_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleAgeVerifyActivityInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still names the view being
    // looked for, and that id is what the error below reports.
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

      id = R.id.verify_ui_age_type_select_landscape;
      ViewStub landscapeStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_type_select_portrait;
      ViewStub portraitStub = ViewBindings.findChildViewById(rootView, id);
      if (portraitStub == null) {
        break missingId;
      }

      return new GoogleAgeVerifyActivityInputBinding((AutoRelativeLayout) rootView, contentLayout,
          landscapeStub, portraitStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
