/*
 * Inflates dialog_device_fold_change and binds its title, body text, cancel and confirm controls
 * under an AutoRelativeLayout root. The inflate overloads end in bind, which resolves four ids in
 * a fixed order. The binding is built only when all four resolve; otherwise a NullPointerException
 * reports the first missing one by resource name.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class DialogDeviceFoldChangeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView cancelButton;

  /**
   * Unlike the other three fields, this one is an AutoRoundTextView. If the view with id tvConfirm
   * is of another type, its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoRoundTextView confirmButton;

  @NonNull
  public final AutoTextView containText;

  @NonNull
  public final AutoTextView titleText;

  /**
   * Parameters use the layout ids tvCancel, tvConfirm, tvContain and tvTitle. They are stored as
   * cancelButton, confirmButton, containText and titleText.
   */
  private DialogDeviceFoldChangeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView tvCancel, @NonNull AutoRoundTextView tvConfirm,
      @NonNull AutoTextView tvContain, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.cancelButton = tvCancel;
    this.confirmButton = tvConfirm;
    this.containText = tvContain;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceFoldChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceFoldChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is manual after inflating against parent, so a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.dialog_device_fold_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceFoldChangeBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in the order tvCancel, tvConfirm, tvContain, tvTitle. For example, with
      // tvCancel present but tvConfirm and tvTitle missing, the error names tvConfirm.
      id = R.id.tvCancel;
      AutoTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AutoRoundTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContain;
      AutoTextView tvContain = ViewBindings.findChildViewById(rootView, id);
      if (tvContain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDeviceFoldChangeBinding((AutoRelativeLayout) rootView, tvCancel, tvConfirm,
          tvContain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
