/*
 * Binds the google_age_verify_activity_select layout, which has the same shape as the input
 * activity. Its AutoRelativeLayout root doubles as the content layout, and bind requires both a
 * landscape and a portrait ViewStub.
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

public final class GoogleAgeVerifyActivitySelectBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  private GoogleAgeVerifyActivitySelectBinding(@NonNull AutoRelativeLayout rootView,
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
  public static GoogleAgeVerifyActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleAgeVerifyActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_age_verify_activity_select, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleAgeVerifyActivitySelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run landscape first, then portrait. The first missing view ends the block, so if
    // both are absent only the landscape id is reported.
    missingId: {
      // The root is cast before either lookup, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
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

      // The root is passed twice, once as rootView and once as contentLayout, so both fields hold
      // the same view.
      return new GoogleAgeVerifyActivitySelectBinding((AutoRelativeLayout) rootView, contentLayout,
          landscapeStub, portraitStub);
    }
    // Gives the full resource name, for example
    // "com.jalnoren.plugin.googleverify:id/verify_ui_age_type_select_portrait".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
