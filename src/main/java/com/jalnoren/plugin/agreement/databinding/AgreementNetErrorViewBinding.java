/*
 * Binds the agreement_net_error_view layout, whose two required children are ViewStubs for the
 * inland and oversea error screens. inflate builds the layout, optionally attaches it to a parent,
 * and hands it to bind. bind finds both stubs by id or throws, naming the first one missing. The
 * binding only holds the stubs; it never inflates either of them.
 */
package com.jalnoren.plugin.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.agreement.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AgreementNetErrorViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Kept as a stub, so its content is not built until inflated; once inflated, a ViewStub removes
   * itself from the hierarchy, so this reference no longer points into the live tree.
   */
  @NonNull
  public final ViewStub vsNetErrorInland;

  @NonNull
  public final ViewStub vsNetErrorOversea;

  private AgreementNetErrorViewBinding(@NonNull AutoRelativeLayout root,
      @NonNull ViewStub vsNetErrorInland, @NonNull ViewStub vsNetErrorOversea) {
    this.root = root;
    this.vsNetErrorInland = vsNetErrorInland;
    this.vsNetErrorOversea = vsNetErrorOversea;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgreementNetErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementNetErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.agreement_net_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementNetErrorViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing stub breaks out with id set to the id being searched, so the exception names the
    // first absent stub.
    missingId: {
      id = R.id.vsNetErrorInland;
      ViewStub vsNetErrorInland = ViewBindings.findChildViewById(rootView, id);
      if (vsNetErrorInland == null) {
        break missingId;
      }

      id = R.id.vsNetErrorOversea;
      ViewStub vsNetErrorOversea = ViewBindings.findChildViewById(rootView, id);
      if (vsNetErrorOversea == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoRelativeLayout.
      return new AgreementNetErrorViewBinding((AutoRelativeLayout) rootView, vsNetErrorInland,
          vsNetErrorOversea);
    }
    // Turns the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
