/*
 * Holds the views of the google_verify_activity_multi_portrait layout in typed final fields. It
 * requires the same twenty-five child IDs as GoogleVerifyActivityMultiBinding, but inflates a
 * different layout resource. Either inflate method, or a direct call to bind with an already
 * inflated root, leads to one bind routine. That routine finds each child by ID, stops at the
 * first one absent, and throws a NullPointerException naming it. Only when all are found does it
 * call the private constructor, so a returned binding never holds a null view.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GoogleVerifyActivityMultiPortraitBinding implements ViewBinding {
  /**
   * The root view that getRoot returns. bind also stores it as rootLayout, so the two fields are
   * one object.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Bound from ID verify_content_view; the field name does not control the lookup, the ID passed
   * in bind does.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  /**
   * questionNumber1 and questionNumber2 are two image views, each found under its own ID, and the
   * binding only holds them.
   */
  @NonNull
  public final ImageView questionNumber1;

  @NonNull
  public final ImageView questionNumber2;

  /**
   * Six result groups follow, each a linear layout with two images. A field's index matches its
   * ID's index; for example, result2Number1 is bound from verify_google_result2_number1.
   */
  @NonNull
  public final AutoLinearLayout result1Layout;

  @NonNull
  public final ImageView result1Number1;

  @NonNull
  public final ImageView result1Number2;

  @NonNull
  public final AutoLinearLayout result2Layout;

  @NonNull
  public final ImageView result2Number1;

  @NonNull
  public final ImageView result2Number2;

  @NonNull
  public final AutoLinearLayout result3Layout;

  @NonNull
  public final ImageView result3Number1;

  @NonNull
  public final ImageView result3Number2;

  @NonNull
  public final AutoLinearLayout result4Layout;

  @NonNull
  public final ImageView result4Number1;

  @NonNull
  public final ImageView result4Number2;

  @NonNull
  public final AutoLinearLayout result5Layout;

  @NonNull
  public final ImageView result5Number1;

  @NonNull
  public final ImageView result5Number2;

  @NonNull
  public final AutoLinearLayout result6Layout;

  @NonNull
  public final ImageView result6Number1;

  @NonNull
  public final ImageView result6Number2;

  /**
   * Must be an AutoTextView or a subclass: the generic lookup result is cast to this type when
   * assigned in bind, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final AutoTextView titleText;

  /**
   * userResult1 and userResult2 come from verify_google_user_result1 and
   * verify_google_user_result2 and belong to none of the six result groups.
   */
  @NonNull
  public final ImageView userResult1;

  @NonNull
  public final ImageView userResult2;

  /**
   * Set from the same cast root as rootView, so changes through either field affect one view.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  /**
   * Only bind calls this constructor, after confirming that each view argument is non-null, which
   * keeps the NonNull annotations true.
   */
  private GoogleVerifyActivityMultiPortraitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout contentLayout, @NonNull ImageView closeIcon,
      @NonNull ImageView questionNumber1, @NonNull ImageView questionNumber2,
      @NonNull AutoLinearLayout result1Layout, @NonNull ImageView result1Number1,
      @NonNull ImageView result1Number2, @NonNull AutoLinearLayout result2Layout,
      @NonNull ImageView result2Number1, @NonNull ImageView result2Number2,
      @NonNull AutoLinearLayout result3Layout, @NonNull ImageView result3Number1,
      @NonNull ImageView result3Number2, @NonNull AutoLinearLayout result4Layout,
      @NonNull ImageView result4Number1, @NonNull ImageView result4Number2,
      @NonNull AutoLinearLayout result5Layout, @NonNull ImageView result5Number1,
      @NonNull ImageView result5Number2, @NonNull AutoLinearLayout result6Layout,
      @NonNull ImageView result6Number1, @NonNull ImageView result6Number2,
      @NonNull AutoTextView titleText, @NonNull ImageView userResult1,
      @NonNull ImageView userResult2, @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeIcon = closeIcon;
    this.questionNumber1 = questionNumber1;
    this.questionNumber2 = questionNumber2;
    this.result1Layout = result1Layout;
    this.result1Number1 = result1Number1;
    this.result1Number2 = result1Number2;
    this.result2Layout = result2Layout;
    this.result2Number1 = result2Number1;
    this.result2Number2 = result2Number2;
    this.result3Layout = result3Layout;
    this.result3Number1 = result3Number1;
    this.result3Number2 = result3Number2;
    this.result4Layout = result4Layout;
    this.result4Number1 = result4Number1;
    this.result4Number2 = result4Number2;
    this.result5Layout = result5Layout;
    this.result5Number1 = result5Number1;
    this.result5Number2 = result5Number2;
    this.result6Layout = result6Layout;
    this.result6Number1 = result6Number1;
    this.result6Number2 = result6Number2;
    this.titleText = titleText;
    this.userResult1 = userResult1;
    this.userResult2 = userResult2;
    this.rootLayout = rootLayout;
  }

  /**
   * Returns the root as AutoRelativeLayout, so no cast is needed to use its layout-specific API.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so root layout attributes are not applied as layout params
   * until the view is added to a container.
   */
  @NonNull
  public static GoogleVerifyActivityMultiPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static GoogleVerifyActivityMultiPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create the root's layout params, while the fixed false
    // leaves attaching to the explicit addView below, which runs before binding.
    View root = inflater.inflate(R.layout.google_verify_activity_multi_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares bind with direct callers, so a layout lacking any required ID throws here just as it
    // would when bind is called directly.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top-level AutoRelativeLayout of this layout; any other type
   * makes the final casts throw ClassCastException after all lookups pass.
   */
  @NonNull
  public static GoogleVerifyActivityMultiPortraitBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw. Because id is
    // assigned before each lookup, it always names the one that came back null.
    missingId: {
      // The search covers only the views beneath rootView; the root itself is never matched
      // against these IDs.
      id = R.id.verify_content_view;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.verify_google_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Order decides which ID is reported. If both question images were missing, only
      // verify_google_question_number1 would be named.
      id = R.id.verify_google_question_number1;
      ImageView questionNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber1 == null) {
        break missingId;
      }

      id = R.id.verify_google_question_number2;
      ImageView questionNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber2 == null) {
        break missingId;
      }

      // Groups are checked from 1 to 6, each as layout, then first image, then second image.
      id = R.id.verify_google_result1_layout;
      AutoLinearLayout result1Layout = ViewBindings.findChildViewById(rootView, id);
      if (result1Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result1_number1;
      ImageView result1Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result1Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result1_number2;
      ImageView result1Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result1Number2 == null) {
        break missingId;
      }

      id = R.id.verify_google_result2_layout;
      AutoLinearLayout result2Layout = ViewBindings.findChildViewById(rootView, id);
      if (result2Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result2_number1;
      ImageView result2Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result2Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result2_number2;
      ImageView result2Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result2Number2 == null) {
        break missingId;
      }

      id = R.id.verify_google_result3_layout;
      AutoLinearLayout result3Layout = ViewBindings.findChildViewById(rootView, id);
      if (result3Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result3_number1;
      ImageView result3Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result3Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result3_number2;
      ImageView result3Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result3Number2 == null) {
        break missingId;
      }

      id = R.id.verify_google_result4_layout;
      AutoLinearLayout result4Layout = ViewBindings.findChildViewById(rootView, id);
      if (result4Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result4_number1;
      ImageView result4Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result4Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result4_number2;
      ImageView result4Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result4Number2 == null) {
        break missingId;
      }

      id = R.id.verify_google_result5_layout;
      AutoLinearLayout result5Layout = ViewBindings.findChildViewById(rootView, id);
      if (result5Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result5_number1;
      ImageView result5Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result5Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result5_number2;
      ImageView result5Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result5Number2 == null) {
        break missingId;
      }

      // The last result group; once it passes, only the title and the two user result images
      // remain to be checked.
      id = R.id.verify_google_result6_layout;
      AutoLinearLayout result6Layout = ViewBindings.findChildViewById(rootView, id);
      if (result6Layout == null) {
        break missingId;
      }

      id = R.id.verify_google_result6_number1;
      ImageView result6Number1 = ViewBindings.findChildViewById(rootView, id);
      if (result6Number1 == null) {
        break missingId;
      }

      id = R.id.verify_google_result6_number2;
      ImageView result6Number2 = ViewBindings.findChildViewById(rootView, id);
      if (result6Number2 == null) {
        break missingId;
      }

      id = R.id.verify_google_title;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.verify_google_user_result1;
      ImageView userResult1 = ViewBindings.findChildViewById(rootView, id);
      if (userResult1 == null) {
        break missingId;
      }

      // This is the last required lookup; passing it is the only way control reaches the return.
      id = R.id.verify_google_user_result2;
      ImageView userResult2 = ViewBindings.findChildViewById(rootView, id);
      if (userResult2 == null) {
        break missingId;
      }

      // Both rootView and rootLayout receive the same cast root.
      return new GoogleVerifyActivityMultiPortraitBinding((AutoRelativeLayout) rootView, contentLayout,
          closeIcon, questionNumber1, questionNumber2, result1Layout, result1Number1, result1Number2,
          result2Layout, result2Number1, result2Number2, result3Layout, result3Number1,
          result3Number2, result4Layout, result4Number1, result4Number2, result5Layout,
          result5Number1, result5Number2, result6Layout, result6Number1, result6Number2, titleText,
          userResult1, userResult2, (AutoRelativeLayout) rootView);
    }
    // getResourceName converts the numeric ID into its package:type/entry form for the message.
    // For example, a missing verify_google_close reports a name ending in id/verify_google_close.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare or catch it; a layout lacking a required
    // view fails here, at binding time, rather than at later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
