/*
 * Binds the dialog_ad_media layout. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up the content_dialog child and wraps it together with the root. Callers reach
 * the whole tree through getRoot and the inner container through contentDialog.
 */
package com.jalnoren.plugin.parentcenterinsert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.parentcenterinsert.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class DialogAdMediaBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout root;

  @NonNull
  public final AutoLinearLayout contentDialog;

  private DialogAdMediaBinding(@NonNull AutoLinearLayout root,
      @NonNull AutoLinearLayout contentDialog) {
    this.root = root;
    this.contentDialog = contentDialog;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAdMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, not the parent. When
    // attaching is requested, the root is added by hand, so parent must not be null.
    View root = inflater.inflate(R.layout.dialog_ad_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdMediaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block sends a failed lookup past the return to one shared error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.content_dialog;
      AutoLinearLayout contentDialog = ViewBindings.findChildViewById(rootView, id);
      if (contentDialog == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be an AutoLinearLayout.
      return new DialogAdMediaBinding((AutoLinearLayout) rootView, contentDialog);
    }
    // Turns the integer ID into its resource name, so the exception message names the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
