/*
 * Gives typed access to the three named views of the adbase_insert_close layout. inflate builds
 * the tree and delegates to bind, which finds bgView, closeIv and closeRl and wraps them together
 * with the root. If any one of them is absent, the binding is not created and an exception naming
 * that ID is thrown.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 插屏广告关闭按钮的版式
 */
public final class AdbaseInsertCloseBinding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    /**
     * Found under R.id.bgView and typed as a plain View, so any view class at that ID satisfies
     * the lookup.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final AutoRelativeLayout closeLayout;

    private AdbaseInsertCloseBinding(@NonNull AutoRelativeLayout rootView,
                                     @NonNull View backgroundView,
                                     @NonNull ImageView closeImage,
                                     @NonNull AutoRelativeLayout closeLayout) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.closeImage = closeImage;
        this.closeLayout = closeLayout;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseInsertCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseInsertCloseBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout parameters without attaching; the optional addView
        // below is the only attach, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.adbase_insert_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseInsertCloseBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup the break skips the constructor call, and id still holds that
        // view's ID for the error message below; with all three found the method returns from
        // inside the block.
        missingId:
        {
            id = R.id.bgView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.closeIv;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.closeRl;
            AutoRelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            return new AdbaseInsertCloseBinding((AutoRelativeLayout) rootView, backgroundView, closeImage,
                    closeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
