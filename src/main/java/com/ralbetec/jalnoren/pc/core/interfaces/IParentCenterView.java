package com.ralbetec.jalnoren.pc.core.interfaces;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for the parent center host. Fragments are passed as a class plus an optional Bundle, so
 * the host creates the instance itself. Fold listeners are removed by passing the same instance to
 * unregister.
 */
public interface IParentCenterView {
    /**
     * 添加Fragment
     * @param clazz 类对象
     * @param bundle 参数
     */
    void addFragment(@NotNull Class<? extends BaseFragment<?>> clazz, @Nullable Bundle bundle);

    /**
     * 添加全屏Fragment
     * @param clazz 类对象
     * @param bundle 参数
     */
    void addFullFragment(@NotNull Class<? extends BaseFragment<?>> clazz, @Nullable Bundle bundle);

    /**
     * 添加主Fragment
     * @param clazz 类对象
     * @param bundle 参数
     */
    void addMainFragment(@NotNull Class<? extends BaseFragment<?>> clazz, @Nullable Bundle bundle);

    /**
     * 销毁Fragment
     * @param baseFragment 要销毁的Fragment
     */
    void removeFragment(@NotNull Fragment baseFragment);

    /**
     * 加载主Fragment
     * @param info enterInfo
     */
    void loadMainFragment(@NotNull EnterInfo info);

    /**
     * 设置是否显示红点
     *
     * @param placeId 位置ID
     * @param visible 是否可见
     */
    void setRedPointVisibility(@NotNull String placeId, boolean visible);

    /**
     * 设置是否显示未读消息
     *
     * @param msgCount 消息数量
     * @param visible  是否可见
     */
    void setHitMessageVisibility(int msgCount, boolean visible);

    /**
     * 注册折叠状态监听
     * @param listener 折叠状态监听
     */
    void registerFoldChangeListener(@NotNull OnScreenFoldListener listener);

    /**
     * 反注册折叠状态监听
     * @param listener 折叠状态监听
     */
    void unregisterFoldChangeListener(@NotNull OnScreenFoldListener listener);
}
