package com.jalnoren.app;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches a screen as a finger does: a control must show with a size, its centre must lie on the
 * screen, and a touch on it must reach it (not a view lying over all of it).
 */
final class Touch {

    /** The faults of every control and every text that shows in the window of view. */
    static List<String> faults(View view) {
        List<String> faults = new ArrayList<>();
        check(view.getRootView(), faults);
        return faults;
    }

    private static void check(View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        try {
            if (view.isClickable()) {
                reach(view);
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                onScreen(view);
            }
        } catch (AssertionError e) {
            faults.add(e.getMessage());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Touches the control where a touch reaches it, its centre first, and lets the click run. */
    static void tap(View view) {
        int[] at = reach(view);
        View root = view.getRootView();
        root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, at));
        root.dispatchTouchEvent(event(MotionEvent.ACTION_UP, at));
        ShadowLooper.idleMainLooper();
    }

    private static int[] onScreen(View view) {
        String name = name(view);
        // a view in a scrolling parent is scrolled to first, as a finger would
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        assertTrue(name + " is 0 px: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        at[0] += view.getWidth() / 2;
        at[1] += view.getHeight() / 2;
        assertTrue(name + " is off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight());
        return at;
    }

    /** The first point of the control, its centre first, where a touch reaches it. */
    private static int[] reach(View view) {
        int[] centre = onScreen(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View first = null;
        for (int i = -1; i < 9; i++) {
            int[] point = i < 0 ? centre : new int[] {at[0] + view.getWidth() * (1 + 2 * (i % 3)) / 6,
                    at[1] + view.getHeight() * (1 + 2 * (i / 3)) / 6};
            root.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, point));
            View target = root;
            for (Object t; target instanceof ViewGroup && (t = ReflectionHelpers.getField(target, "mFirstTouchTarget")) != null; ) {
                target = ReflectionHelpers.getField(t, "child");
            }
            root.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, point));
            View up = target;
            while (up != view && up.getParent() instanceof View) {
                up = (View) up.getParent();
            }
            if (up == view) {
                return point;
            }
            first = first == null ? target : first;
        }
        throw new AssertionError(name(view) + " is not reached by a touch: " + name(first) + " takes it");
    }

    private static MotionEvent event(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, at[0], at[1], 0);
    }

    private static String name(View view) {
        String id;
        try {
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException e) {
            id = "";
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text + " in "
                + view.getContext().getClass().getSimpleName();
    }
}
