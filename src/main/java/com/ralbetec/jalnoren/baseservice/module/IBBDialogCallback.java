/*
 * Callback contract for a dialog: two user actions, confirm and cancel, and two lifecycle events,
 * show and dismiss.
 */
package com.ralbetec.jalnoren.baseservice.module;

public interface IBBDialogCallback {

    /***
     * 点击确认按钮
     */
    void confirm();
    /***
     * 点击关闭按钮或深灰色蒙层
     */
    void cancel();
    /***
     * 弹框展示回调
     */
    void show();
    /***
     * 弹框消失回调
     */
    void dismiss();
}
