/*
 * Binds the download item layout: a RelativeLayout root with a ProgressBar and two TextViews, one
 * for a name and one for progress text. The inflate overloads delegate to bind, which looks up
 * progressBar, tvName and tvProgress in that order. It builds the binding only when all three
 * exist, and otherwise throws with the first missing id's resource name.
 */
package com.ralbetec.jalnoren.ds.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ds.core.R;

public final class DsItemWidgetDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The only field whose name matches its id; name and progress come from tvName and tvProgress.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progress;

  private DsItemWidgetDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvName, @NonNull TextView tvProgress) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.name = tvName;
    this.progress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DsItemWidgetDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsItemWidgetDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards if asked, so a null parent is allowed
    // only with attachToParent false.
    View root = inflater.inflate(R.layout.ds_item_widget_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsItemWidgetDownloadBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If progressBar is present but tvName is absent, id still holds R.id.tvName when the break
    // jumps to the throw, so that id is the one reported.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DsItemWidgetDownloadBinding((RelativeLayout) rootView, progressBar, tvName,
          tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
