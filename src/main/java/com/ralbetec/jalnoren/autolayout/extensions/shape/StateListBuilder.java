/*
 * Collects drawable and state-set pairs in order and turns them into a StateListDrawable, with the
 * default drawable added last under an empty state set. build creates a new StateListDrawable on
 * each call from the stored pairs.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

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
    private StateListDrawable stateList = new StateListDrawable();
    private Drawable defaultDrawable;
    /**
     * Kept in step with stateDrawables, so index i of each list forms one pair.
     */
    private final List<int[]> stateSets = new ArrayList<>();
    private final List<Drawable> stateDrawables = new ArrayList<>();

    private StateListBuilder(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    // ==================== 入口 ====================

    public static StateListBuilder of(Drawable defaultDrawable) {
        return new StateListBuilder(defaultDrawable);
    }

    // ==================== 状态 ====================

    public StateListBuilder addState(Drawable drawable, int... states) {
        // The varargs array is stored as given. A negative attribute such as -state_enabled
        // matches when that state is absent. Adding the same states twice keeps both entries.
        stateSets.add(states);
        stateDrawables.add(drawable);
        return this;
    }

    // ==================== 终结方法 ====================

    public StateListDrawable build() {
        stateList = new StateListDrawable();
        for (int i = 0; i < stateSets.size(); i++) {
            // StateListDrawable picks the first entry whose state set matches, so states added
            // earlier take priority over later ones.
            stateList.addState(stateSets.get(i), stateDrawables.get(i));
        }
        // An empty state set matches any state, so the default must come last, or it would hide
        // every entry after it.
        stateList.addState(new int[0], defaultDrawable);
        return stateList;
    }

    public void applyTo(View view) {
        view.setBackground(build());
    }
}
