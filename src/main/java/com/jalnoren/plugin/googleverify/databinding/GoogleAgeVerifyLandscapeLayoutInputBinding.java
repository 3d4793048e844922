/*
 * Binds the landscape age-input layout. It exposes the title, tips and content texts, the close
 * icon, the background, the input text with its underline, and a keypad of ten digit buttons plus
 * a delete button. bind resolves every view by id under the root and either returns a fully
 * populated binding or throws, naming the first id it could not find. inflate creates the tree
 * first and then delegates to bind.
 */
package com.jalnoren.plugin.googleverify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googleverify.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.base.ui.widget.VerifyUiAgeInputTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GoogleAgeVerifyLandscapeLayoutInputBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout buttonContainer;

  /**
   * Holds the root view itself, the same object getRoot() returns, not a separate child.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final AutoLinearLayout ageContainer;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View inputLine;

  @NonNull
  public final VerifyUiAgeInputTextView inputText;

  /**
   * The keypad's delete key. Each of the ten digit keys below is also an AutoLinearLayout, looked
   * up by the id named after its digit word.
   */
  @NonNull
  public final AutoLinearLayout deleteButton;

  @NonNull
  public final AutoLinearLayout eightButton;

  @NonNull
  public final AutoLinearLayout fiveButton;

  @NonNull
  public final AutoLinearLayout fourButton;

  @NonNull
  public final AutoLinearLayout nineButton;

  @NonNull
  public final AutoLinearLayout oneButton;

  @NonNull
  public final AutoLinearLayout sevenButton;

  @NonNull
  public final AutoLinearLayout sixButton;

  @NonNull
  public final AutoLinearLayout threeButton;

  @NonNull
  public final AutoLinearLayout twoButton;

  @NonNull
  public final AutoLinearLayout zeroButton;

  @NonNull
  public final AutoTextView contentText;

  @NonNull
  public final AutoTextView tipsText;

  @NonNull
  public final AutoStrokeTextView titleText;

  /**
   * Arguments are positional and many share a type. Swapping two AutoLinearLayout arguments, here
   * or at the call in bind, still compiles but wires the wrong key.
   */
  private GoogleAgeVerifyLandscapeLayoutInputBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout buttonContainer, @NonNull AutoRelativeLayout contentLayout,
      @NonNull ImageView backgroundImage, @NonNull AutoLinearLayout ageContainer,
      @NonNull ImageView closeIcon, @NonNull View inputLine,
      @NonNull VerifyUiAgeInputTextView inputText, @NonNull AutoLinearLayout deleteButton,
      @NonNull AutoLinearLayout eightButton, @NonNull AutoLinearLayout fiveButton,
      @NonNull AutoLinearLayout fourButton, @NonNull AutoLinearLayout nineButton,
      @NonNull AutoLinearLayout oneButton, @NonNull AutoLinearLayout sevenButton,
      @NonNull AutoLinearLayout sixButton, @NonNull AutoLinearLayout threeButton,
      @NonNull AutoLinearLayout twoButton, @NonNull AutoLinearLayout zeroButton,
      @NonNull AutoTextView contentText, @NonNull AutoTextView tipsText,
      @NonNull AutoStrokeTextView titleText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contentLayout = contentLayout;
    this.backgroundImage = backgroundImage;
    this.ageContainer = ageContainer;
    this.closeIcon = closeIcon;
    this.inputLine = inputLine;
    this.inputText = inputText;
    this.deleteButton = deleteButton;
    this.eightButton = eightButton;
    this.fiveButton = fiveButton;
    this.fourButton = fourButton;
    this.nineButton = nineButton;
    this.oneButton = oneButton;
    this.sevenButton = sevenButton;
    this.sixButton = sixButton;
    this.threeButton = threeButton;
    this.twoButton = twoButton;
    this.zeroButton = zeroButton;
    this.contentText = contentText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleAgeVerifyLandscapeLayoutInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the new tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleAgeVerifyLandscapeLayoutInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is attached by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.google_age_verify_landscape_layout_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleAgeVerifyLandscapeLayoutInputBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when a lookup breaks out, the
    // exception can name that exact view.
    int id;
    missingId: {
      // The button container is checked before the root is cast, so a missing alBtnContainer is
      // reported even when the root is not an AutoRelativeLayout.
      id = R.id.alBtnContainer;
      AutoRelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and reused, and this throws ClassCastException if
      // the layout root has another type.
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) rootView;

      // From here the nineteen lookups follow the alphabetical order of their id names. The first
      // null ends the block, so if both the close icon and the title are missing, only
      // verify_ui_age_ic_close is reported.
      id = R.id.verify_ui_age_bg_main;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_container;
      AutoLinearLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_ic_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_input_line;
      View inputLine = ViewBindings.findChildViewById(rootView, id);
      if (inputLine == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_input_txt;
      // The generic result of findChildViewById is cast to VerifyUiAgeInputTextView on assignment.
      // A view of another type under this id therefore throws ClassCastException here instead of
      // being reported as missing.
      VerifyUiAgeInputTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_delete;
      AutoLinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Digit keys are looked up in the alphabetical order of their English names (eight, five,
      // four, nine, one, seven, six, three, two, zero), not in numeric order.
      id = R.id.verify_ui_age_number_eight;
      AutoLinearLayout eightButton = ViewBindings.findChildViewById(rootView, id);
      if (eightButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_five;
      AutoLinearLayout fiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_four;
      AutoLinearLayout fourButton = ViewBindings.findChildViewById(rootView, id);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_nine;
      AutoLinearLayout nineButton = ViewBindings.findChildViewById(rootView, id);
      if (nineButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_one;
      AutoLinearLayout oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_seven;
      AutoLinearLayout sevenButton = ViewBindings.findChildViewById(rootView, id);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_six;
      AutoLinearLayout sixButton = ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_three;
      AutoLinearLayout threeButton = ViewBindings.findChildViewById(rootView, id);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_two;
      AutoLinearLayout twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_number_zero;
      AutoLinearLayout zeroButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_txt_content;
      AutoTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_txt_tips;
      AutoTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.verify_ui_age_txt_title;
      // This is the last lookup, reached only if all nineteen earlier lookups succeeded.
      AutoStrokeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found their views. The argument order must match the
      // private constructor's parameter list.
      return new GoogleAgeVerifyLandscapeLayoutInputBinding((AutoRelativeLayout) rootView,
          buttonContainer, contentLayout, backgroundImage, ageContainer, closeIcon, inputLine,
          inputText, deleteButton, eightButton, fiveButton, fourButton, nineButton, oneButton,
          sevenButton, sixButton, threeButton, twoButton, zeroButton, contentText, tipsText,
          titleText);
    }
    // getResourceName yields "package:type/entry", for example
    // "com.jalnoren.plugin.googleverify:id/verify_ui_age_txt_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
