/*
 * View binding for the box video layout. The inflate forms create the view tree, and bind looks up
 * four required descendants (hint text, player container, player view, cover) by id and casts the
 * root to AutoFrameLayout. The fields are final and set once in the private constructor, so a
 * binding always refers to a single inflated tree. If any view is absent, bind throws
 * NullPointerException naming the first missing id in lookup order.
 */
package com.jalnoren.plugin.videoview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoview.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class VideoviewActivityBoxVideoBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoTextView hintText;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final View cover;

  private VideoviewActivityBoxVideoBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoTextView hintText, @NonNull RelativeLayout playerContainer,
      @NonNull StyledPlayerView player, @NonNull View cover) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.playerContainer = playerContainer;
    this.player = player;
    this.cover = cover;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; addView attaches it on request,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.videoview_activity_box_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.hintTv;
      // findChildViewById searches the descendants of rootView for the id.
      AutoTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.rl_player_container;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.videoview_vv;
      // The result is cast to StyledPlayerView on assignment, so a view of another type with this
      // id throws ClassCastException.
      StyledPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.videoview_vv_cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new VideoviewActivityBoxVideoBinding((AutoFrameLayout) rootView, hintText,
          playerContainer, player, cover);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
