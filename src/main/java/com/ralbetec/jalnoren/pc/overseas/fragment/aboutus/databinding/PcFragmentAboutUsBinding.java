/*
 * Binds the pc_fragment_about_us layout to typed references for its logo, contact and privacy
 * containers, content layout, and the privacy, service and version texts. inflate always inflates
 * without attaching and adds the root to the parent only when asked. bind then looks up seven
 * children in a fixed order, stops at the first that is absent and throws with its resource name;
 * only when all are present does it build the binding.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootLayout;

  /**
   * Held as a plain View, so callers get no image-specific methods from this field without a cast.
   */
  @NonNull
  public final View logo;

  @NonNull
  public final AutoLinearLayout contactRoot;

  @NonNull
  public final AutoLinearLayout privacyLayout;

  /**
   * Comes from the id rlContent but is typed and looked up as an AutoLinearLayout.
   */
  @NonNull
  public final AutoLinearLayout contentLayout;

  @NonNull
  public final AutoTextView privacyText;

  @NonNull
  public final AutoTextView serviceText;

  @NonNull
  public final AutoTextView versionText;

  private PcFragmentAboutUsBinding(@NonNull AutoRelativeLayout rootLayout, @NonNull View logo,
      @NonNull AutoLinearLayout contactRoot, @NonNull AutoLinearLayout privacyLayout,
      @NonNull AutoLinearLayout contentLayout, @NonNull AutoTextView privacyText,
      @NonNull AutoTextView serviceText, @NonNull AutoTextView versionText) {
    this.rootLayout = rootLayout;
    this.logo = logo;
    this.contactRoot = contactRoot;
    this.privacyLayout = privacyLayout;
    this.contentLayout = contentLayout;
    this.privacyText = privacyText;
    this.serviceText = serviceText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so the returned view is the fragment root, not the parent; this
    // matters because bind casts it to AutoRelativeLayout.
    View root = inflater.inflate(R.layout.pc_fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcFragmentAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivLogo;
      View logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.layoutContactRoot;
      AutoLinearLayout contactRoot = ViewBindings.findChildViewById(rootView, id);
      if (contactRoot == null) {
        break missingId;
      }

      id = R.id.layoutPrivacy;
      AutoLinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.rlContent;
      AutoLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AutoTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tvService;
      AutoTextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AutoTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root itself is not looked up; it must be an AutoRelativeLayout or this cast throws
      // ClassCastException.
      return new PcFragmentAboutUsBinding((AutoRelativeLayout) rootView, logo, contactRoot,
          privacyLayout, contentLayout, privacyText, serviceText, versionText);
    }
    // Lookups run ivLogo, layoutContactRoot, layoutPrivacy, rlContent, tvPrivacy, tvService,
    // tv_version; if only tv_version is absent, id is still tv_version after six successful
    // lookups and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
