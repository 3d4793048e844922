/*
 * Typed view holder for the pc_main_menu_button layout, holding six child views, including a radio
 * button and a title text view. inflate creates the tree and bind finds each child by id. The
 * holder exists only when every one was found, so none of its fields is null.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcMainMenuButtonBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * imgIcon and imgMessage are typed only as View, so their concrete widget type is set by the
   * layout, not here.
   */
  @NonNull
  public final View imgIcon;

  @NonNull
  public final View imgMessage;

  @NonNull
  public final AutoRelativeLayout layoutContent;

  @NonNull
  public final AutoRelativeLayout layoutCustomViewRoot;

  /**
   * The layout's RadioButton; this holder adds no listeners or grouping to it.
   */
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final AutoTextView tvTitle;

  private PcMainMenuButtonBinding(@NonNull AutoRelativeLayout root, @NonNull View imgIcon,
      @NonNull View imgMessage, @NonNull AutoRelativeLayout layoutContent,
      @NonNull AutoRelativeLayout layoutCustomViewRoot, @NonNull RadioButton radioButton,
      @NonNull AutoTextView tvTitle) {
    this.root = root;
    this.imgIcon = imgIcon;
    this.imgMessage = imgMessage;
    this.layoutContent = layoutContent;
    this.layoutCustomViewRoot = layoutCustomViewRoot;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcMainMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand when asked, so parent must be
    // non-null whenever attachToParent is true, and the root view is always what gets bound.
    View root = inflater.inflate(R.layout.pc_main_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcMainMenuButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups search beneath rootView in a fixed order; the first one that comes back null breaks
    // out with id still holding that view's id.
    missingId: {
      id = R.id.imgIcon;
      View imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      View imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      AutoRelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCustomViewRoot;
      AutoRelativeLayout layoutCustomViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomViewRoot == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must be an AutoRelativeLayout or the
      // cast fails.
      return new PcMainMenuButtonBinding((AutoRelativeLayout) rootView, imgIcon, imgMessage,
          layoutContent, layoutCustomViewRoot, radioButton, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
