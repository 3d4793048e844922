/*
 * Looks up the nine views of verify_layout_input_text_view once and keeps them in fields, so
 * callers need no repeated lookups. inflate builds the layout and passes its root to bind. bind
 * looks up each id under the root in order and either returns a binding holding all nine views or
 * throws, naming the first id it could not find. The root must be an AutoLinearLayout, because
 * bind casts it.
 */
package com.ralbetec.jalnoren.verify.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.verify.base.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binds the views of the verify_layout_input_text_view layout: four digits, each over its line.
 */
public final class VerifyLayoutInputTextViewBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;
  @NonNull
  public final AutoTextView verifyInputTxt1;
  @NonNull
  public final AutoTextView verifyInputTxt2;
  @NonNull
  public final AutoTextView verifyInputTxt3;
  @NonNull
  public final AutoTextView verifyInputTxt4;
  @NonNull
  public final View verifyInputTxtLine1;
  @NonNull
  public final View verifyInputTxtLine2;
  @NonNull
  public final View verifyInputTxtLine3;
  @NonNull
  public final View verifyInputTxtLine4;
  private VerifyLayoutInputTextViewBinding(@NonNull AutoLinearLayout rootView, @NonNull AutoTextView verifyInputTxt1, @NonNull AutoTextView verifyInputTxt2, @NonNull AutoTextView verifyInputTxt3, @NonNull AutoTextView verifyInputTxt4, @NonNull View verifyInputTxtLine1, @NonNull View verifyInputTxtLine2, @NonNull View verifyInputTxtLine3, @NonNull View verifyInputTxtLine4) {
    this.rootView = rootView;
    this.verifyInputTxt1 = verifyInputTxt1;
    this.verifyInputTxt2 = verifyInputTxt2;
    this.verifyInputTxt3 = verifyInputTxt3;
    this.verifyInputTxt4 = verifyInputTxt4;
    this.verifyInputTxtLine1 = verifyInputTxtLine1;
    this.verifyInputTxtLine2 = verifyInputTxtLine2;
    this.verifyInputTxtLine3 = verifyInputTxtLine3;
    this.verifyInputTxtLine4 = verifyInputTxtLine4;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyLayoutInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards still takes layout params from the
    // parent, but returns the layout's own root rather than the parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.verify_layout_input_text_view, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyLayoutInputTextViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error below with one break,
    // skipping the constructor call.
    missingId: {
      id = R.id.verify_input_txt_1;
      AutoTextView verifyInputTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxt1 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_2;
      AutoTextView verifyInputTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxt2 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_3;
      AutoTextView verifyInputTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxt3 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_4;
      AutoTextView verifyInputTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxt4 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_line_1;
      View verifyInputTxtLine1 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxtLine1 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_line_2;
      View verifyInputTxtLine2 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxtLine2 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_line_3;
      View verifyInputTxtLine3 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxtLine3 == null) {
        break missingId;
      }

      id = R.id.verify_input_txt_line_4;
      View verifyInputTxtLine4 = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputTxtLine4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not an AutoLinearLayout, for example a
      // view taken from another layout.
      return new VerifyLayoutInputTextViewBinding((AutoLinearLayout) rootView, verifyInputTxt1, verifyInputTxt2, verifyInputTxt3, verifyInputTxt4, verifyInputTxtLine1, verifyInputTxtLine2, verifyInputTxtLine3, verifyInputTxtLine4);
    }
    // getResourceName gives the full "package:id/entry" form, so the message ends in something
    // like ":id/verify_input_txt_3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
