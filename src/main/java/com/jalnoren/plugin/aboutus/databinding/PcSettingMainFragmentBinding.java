/*
 * View binding for the product settings page layout. inflate loads pc_setting_main_fragment and
 * passes its root to bind. bind looks up the ivIcon, layoutRevocation and tvTitle views by id and
 * stores them, with the root, in final fields. If any lookup fails, bind throws a
 * NullPointerException that names the missing resource, so no partly filled binding is ever
 * returned.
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
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 功能概述：
 * <ul>
 *     <li>ViewBinding 工具类，负责加载产品设置主页面布局并提供视图绑定。</li>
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
 *     <li>通过 {@link #inflate(LayoutInflater, ViewGroup, boolean)} 或 {@link #bind(View)} 获取绑定实例。</li>
 * </ul>
 */
public final class PcSettingMainFragmentBinding implements ViewBinding {

    /**
     * Root of the inflated layout, read only through getRoot.
     */
    @NonNull
    private final AutoLinearLayout rootLayout;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final AutoRoundLinearLayout revocationLayout;

    @NonNull
    public final AutoTextView titleView;

    /**
     * The constructor is private; bind is the only caller, and it has already checked each view
     * for null.
     */
    private PcSettingMainFragmentBinding(
            @NonNull AutoLinearLayout rootLayout,
            @NonNull ImageView icon,
            @NonNull AutoRoundLinearLayout revocationLayout,
            @NonNull AutoTextView titleView) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.revocationLayout = revocationLayout;
        this.titleView = titleView;
    }

    /**
     * 找到布局文件并创建绑定对象。
     */
    @NonNull
    public static PcSettingMainFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach false and added by hand, so the returned root is the
        // layout itself; a caller passing true must pass a non-null parent.
        View root = inflater.inflate(R.layout.pc_setting_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * LayoutInflater 不会附加到 parent。
     */
    @NonNull
    public static PcSettingMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The root has no parent, so it is neither attached nor given layout params by one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcSettingMainFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the exception after the block can name the
        // view that was missing.
        int id;
        missingId:
        {
            // Lookups run in the order ivIcon, layoutRevocation, tvTitle, and only the first
            // missing view is reported.
            id = R.id.ivIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layoutRevocation;
            AutoRoundLinearLayout revocationLayout = ViewBindings.findChildViewById(rootView, id);
            if (revocationLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root must be an AutoLinearLayout, or this cast throws ClassCastException.
            return new PcSettingMainFragmentBinding((AutoLinearLayout) rootView, icon, revocationLayout, titleView);
        }
        // Converts the numeric id to its "package:type/name" form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootLayout;
    }
}
