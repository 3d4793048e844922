/*
 * Holds the twelve required views of the adbase_interstitial_h5 layout, one of them a ViewStub.
 * inflate creates the tree from that layout and passes the root to bind, which resolves each ID in
 * turn. bind builds the instance only once all twelve are found. The binding keeps the stub itself
 * rather than anything it later inflates, and getRoot hands back the outer AutoRelativeLayout.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 插屏 H5 样式
 */
public final class AdbaseInterstitialH5Binding implements ViewBinding {

    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView adTipImage;

    @NonNull
    public final AutoFrameLayout emptyLayout;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final AutoTextView closeText;

    /**
     * Bound from R.id.rl_close; findChildViewById returns its result cast to the declared type, so
     * the view at that ID must be an AutoRoundRelativeLayout or bind throws ClassCastException.
     */
    @NonNull
    public final AutoRoundRelativeLayout closeLayout;

    @NonNull
    public final AutoRoundRelativeLayout debugCloseLayout;

    @NonNull
    public final AutoRelativeLayout titleBarLayout;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoRelativeLayout webContainer;

    @NonNull
    public final AutoRelativeLayout webParentLayout;

    /**
     * Holds the ViewStub found under R.id.VsImgParentRl; inflating a ViewStub removes it from the
     * hierarchy, so bind only finds it on a tree whose stub has not yet been inflated, and this
     * field keeps pointing at the stub afterward.
     */
    @NonNull
    public final ViewStub vsImgParent;

    /**
     * Parameters follow the lookup order in bind, not the field declaration order, so a new view
     * must be added at the matching position in both the constructor call and this list.
     */
    private AdbaseInterstitialH5Binding(@NonNull AutoRelativeLayout rootView,
            @NonNull ViewStub vsImgParent,
            @NonNull ImageView adTipImage,
            @NonNull AutoRelativeLayout webContainer,
            @NonNull AutoRoundRelativeLayout debugCloseLayout,
            @NonNull ImageView backImage,
            @NonNull ImageView closeImage,
            @NonNull AutoFrameLayout emptyLayout,
            @NonNull AutoRoundRelativeLayout closeLayout,
            @NonNull AutoRelativeLayout titleBarLayout,
            @NonNull AutoRelativeLayout webParentLayout,
            @NonNull AutoTextView closeText,
            @NonNull AutoTextView titleText) {
        this.rootView = rootView;
        this.vsImgParent = vsImgParent;
        this.adTipImage = adTipImage;
        this.webContainer = webContainer;
        this.debugCloseLayout = debugCloseLayout;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.emptyLayout = emptyLayout;
        this.closeLayout = closeLayout;
        this.titleBarLayout = titleBarLayout;
        this.webParentLayout = webParentLayout;
        this.closeText = closeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseInterstitialH5Binding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; the root is attached solely by the explicit
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.adbase_interstitial_h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseInterstitialH5Binding bind(@NonNull View rootView) {
        int id;
        // A break from any check below leaves id set to the ID that was not found; e.g. a layout
        // lacking tv_close breaks after the eleventh lookup with id equal to R.id.tv_close, and
        // the twelfth lookup never runs.
        missingId:
        {
            id = R.id.VsImgParentRl;
            ViewStub vsImgParent = ViewBindings.findChildViewById(rootView, id);
            if (vsImgParent == null) {
                break missingId;
            }

            id = R.id.adTipIv;
            ImageView adTipImage = ViewBindings.findChildViewById(rootView, id);
            if (adTipImage == null) {
                break missingId;
            }

            id = R.id.al_web_contain;
            AutoRelativeLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }

            id = R.id.debug_close;
            AutoRoundRelativeLayout debugCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (debugCloseLayout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            AutoFrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.rl_close;
            AutoRoundRelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.rl_title_bar;
            AutoRelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.rl_web_parent;
            AutoRelativeLayout webParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (webParentLayout == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AutoTextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new AdbaseInterstitialH5Binding((AutoRelativeLayout) rootView, vsImgParent, adTipImage,
                    webContainer, debugCloseLayout, backImage, closeImage, emptyLayout, closeLayout,
                    titleBarLayout, webParentLayout, closeText, titleText);
        }
        // Only reached through a break; the resource name replaces the raw int in the message so
        // the missing ID is readable, and the NullPointerException propagates to whoever called
        // inflate or bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
