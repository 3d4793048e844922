/*
 * Binds the agreement_net_error_view_inland layout: an error image and two text views under an
 * AutoRelativeLayout root. inflate builds the layout unattached, adds it to the parent only when
 * asked, and passes it to bind. bind finds the three children in a fixed order. It returns the
 * binding only if all are present and otherwise throws, naming the first missing id.
 */
package com.jalnoren.plugin.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.agreement.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AgreementNetErrorViewInlandBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Typed as a plain ImageView, so the layout may use any ImageView subclass for this id.
   */
  @NonNull
  public final ImageView ivError;

  @NonNull
  public final AutoTextView tvError1;

  @NonNull
  public final AutoTextView tvError2;

  /**
   * Private, so every instance comes through bind with all views already checked for null.
   */
  private AgreementNetErrorViewInlandBinding(@NonNull AutoRelativeLayout root,
      @NonNull ImageView ivError, @NonNull AutoTextView tvError1, @NonNull AutoTextView tvError2) {
    this.root = root;
    this.ivError = ivError;
    this.tvError1 = tvError1;
    this.tvError2 = tvError2;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgreementNetErrorViewInlandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementNetErrorViewInlandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout itself; if attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.agreement_net_error_view_inland, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementNetErrorViewInlandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first failed lookup, the break leaves id holding that view's id, which the message
    // below reports.
    missingId: {
      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_error1;
      AutoTextView tvError1 = ViewBindings.findChildViewById(rootView, id);
      if (tvError1 == null) {
        break missingId;
      }

      id = R.id.tv_error2;
      AutoTextView tvError2 = ViewBindings.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be an AutoRelativeLayout.
      return new AgreementNetErrorViewInlandBinding((AutoRelativeLayout) rootView, ivError, tvError1,
          tvError2);
    }
    // Reached only through a break; the resource name makes the missing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
