/*
 * Declares a widget that takes text through input, clears it with resetInput, and reports entered
 * text with a boolean flag to one listener.
 */
package com.ralbetec.jalnoren.verify.base.ui.widget;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IVerifyInputView {

    void input(@NotNull String input);

    void setOnInputListener(@Nullable OnInputListener inputListener);

    void resetInput();

    interface OnInputListener {
        /**
         * 返回用户输入信息，需继续处理验证的通知
         */
        void onInputText(boolean isError, @NotNull String input);

    }
}
