/*
 * Base for custom RelativeLayout views. Every constructor inflates the subclass's layout into this
 * view and then calls initViews and initListeners in that order, so the views exist before
 * listeners are attached. These calls run inside the superclass constructor, before the subclass's
 * own field initializers have run.
 */
package com.ralbetec.jalnoren.ds.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * Description: 自定义View基类
 */
public abstract class BaseLayout extends RelativeLayout {

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }


    public abstract void initViews();

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initViews();
        initListeners();
    }


    public abstract int getLayoutResID();


    /**
     * 初始化监听事件
     */
    public abstract void initListeners();


    public BaseLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
