/*
 * Binds the about_us_dialog_banner layout to typed references for the banner image, the close
 * button and the content layout. inflate always inflates without attaching and adds the root to
 * the parent only when asked. bind then checks the two looked-up children in order and throws with
 * the resource name of the first one missing.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AboutUsDialogBannerBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoRoundImageView bannerImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  private AboutUsDialogBannerBinding(@NonNull AutoRelativeLayout rootLayout,
      @NonNull AutoRoundImageView bannerImage, @NonNull ImageView closeButton,
      @NonNull AutoRelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.bannerImage = bannerImage;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsDialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.about_us_dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsDialogBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field names differ from the ids: bannerImage comes from iv and closeButton from
      // ivClose.
      id = R.id.iv;
      AutoRoundImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a looked-up child, so it and rootLayout refer to the
      // same view and this step cannot report a missing id; a root that is not an
      // AutoRelativeLayout throws ClassCastException here.
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

      return new AboutUsDialogBannerBinding((AutoRelativeLayout) rootView, bannerImage,
          closeButton, contentLayout);
    }
    // If iv is found but ivClose is not, id still holds ivClose, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
