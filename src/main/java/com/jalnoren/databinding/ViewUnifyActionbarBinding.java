/*
 * Binds the action bar layout's views to typed fields, so callers can reach its back and close
 * buttons, title bar and title text without doing their own lookups. Either inflate overload
 * creates the layout and hands its root to bind. bind finds each child by id and then either
 * builds the holder or throws, naming the first absent id. The root must be an AutoRelativeLayout,
 * since bind casts it to that type and getRoot returns it as one.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ViewUnifyActionbarBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * AutoRelativeLayout.
     */
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final AutoLinearLayout llParent;

    @NonNull
    public final AutoRoundRelativeLayout rlClose;

    @NonNull
    public final AutoRelativeLayout rlCloseContainer;

    @NonNull
    public final AutoRelativeLayout rlTitleBar;

    @NonNull
    public final AutoTextView tvClose;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private so that instances come only from bind, after every child has been found non-null.
     */
    private ViewUnifyActionbarBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull AutoLinearLayout llParent, @NonNull AutoRoundRelativeLayout rlClose, @NonNull AutoRelativeLayout rlCloseContainer, @NonNull AutoRelativeLayout rlTitleBar, @NonNull AutoTextView tvClose, @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.llParent = llParent;
        this.rlClose = rlClose;
        this.rlCloseContainer = rlCloseContainer;
        this.rlTitleBar = rlTitleBar;
        this.tvClose = tvClose;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a detached action bar, the same as calling the three-argument overload with a null
     * parent and no attach.
     */
    @NonNull
    public static ViewUnifyActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUnifyActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params for the
        // root. The attach happens below, so bind always receives the inflated layout root rather
        // than the parent. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.view_unify_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUnifyActionbarBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so a missing view can be reported by name.
        int id;
        // The lookups run in field order and stop at the first null, so if two views are absent
        // only the earlier id appears in the message.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_parent;
            AutoLinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
            if (llParent == null) {
                break missingId;
            }

            id = R.id.rl_close;
            AutoRoundRelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
            if (rlClose == null) {
                break missingId;
            }

            id = R.id.rl_close_container;
            AutoRelativeLayout rlCloseContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCloseContainer == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;
            AutoRelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleBar == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AutoTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
            // the root is not an AutoRelativeLayout.
            return new ViewUnifyActionbarBinding((AutoRelativeLayout) rootView, ivBack, ivClose,
                    llParent, rlClose, rlCloseContainer, rlTitleBar, tvClose, tvTitle);
        }
        // getResourceName turns the int id into its package:type/entry name; for example, a
        // missing title gives a name ending in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
