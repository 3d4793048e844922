/*
 * Binds the agreement_net_error_view_oversea layout: an error image, one text view and a rounded
 * clickable container under an AutoRelativeLayout root. inflate builds the layout unattached, adds
 * it to the parent on request, and passes it to bind. bind looks up the three children in order.
 * It returns the binding when all exist, and otherwise throws naming the first missing id.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AgreementNetErrorViewOverseaBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final AutoTextView tvError1;

  /**
   * Looked up under the id vClickBtn, not a name matching this field, so searching the layout for
   * clickBtn finds nothing.
   */
  @NonNull
  public final AutoRoundRelativeLayout clickBtn;

  /**
   * Private; bind is the only way to obtain an instance, and it guarantees every field is
   * non-null.
   */
  private AgreementNetErrorViewOverseaBinding(@NonNull AutoRelativeLayout root,
      @NonNull ImageView ivError, @NonNull AutoTextView tvError1,
      @NonNull AutoRoundRelativeLayout clickBtn) {
    this.root = root;
    this.ivError = ivError;
    this.tvError1 = tvError1;
    this.clickBtn = clickBtn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgreementNetErrorViewOverseaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementNetErrorViewOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.agreement_net_error_view_oversea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementNetErrorViewOverseaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the searched id, so the exception below
    // names exactly the first absent view.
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

      id = R.id.vClickBtn;
      AutoRoundRelativeLayout clickBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickBtn == null) {
        break missingId;
      }

      // Requires the layout root to be an AutoRelativeLayout, since rootView is cast to it.
      return new AgreementNetErrorViewOverseaBinding((AutoRelativeLayout) rootView, ivError,
          tvError1, clickBtn);
    }
    // Converts the numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
