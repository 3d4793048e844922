/*
 * View binding for the account main page layout. inflate loads pc_account_main_fragment and passes
 * its root to bind. bind looks up nine child views by id and stores them, with the root, in final
 * fields. bind stops at the first absent view and throws a NullPointerException that names its
 * resource. So a binding is either created with every field set or not created at all. getRoot
 * returns the root, which bind casts to AutoLinearLayout.
 */
package com.jalnoren.plugin.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.aboutus.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 功能概述：
 * <ul>
 *     <li>ViewBinding 工具类，负责加载我的账号主页面布局并提供视图绑定。</li>
 * </ul>
 * 实现思路：
 * <ul>
 *     <li>通过 {@link androidx.viewbinding.ViewBindings} 查找布局中的控件。</li>
 * </ul>
 * 处理可能存在的异常场景：
 * <ul>
 *     <li>布局中缺少必需的控件时，在绑定阶段抛出 {@link NullPointerException}。</li>
 * </ul>
 * 类的调用方式说明：
 * <ul>
 *     <li>通过 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 或 {@link #bind(View)} 创建视图绑定实例。</li>
 * </ul>
 */
public final class PcAccountMainFragmentBinding implements ViewBinding {

    /**
     * Root of the inflated layout; it is private and is read only through getRoot.
     */
    @NonNull
    private final AutoLinearLayout rootLayout;

    @NonNull
    public final ImageView babyBirthdayArrow;

    @NonNull
    public final AutoLinearLayout layoutDes;

    @NonNull
    public final AutoLinearLayout layoutNoSubs;

    @NonNull
    public final AutoRelativeLayout layoutSubsDetail;

    @NonNull
    public final AutoRoundLinearLayout layoutSubsInfo;

    @NonNull
    public final AutoRelativeLayout layoutSubsManager;

    @NonNull
    public final AutoTextView tvEnter;

    @NonNull
    public final AutoTextView tvSubsTitle;

    /**
     * This field is typed as a plain View, so any widget with id vEnterPoint satisfies the lookup.
     */
    @NonNull
    public final View enterPointView;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private PcAccountMainFragmentBinding(
            @NonNull AutoLinearLayout rootLayout,
            @NonNull ImageView babyBirthdayArrow,
            @NonNull AutoLinearLayout layoutDes,
            @NonNull AutoLinearLayout layoutNoSubs,
            @NonNull AutoRelativeLayout layoutSubsDetail,
            @NonNull AutoRoundLinearLayout layoutSubsInfo,
            @NonNull AutoRelativeLayout layoutSubsManager,
            @NonNull AutoTextView tvEnter,
            @NonNull AutoTextView tvSubsTitle,
            @NonNull View enterPointView) {
        this.rootLayout = rootLayout;
        this.babyBirthdayArrow = babyBirthdayArrow;
        this.layoutDes = layoutDes;
        this.layoutNoSubs = layoutNoSubs;
        this.layoutSubsDetail = layoutSubsDetail;
        this.layoutSubsInfo = layoutSubsInfo;
        this.layoutSubsManager = layoutSubsManager;
        this.tvEnter = tvEnter;
        this.tvSubsTitle = tvSubsTitle;
        this.enterPointView = enterPointView;
    }

    /**
     * 找到布局文件并创建绑定对象。
     */
    @NonNull
    public static PcAccountMainFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach false, so the returned root is the layout itself,
        // while parent can still supply layout params. Attaching is then done by hand, so a caller
        // passing true must pass a non-null parent.
        View root = inflater.inflate(R.layout.pc_account_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * LayoutInflater 不会附加到 parent。
     */
    @NonNull
    public static PcAccountMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root has no parent, so it gets no layout params from one and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcAccountMainFragmentBinding bind(@NonNull View rootView) {
        // Holds the resource id of the lookup in progress, so the code after the labeled block can
        // name whichever view was missing.
        int id;
        // Every failed lookup breaks out of this labeled block and falls through to the exception;
        // only a full set of views reaches the return inside it.
        missingId:
        {
            // Lookups run in a fixed order, so if several views are missing only the first is
            // reported. For example, if both layoutDes and tvEnter are absent, the message names
            // layoutDes.
            id = R.id.iv_baby_birthday_arrow;
            ImageView babyBirthdayArrow = ViewBindings.findChildViewById(rootView, id);
            if (babyBirthdayArrow == null) {
                break missingId;
            }

            id = R.id.layoutDes;
            AutoLinearLayout layoutDes = ViewBindings.findChildViewById(rootView, id);
            if (layoutDes == null) {
                break missingId;
            }

            id = R.id.layoutNoSubs;
            AutoLinearLayout layoutNoSubs = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoSubs == null) {
                break missingId;
            }

            id = R.id.layoutSubsDetail;
            AutoRelativeLayout layoutSubsDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsDetail == null) {
                break missingId;
            }

            id = R.id.layoutSubsInfo;
            AutoRoundLinearLayout layoutSubsInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsInfo == null) {
                break missingId;
            }

            id = R.id.layoutSubsManager;
            AutoRelativeLayout layoutSubsManager = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsManager == null) {
                break missingId;
            }

            id = R.id.tvEnter;
            AutoTextView tvEnter = ViewBindings.findChildViewById(rootView, id);
            if (tvEnter == null) {
                break missingId;
            }

            id = R.id.tvSubsTitle;
            AutoTextView tvSubsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubsTitle == null) {
                break missingId;
            }

            id = R.id.vEnterPoint;
            View enterPointView = ViewBindings.findChildViewById(rootView, id);
            if (enterPointView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be an AutoLinearLayout; any other root type
            // fails here with ClassCastException, after all the child lookups have succeeded.
            return new PcAccountMainFragmentBinding((AutoLinearLayout) rootView,
                    babyBirthdayArrow,
                    layoutDes,
                    layoutNoSubs,
                    layoutSubsDetail,
                    layoutSubsInfo,
                    layoutSubsManager,
                    tvEnter,
                    tvSubsTitle,
                    enterPointView);
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the message
        // shows a readable view name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootLayout;
    }
}
