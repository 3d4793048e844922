/*
 * Turns raw touch events into two callbacks. onTouch(v, pressed) fires once on entering the
 * pressed state and once on leaving it. onClick(v) fires on an up event inside the view when no
 * movement beyond the system touch slop came before it. With hollow support on, only touches over
 * non-transparent pixels of the view's drawing cache count as inside, and the listener returns
 * false for all others.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralbetec.jalnoren.base.AppContextHolder;

public abstract class OnTouchNClickListener implements View.OnTouchListener {
    private static final int TOUCH_STATE_REST = 0; //空闲状态
    private static final int TOUCH_STATE_SCROLLING = 1; //移动状态
    private int mTouchState = TOUCH_STATE_REST; //当前触摸状态

    private float mLastMotionX; //上次x坐标
    private float mLastMotionY; //上次y坐标
    private float mActionDownX; //按下时的x坐标
    private float mActionDownY; //按下时的y坐标
    /**
     * 现阶段判断的标准是移动的距离
     */
    private int mTouchSlop; //触动距离，在此距离内，作出判断

    private boolean mOnTouch = false;

    public OnTouchNClickListener() {
        mTouchSlop = ViewConfiguration.get(AppContextHolder.getContext()).getScaledTouchSlop();
    }

    private boolean isPointOnResource(Bitmap bitmap, float point_x, float point_y, int view_width, int view_height) {
        if (null == bitmap || point_x < 0 || point_y < 0)
            return false;
        // Maps view coordinates onto the bitmap: a 200x100 cache on a 400x200 view gives a ratio
        // of 0.5, so a touch at (300, 50) samples pixel (150, 25).
        float width_ratio = bitmap.getWidth() * 1.0f / view_width;
        float height_ratio = bitmap.getHeight() * 1.0f / view_height;
        int x = (int) (point_x * width_ratio);
        int y = (int) (point_y * height_ratio);
        // Only the alpha byte is tested, so any pixel with nonzero alpha counts as a hit.
        return x < bitmap.getWidth() && y < bitmap.getHeight() && ((bitmap.getPixel(x, y) & 0xff000000) != 0);
    }

    private boolean isPointOnView(View view, float point_x, float point_y) {
        if (null == view) {
            return false;
        }
        try {
            // The drawing cache is enabled only for this read and is turned off again right after
            // it.
            view.setDrawingCacheEnabled(true);
            boolean value = isPointOnResource(view.getDrawingCache(), point_x, point_y, view.getWidth(), view.getHeight());
            view.setDrawingCacheEnabled(false);
            return value;
        } catch (Exception ex) {
            // If an error happens, return true
            ex.printStackTrace();
            // On failure the point counts as inside, so the press and click still go through.
            return true;
        }
    }

    protected abstract void onTouch(View v, boolean pressed);

    protected abstract void onClick(View v);

    private boolean mSupportHollow;

    public OnTouchNClickListener(boolean supportHollow) {
        this();
        mSupportHollow = supportHollow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float x, y;

        x = event.getX();
        y = event.getY();

        // MOVE事件用来计算是否发生滑动事件
        if (action == MotionEvent.ACTION_MOVE) {
            // Zero marks an unset coordinate, because all four are reset to 0 after a gesture; the
            // first move after a reset seeds them from its own position.
            if (mLastMotionX == 0) {
                mLastMotionX = x;
            }
            if (mLastMotionY == 0) {
                mLastMotionY = y;
            }
            if (0 == mActionDownX) {
                mActionDownX = x;
            }
            if (0 == mActionDownY) {
                mActionDownY = y;
            }

            // Per-event step on each axis: with a slop of 24, a move from (100,100) to (130,105)
            // gives dx 30 and dy 5, which switches to scrolling and later suppresses onClick.
            int dx = (int) Math.abs(mLastMotionX - x);
            int dy = (int) Math.abs(mLastMotionY - y);

            //判断X轴是否移动到滑动状态
            if ((dx > dy) && (dx > mTouchSlop)) {
                mTouchState = TOUCH_STATE_SCROLLING;
            }
            //判断Y轴是否移动到滑动状态
            if ((dy > dx) && (dy > mTouchSlop)) {
                mTouchState = TOUCH_STATE_SCROLLING;
            }
            //判断离动作开始的地方移动距离
            if (Math.abs(x - mActionDownX) > mTouchSlop || Math.abs(y - mActionDownY) > mTouchSlop) {
                // Also catches slow drags whose single steps stay under the slop but whose total
                // distance from the down point exceeds it.
                mTouchState = TOUCH_STATE_SCROLLING;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // DOWN事件
            mActionDownX = x;
            mActionDownY = y;
        }

        mLastMotionX = x;
        mLastMotionY = y;

        // 计算点击事件是否在可视区域内
        boolean isPointInView = true;
        if (mSupportHollow) {
            isPointInView = isPointOnView(v, x, y);
        }

        // mOnTouch keeps the pressed callbacks paired, so repeated moves inside the view do not
        // resend onTouch(v, true).
        if (isPointInView && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (!mOnTouch) {
                mOnTouch = true;
                onTouch(v, true);
            }
        } else if (mOnTouch) {
            mOnTouch = false;
            onTouch(v, false);
        }

        //按下并且抬起，回调onClick
        if (isPointInView && action == MotionEvent.ACTION_UP) {
            //判断是否为空闲状态（也就是不是移动状态）
            if (mTouchState == TOUCH_STATE_REST) {
                onClick(v);
            }
        }
        // 离开可视区域、抬起或取消时重置状态
        if (!isPointInView || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Leaving the visible area also clears the scroll state, so after moving back in, an
            // up event can still produce a click.
            mTouchState = TOUCH_STATE_REST;
            mLastMotionX = 0;
            mLastMotionY = 0;
            mActionDownX = 0;
            mActionDownY = 0;
        }

        // Returning false tells the view that the listener did not consume the event, so the
        // view's own handling runs for it.
        return isPointInView;
    }
}
