/*
 * Binds the views of the agreement_activity_title layout so callers reach them as typed fields
 * instead of looking each one up. Either inflate overload builds the layout without attaching it,
 * adds it to the given parent if asked, and passes it to bind. bind looks up the seven required
 * children by id and builds the binding only when all are found. If a child is missing, the lookup
 * stops there and the method throws an exception naming that resource id.
 */
package com.jalnoren.plugin.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.agreement.R;
import com.ralbetec.jalnoren.agreement.core.view.AgreementNetErrorView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AgreementActivityTitleBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the passed view to AutoRelativeLayout, so a layout whose
   * root is another type fails with ClassCastException.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final AgreementNetErrorView netErrorView;

  @NonNull
  public final AutoRelativeLayout rlBack;

  @NonNull
  public final AutoRelativeLayout rlPb;

  @NonNull
  public final AutoRelativeLayout rlTopArea;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View vNotch;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private AgreementActivityTitleBinding(@NonNull AutoRelativeLayout root,
      @NonNull AgreementNetErrorView netErrorView, @NonNull AutoRelativeLayout rlBack,
      @NonNull AutoRelativeLayout rlPb, @NonNull AutoRelativeLayout rlTopArea,
      @NonNull AutoTextView tvTitle, @NonNull View vNotch, @NonNull WebView webView) {
    this.root = root;
    this.netErrorView = netErrorView;
    this.rlBack = rlBack;
    this.rlPb = rlPb;
    this.rlTopArea = rlTopArea;
    this.tvTitle = tvTitle;
    this.vNotch = vNotch;
    this.webView = webView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AgreementActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so root is the layout's own top view rather
    // than the parent; the parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.agreement_activity_title, parent, false);
    // When attachToParent is true, parent must not be null despite the Nullable mark, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementActivityTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id being
    // searched, so the message below names exactly that view; lookups run in this order, so if
    // several views are missing only the first is reported.
    missingId: {
      id = R.id.netErrorView;
      AgreementNetErrorView netErrorView = ViewBindings.findChildViewById(rootView, id);
      if (netErrorView == null) {
        break missingId;
      }

      id = R.id.rl_back;
      AutoRelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_pb;
      AutoRelativeLayout rlPb = ViewBindings.findChildViewById(rootView, id);
      if (rlPb == null) {
        break missingId;
      }

      id = R.id.rl_top_area;
      AutoRelativeLayout rlTopArea = ViewBindings.findChildViewById(rootView, id);
      if (rlTopArea == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_notch;
      View vNotch = ViewBindings.findChildViewById(rootView, id);
      if (vNotch == null) {
        break missingId;
      }

      id = R.id.wv;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new AgreementActivityTitleBinding((AutoRelativeLayout) rootView, netErrorView, rlBack,
          rlPb, rlTopArea, tvTitle, vNotch, webView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
