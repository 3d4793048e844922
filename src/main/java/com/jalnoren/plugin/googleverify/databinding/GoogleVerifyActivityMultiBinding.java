/*
 * Wraps the views of the google_verify_activity_multi layout in typed final fields, so callers
 * reach them without looking them up themselves. A caller can inflate the layout through either
 * inflate method, or pass an already inflated root to bind. Both paths end in bind. It finds
 * twenty-five required children by resource ID and passes them, together with the root, to the
 * private constructor. If a child is missing, construction stops with a NullPointerException that
 * names its ID, so every field of a returned binding is non-null and stays the same for the
 * binding's lifetime.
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

public final class GoogleVerifyActivityMultiBinding implements ViewBinding {
  /**
   * The inflated root. bind fills this field and rootLayout from the same view, so both refer to
   * one object, and getRoot returns it.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found by the ID verify_content_view rather than by a name matching the field, so renaming the
   * field does not change which view it holds.
   */
  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  /**
   * questionNumber1 and questionNumber2 are two separate image views, each found by its own ID;
   * the binding only holds them and sets no content on them.
   */
  @NonNull
  public final ImageView questionNumber1;

  @NonNull
  public final ImageView questionNumber2;

  /**
   * Results come as six groups, each a linear layout plus two images. The index in a field name
   * matches the index in its resource ID; for example, result4Number2 comes from
   * verify_google_result4_number2.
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
   * Declared as AutoTextView, so the view with ID verify_google_title must be that class or a
   * subclass; the generic lookup casts to the declared type at assignment and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final AutoTextView titleText;

  /**
   * userResult1 and userResult2 are found by verify_google_user_result1 and
   * verify_google_user_result2, separately from the six result groups.
   */
  @NonNull
  public final ImageView userResult1;

  @NonNull
  public final ImageView userResult2;

  /**
   * Holds the same view as rootView, because bind passes the cast root for both constructor
   * parameters.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling here.
   */
  private GoogleVerifyActivityMultiBinding(@NonNull AutoRelativeLayout rootView,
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
   * Typed as AutoRelativeLayout rather than View, so callers can use the root as that class
   * without casting.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so layout attributes on the root element are not
   * turned into layout params until a caller adds the root to some container.
   */
  @NonNull
  public static GoogleVerifyActivityMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Rule: when attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GoogleVerifyActivityMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done separately below, so the root is in place before bind runs.
    View root = inflater.inflate(R.layout.google_verify_activity_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through the same bind path as outside callers, so a layout missing any required ID
    // fails here with the same exception.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top-level AutoRelativeLayout of this layout. If it is
   * another type, the casts at the return throw ClassCastException, and they do so only after
   * every child lookup has succeeded.
   */
  @NonNull
  public static GoogleVerifyActivityMultiBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw, with id
    // still holding the ID that failed; only a full run of successful lookups reaches the
    // constructor.
    missingId: {
      // findChildViewById searches the views under rootView, not rootView itself, so the root
      // cannot satisfy any of these IDs.
      id = R.id.verify_content_view;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. If both the close view and the
      // title view were missing, only verify_google_close would appear in the message.
      id = R.id.verify_google_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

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

      // Each result group is checked layout first, then its first and second image, and the groups
      // run from 1 to 6.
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

      // The title is checked after all six result groups, so a layout missing the title and any
      // result view reports the result view.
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

      id = R.id.verify_google_user_result2;
      ImageView userResult2 = ViewBindings.findChildViewById(rootView, id);
      if (userResult2 == null) {
        break missingId;
      }

      // The root is cast twice, which gives rootView and rootLayout the same object.
      return new GoogleVerifyActivityMultiBinding((AutoRelativeLayout) rootView, contentLayout,
          closeIcon, questionNumber1, questionNumber2, result1Layout, result1Number1,
          result1Number2, result2Layout, result2Number1, result2Number2, result3Layout,
          result3Number1, result3Number2, result4Layout, result4Number1, result4Number2,
          result5Layout, result5Number1, result5Number2, result6Layout, result6Number1,
          result6Number2, titleText, userResult1, userResult2, (AutoRelativeLayout) rootView);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message. For
    // example, a missing verify_google_title gives a message ending in id/verify_google_title.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; a bad layout fails at inflate
    // or bind time rather than when a field is used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
