package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <b>家长中心插件</b>
 */
public interface IParentCenter extends IBasePlugin {

    /**
     * 是否支持双孩。
     *
     * @return {@code true} 表示支持，{@code false} 反之
     */
    boolean isSupportDoubleChild();

    /**
     * <b>获取家长中心设置</b>
     *
     * @return 返回设置 {@link IPcSetting}
     */
    IPcSetting getSetting();

    /**
     * <b>显示双孩弹窗</b>
     *
     * @param activity        {@link Activity}
     * @param onClickListener 点击回调
     * @return {@link Dialog}
     */
    Dialog showDoubleChildDialog(Activity activity, Function1<Integer, Unit> onClickListener);

    /**
     * <b>家长中心显示的来源常量</b>
     */
    interface ShowFrom {

        /**
         * No source. Like the other values, this is a plain int, so an unlisted value still
         * compiles.
         */
        int NONE = 0;

        /**
         * <b>主页面进入</b>
         */
        int MAIN = 1;

        /**
         * <b>休息页面进入</b>
         */
        int REST = 2;

        /**
         * <b>游戏进入</b>
         */
        int GAME = 3;
    }

    /**
     * 显示家长中心。
     *
     * @param activity 上下文 {@link Activity}
     * @param from     来源 {@link ShowFrom}
     */
    void showParentCenter(Activity activity, int from);

    /**
     * 打开家长中心反馈。
     *
     * @param feedbackType 反馈类型
     */
    void openFeedback(String feedbackType);
}
