package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/** The launch-warning dialog's events; show and dismiss are optional. */
public interface IWMRDialogCallback {
    default void show() {
    }

    default void dismiss() {
    }

    void cancel();

    void confirm();
}
