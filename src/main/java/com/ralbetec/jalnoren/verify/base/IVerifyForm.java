package com.ralbetec.jalnoren.verify.base;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * 家长验证的主要入口，提供了启动验证和销毁工作
 */
public interface IVerifyForm {

    /**
     * 销毁资源
     *
     */
    void destroy();

    /**
     * 展示密码设置弹窗
     *
     * @param activity activity to show the dialog
     * @param builder  the builder
     */
    void showPwdDialog(Activity activity, IVerify.Builder builder);

    /**
     * 显示家长验证的弹窗
     *
     * @param activity activity
     * @param builder  builder
     * @return 是否被抑制
     */
    boolean showVerify(Activity activity, IVerify.Builder builder);

    /**
     * Fallback form used by VerifyManager when no implementation is registered for the requested
     * library. It holds nothing, so destroy has nothing to release.
     */
    class Default implements IVerifyForm {
        @Override
        public void destroy() {

        }

        @Override
        public void showPwdDialog(Activity activity, IVerify.Builder builder) {
            // Passes itself as the owning form.
            VerifyDialogs.showDefaultPwdDialog(this, activity, builder);
        }

        @Override
        public boolean showVerify(Activity activity, IVerify.Builder builder) {
            // Always returns false, so callers see the verify call as not suppressed.
            return false;
        }
    }
}
