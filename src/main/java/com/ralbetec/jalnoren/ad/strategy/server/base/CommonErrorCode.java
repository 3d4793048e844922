/*
 * Defines numeric failure codes and turns a code plus optional detail into a display message. Each
 * known code maps to a Chinese label, joined to the detail with a colon when the detail is
 * non-empty. Any other code gets a fixed contact-support message, and its detail is ignored.
 */
package com.ralbetec.jalnoren.ad.strategy.server.base;

import android.text.TextUtils;

public class CommonErrorCode {
    /**
     * 报错
     */
    public static final int CODE_RESPONSE_FAIL = 3000;
    public static final int CODE_RESPONSE_EXCEPTION = 3001;
    public static final int CODE_CODE_EXCEPTION = 9999;

    public static String getErrorMessage(int errorCode, String subMessage) {
        String errorMessage;
        switch (errorCode) {
            case CommonErrorCode.CODE_RESPONSE_FAIL:
                errorMessage = appendMesaage("结果码错误", subMessage);
                break;
            case CommonErrorCode.CODE_RESPONSE_EXCEPTION:
                errorMessage = appendMesaage("异常", subMessage);
                break;
            case CommonErrorCode.CODE_CODE_EXCEPTION:
                errorMessage = appendMesaage("代码执行错误", subMessage);
                break;
            default:
                errorMessage = "程序错误，请联系客服。";
        }

        return errorMessage;
    }

    /**
     * For example, ("异常", "timeout") gives "异常:timeout"; a null or empty subMessage returns msg
     * alone.
     */
    private static String appendMesaage(String msg, String subMessage) {
        if (!TextUtils.isEmpty(subMessage)) {
            return msg + ":" + subMessage;
        } else {
            return msg;
        }
    }
}
