/*
 * Lets the user drag a horizontal RecyclerView past its first or last item, then springs it back
 * on release. dispatchTouchEvent checks each touch against the child bounds saved in onLayout. It
 * asks canPullDown or canPullUp whether the list sits at its start or end, and if so shifts the
 * child by a damped share of the finger travel and cancels the child's own handling. recoverLayout
 * restores the layout and animates the translation back to zero, and a ScrollListener hears each
 * offset. The first child must be a RecyclerView with a LinearLayoutManager, or the casts throw.
 */
package com.ralbetec.jalnoren.baseservice.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OverScrollLayout extends FrameLayout {
    /**
     * 阻尼系数
     */
    private static final float DAMPING_COEFFICIENT = 0.3f;

    /**
     * 动画时间
     */
    private static final float ANIM_TIME = 0.5f;

    /**
     * Child bounds from the last layout pass; drags offset from these and recover to them, and
     * touches outside their left and right edges are not tracked.
     */
    private Rect original = new Rect();

    private RecyclerView childView;

    private boolean isMoved = false;

    /**
     * X where the drag measurement starts; it is moved along while the list is not at an end, so
     * the offset counts only travel past the end.
     */
    private float startXpos;

    private boolean isSuccess = false;

    /**
     * When false, touches pass straight through and canScrollHorizontally reports false.
     */
    private boolean isScrollHorizontally = true;

    private ScrollListener mScrollListener;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Taken once after inflation, so the RecyclerView must be the first child declared in XML.
        childView = (RecyclerView) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        original.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!isScrollHorizontally) return super.dispatchTouchEvent(ev);
        // Touches at or beyond the child's horizontal edges end any drag in progress and reach the
        // children unchanged.
        if (ev.getX() >= original.right || ev.getX() <= original.left) {
            if ( isMoved ) {
                recoverLayout();
            }
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                startXpos = ev.getX();

                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Other actions, such as a second pointer or cancel, skip the overscroll logic.
                return super.dispatchTouchEvent(ev);
        }
        //抬起时不再计算移动距离，直接判断是否需要复位
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            // Example: down at 200 and move to 300 give difXpos 100; if the list is at its start,
            // distance is 30 and the child is laid out 30 px to the right.
            int difXpos = (int) (ev.getX() - startXpos);

            boolean pullDown = difXpos > 0 && canPullDown();

            boolean pullUp = difXpos < 0 && canPullUp();

            // Before taking over, the children get a cancel so their own press or scroll stops,
            // and the move is consumed here.
            if (pullDown || pullUp) {
                //取消子控件的事件传递
                cancelChild(ev);
                int distance = (int) (difXpos * DAMPING_COEFFICIENT);
                childView.layout(original.left + distance, original.top,
                        original.right + distance, original.bottom);
                if(mScrollListener != null) mScrollListener.onScroll(distance);
                isMoved = true;
                isSuccess = false;
                return true;
            } else {//上拉 下拉都未到头
                // Moving the start here makes the later offset measure only from where the list
                // reached its end.
                startXpos = ev.getX();
                isMoved = false;
                isSuccess = true;
            }
        }
        // Only an ACTION_UP after a drag arrives here with isMoved set; it springs back and
        // consumes the up.
        if(isMoved) {
            isMoved = false;
            recoverLayout();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否 可以下拉
     */
    private boolean canPullDown() {
        boolean isTop = false;
        LinearLayoutManager layoutManager = (LinearLayoutManager)childView.getLayoutManager();
        //这句话的意思是 是否找到了 落在屏幕的第一个item是table的第一个item，true：则移动到了顶部
        boolean firstItem = layoutManager.findFirstVisibleItemPosition() == 0 ;
        //判断子控件是否在布局顶部
        int childTop = childView.getChildCount() > 0 ? childView.getChildAt(0).getLeft() : 0;
        // At the start when position 0 is visible or the adapter is empty, and the first child's
        // left edge is not cut off.
        if ((firstItem || childView.getAdapter().getItemCount() == 0) && childTop >= 0) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 判断是否可以上划
     */
    private boolean canPullUp() {
        boolean isBottom = false;
        //判断布局是否填充满全屏
        int itemCount = childView.getAdapter().getItemCount() ;
        int lastItem = itemCount - 1 ;
        //此方法是 找到可见item的最后一个角标下标
        int lastVisibleItem = ((LinearLayoutManager)childView.getLayoutManager()).findLastVisibleItemPosition();
        // With an empty list both sides are -1 and this passes, but the child index below becomes
        // -1, getChildAt returns null, and the pull is refused.
        if(lastVisibleItem >= lastItem){
            //通过屏幕最后可见位置的item 减去第一个固定位置的item
            //得到当前可见位置的有内容的最后一个item的角标下标
            int dealyChildCount = ((LinearLayoutManager)childView.getLayoutManager()).findFirstVisibleItemPosition() ;
            int childCount = childView.getChildCount() - 1 ;
            int showPosition = lastVisibleItem - dealyChildCount ;
            //取得当前可见item下标,和最后一个下标进行比较，看是不是等于最后一个
            int realPositio = Math.min(showPosition , childCount) ;
            //通过下标得到view
            View bootoView = childView.getChildAt(realPositio) ;
            // At the end only if that child's right edge fits inside the RecyclerView's width.
            if(bootoView != null && bootoView.getRight() <= childView.getRight() - childView.getLeft()){
                isBottom = true ;
            }
        }
        return isBottom ;
    }

    /**
     * 传递事件
     */
    private void cancelChild(MotionEvent ev) {
        //发送cancel 取消子view原有的动作,向下传递事件
        ev.setAction(MotionEvent.ACTION_CANCEL);
        // The action is changed on the event object itself, so the caller's event reads
        // ACTION_CANCEL afterwards.
        super.dispatchTouchEvent(ev);
    }

    /**
     * 回到原位
     */
    private void recoverLayout() {
        float distance = childView.getLeft() - original.left;

        // The animation runs from the current drag offset, for example 30 px, down to zero.
        ValueAnimator animator = ValueAnimator.ofFloat(distance, 0.0f);
        animator.setDuration((long) Math.abs(distance * OverScrollLayout.ANIM_TIME));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                childView.setTranslationX((int) value);
                if(mScrollListener != null) mScrollListener.onScroll((int) value);
            }
        });
        animator.start();

        // Runs right after start, so the layout jumps back at once while the translation, starting
        // at the same offset, hides the jump.
        childView.layout(original.left, original.top, original.right, original.bottom);
        isMoved = false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return isScrollHorizontally;
    }

    public void setScrollHorizontally(boolean b) {
       isScrollHorizontally = b;
    }

    public void setScrollListener(ScrollListener listener){
        mScrollListener = listener;
    }

    /**
     * Receives the child's offset in px while dragging and during spring-back; positive means
     * shifted right.
     */
    public interface ScrollListener{
        void onScroll(int distance);
    }

}
