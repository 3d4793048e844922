/*
 * Keeps input fields visible when the soft keyboard changes the visible area, by watching global
 * layout passes on the first child of the activity's content frame. There are two independent
 * paths. The static assistActivity sets the child's layout height to the window's visible height.
 * The instance path, assist(decorView), instead shifts the child upward with margins so the
 * focused view sits above the keyboard. Both paths share mChildOfContent, frameLayoutParams and
 * usableHeightPrevious, and they act only when the measured height differs from the cached one.
 * clear() unregisters only the listener that assist() added and resets the shared state.
 */
package com.ralbetec.jalnoren.baseservice.logic;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容布局，避免键盘覆盖输入框
 */

public class AndroidBug5497Workaround {

    /**
     * The first child of android.R.id.content; resizing or shifting this view moves the whole page
     * layout.
     */
    private View mChildOfContent;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * Last usable height that was acted on. It starts at 0, so the first layout pass with a
     * nonzero height always triggers an adjustment.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * The instance is not kept here, but it stays reachable through the anonymous listener that is
     * registered on the view tree observer.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    /**
     * Used with assist() and clear(), which set up and tear down the margin-shifting path.
     */
    public AndroidBug5497Workaround() {
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                try {
                    possiblyResizeChildOfContent4WebView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // Height of the part of the child that is currently visible in root coordinates, which
        // shrinks when the keyboard covers it.
        mChildOfContent.getGlobalVisibleRect(r);
        return (r.bottom - r.top);

    }

    private int computeUsableHeight4WebView() {
        Rect r = new Rect();
        // The visible display frame leaves out window areas hidden by system UI such as the
        // keyboard; for example, a top of 80 and a bottom of 1200 give 1120.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {
        try {
            int usableHeightNow = computeUsableHeight();
            // Skips all work on the many layout passes that do not change the visible height.
            if (usableHeightNow != usableHeightPrevious) {
                // 获取根部局在屏幕上的高度
                int rootViewHeight = mChildOfContent.getRootView().getHeight();
                // 获取当前页面的焦点view，和他的高度、下部
                View currentFocus = mChildOfContent.findFocus();
                int[] location = new int[2];
                // If no view has focus, currentFocus is null. The margins are reset so the
                // content is no longer shifted.
                if (currentFocus == null) {
                    frameLayoutParams.topMargin = 0;
                    frameLayoutParams.bottomMargin = 0;
                    mChildOfContent.requestLayout();
                    usableHeightPrevious = usableHeightNow;
                    return;
                }
                currentFocus.getLocationOnScreen(location);
                int height = currentFocus.getHeight();
                // Distance from the focused view's bottom edge to the root's bottom. For example,
                // with a root of 2000, a focus top of 1500 and a height of 100, this gives 400.
                int viewBottom = rootViewHeight - location[1] - height;

                // 获取键盘高度，根部局高度减去当前可用高度即键盘高度
                int keyboardHeight = rootViewHeight - usableHeightNow - viewBottom;
                // Continuing that example, a usable height of 1100 gives 2000-1100-400 = 500, so
                // the page shifts up by 500; a usable height of 1800 gives -200, so the margins
                // reset.
                if (keyboardHeight > 0) {
                    // keyboard probably just became visible
                    frameLayoutParams.bottomMargin = keyboardHeight;
                    // A negative top margin paired with an equal bottom margin moves the child up
                    // without changing its height.
                    frameLayoutParams.topMargin = -keyboardHeight;
                } else {
                    // keyboard probably just became hidden
                    frameLayoutParams.topMargin = 0;
                    frameLayoutParams.bottomMargin = 0;
                }
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        } catch (Exception e) {
        }
    }

    private void possiblyResizeChildOfContent4WebView() {
        // mChildOfContent is null after clear(), so layout passes after that do nothing here.
        if (mChildOfContent != null) {
            int usableHeightNow = computeUsableHeight4WebView();
            if (usableHeightNow != usableHeightPrevious) {
                int rootViewHeight = mChildOfContent.getRootView().getHeight();
                int heightDifference = rootViewHeight - usableHeightNow;
                // The quarter-height threshold separates a keyboard from smaller insets. With a
                // root of 2000, a usable height of 1200 gives 800 > 500, so the height becomes
                // 1200; a usable height of 1900 gives 100, so it returns to 2000.
                if (heightDifference > rootViewHeight / 4) {
                    // keyboard probably just became visible
                    frameLayoutParams.height = rootViewHeight - heightDifference;
                } else {
                    // keyboard probably just became hidden
                    frameLayoutParams.height = rootViewHeight;
                }
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }
    }

    /**
     * 针对整个activity软键盘弹出、弹起导致的压缩画面layout的问题
     * 重新设置layoutParams
     *
     * @param decorView
     */
    public void assist(View decorView) {
        //1 重设全局根部局
        if (decorView == null) {
            return;
        }
        FrameLayout content = (FrameLayout) decorView.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        mChildOfContent.setClipToOutline(false);

        //Register layout assistance
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    possiblyResizeChildOfContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The listener is kept in a field so that clear() can remove exactly this instance.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        //Get FrameLayout.LayoutParams, in order to get width and height of the screen later
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * clear 返回页面以后正常使用
     */
    public void clear() {
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        mOnGlobalLayoutListener = null;
        mChildOfContent = null;
        // Resetting to 0 makes the next assist() adjust on its first layout pass.
        usableHeightPrevious = 0;
        frameLayoutParams = null;
    }


}
