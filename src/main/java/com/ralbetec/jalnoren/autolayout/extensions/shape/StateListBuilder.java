package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 状态选择器构建器，用于构建 {@link StateListDrawable}
 *
 * <pre>{@code
 * StateListBuilder.of(normalDrawable)
 *     .addState(disabledDrawable, -android.R.attr.state_enabled)
 *     .addState(pressedDrawable, android.R.attr.state_pressed)
 *     .applyTo(view)
 * }</pre>
 */
public class StateListBuilder {
    /**
     * StateListDrawable uses the first state set that matches, in the order they were added. The
     * default, added with an empty set, matches everything, so it is appended only at build or
     * apply time, after the specific states.
     */
    private StateListDrawable stateList = new StateListDrawable();
    private Drawable defaultDrawable;

    private StateListBuilder(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    // ==================== 入口 ====================

    public static StateListBuilder of(Drawable defaultDrawable) {
        return new StateListBuilder(defaultDrawable);
    }

    // ==================== 状态 ====================

    public StateListBuilder addState(Drawable drawable, int... states) {
        stateList.addState(states, drawable);
        return this;
    }

    // ==================== 终结方法 ====================

    public StateListDrawable build() {
        addState(defaultDrawable);
        return stateList;
    }

    public void applyTo(View view) {
        addState(defaultDrawable);
        view.setBackground(stateList);
    }
}
