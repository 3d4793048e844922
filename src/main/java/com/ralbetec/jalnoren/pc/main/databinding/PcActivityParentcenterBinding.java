/*
 * Typed view holder for the pc_activity_parentcenter layout. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and constructs the holder only once
 * all ten are found. The public fields therefore stay non-null for the holder's lifetime. A layout
 * lacking any of these ids fails at bind time, not at first use.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.ralbetec.jalnoren.pc.main.widget.BBTabLayout;
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcActivityParentcenterBinding implements ViewBinding {
  /**
   * The inflated root itself, exposed through getRoot; the layout's root must be an
   * AutoRelativeLayout because bind casts to it.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final FrameLayout childFragment;

  @NonNull
  public final FrameLayout fullScreenChildFragment;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View ivBack;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final AutoRelativeLayout menuBottomImgContent;

  @NonNull
  public final MainMenuRadioGroup menuGroup;

  @NonNull
  public final AutoRelativeLayout menuTop;

  @NonNull
  public final BBTabLayout tabMenuGroup;

  @NonNull
  public final ImageView tabMenuShadow;

  /**
   * Found by id beneath the root, so it is a view distinct from root even though both are
   * AutoRelativeLayouts.
   */
  @NonNull
  public final AutoRelativeLayout viewRoot;

  private PcActivityParentcenterBinding(@NonNull AutoRelativeLayout root,
      @NonNull FrameLayout childFragment, @NonNull FrameLayout fullScreenChildFragment,
      @NonNull View ivBack, @NonNull FrameLayout mainFragment,
      @NonNull AutoRelativeLayout menuBottomImgContent, @NonNull MainMenuRadioGroup menuGroup,
      @NonNull AutoRelativeLayout menuTop, @NonNull BBTabLayout tabMenuGroup,
      @NonNull ImageView tabMenuShadow, @NonNull AutoRelativeLayout viewRoot) {
    this.root = root;
    this.childFragment = childFragment;
    this.fullScreenChildFragment = fullScreenChildFragment;
    this.ivBack = ivBack;
    this.mainFragment = mainFragment;
    this.menuBottomImgContent = menuBottomImgContent;
    this.menuGroup = menuGroup;
    this.menuTop = menuTop;
    this.tabMenuGroup = tabMenuGroup;
    this.tabMenuShadow = tabMenuShadow;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcActivityParentcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attachment is always false here. Attaching is
    // done separately so that the root, not the parent, is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pc_activity_parentcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcActivityParentcenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out on the first null leaves id
    // pointing at the missing view for the error below. Lookups run in alphabetical order of id
    // name.
    missingId: {
      id = R.id.childFragment;
      FrameLayout childFragment = ViewBindings.findChildViewById(rootView, id);
      if (childFragment == null) {
        break missingId;
      }

      id = R.id.fullScreenChildFragment;
      FrameLayout fullScreenChildFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenChildFragment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      View ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.menuBottomImgContent;
      AutoRelativeLayout menuBottomImgContent = ViewBindings.findChildViewById(rootView, id);
      if (menuBottomImgContent == null) {
        break missingId;
      }

      id = R.id.menuGroup;
      MainMenuRadioGroup menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.menuTop;
      AutoRelativeLayout menuTop = ViewBindings.findChildViewById(rootView, id);
      if (menuTop == null) {
        break missingId;
      }

      id = R.id.tabMenuGroup;
      BBTabLayout tabMenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuGroup == null) {
        break missingId;
      }

      id = R.id.tabMenuShadow;
      ImageView tabMenuShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabMenuShadow == null) {
        break missingId;
      }

      id = R.id.viewRoot;
      AutoRelativeLayout viewRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewRoot == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not an AutoRelativeLayout.
      return new PcActivityParentcenterBinding((AutoRelativeLayout) rootView, childFragment,
          fullScreenChildFragment, ivBack, mainFragment, menuBottomImgContent, menuGroup, menuTop,
          tabMenuGroup, tabMenuShadow, viewRoot);
    }
    // Turns the numeric id into its resource name for the message, for example the name of
    // R.id.menuGroup when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
