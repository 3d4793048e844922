/*
 * During onCreate, runs init and then initView, letting subclasses provide their content through
 * initContentView.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.template.BaseDialogActivity;

/**
 * 所有App内部 dialog 的基类
 */
public abstract class BaseDialogAppActivity extends BaseDialogActivity {
    protected View initContentView() {
        return null;
    }

    protected void onExtraInit() {

    }

    protected void initView() {

    }

    /**
     * Called from onCreate after super.onCreate and before initView.
     */
    protected void init() {
        // A null view, the default, leaves setting the content to the subclass.
        View contentView = initContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            init();
            initView();
        } catch (Exception e) {
            // 调试模式下直接抛出，否则关闭页面
            if (AppContextHolder.isDebug()) {
                // Rethrowing compiles because init and initView declare no checked exceptions, so
                // e can only be unchecked here.
                throw e;
            } else {
                e.printStackTrace();
                finish();
            }
        }
    }

}
