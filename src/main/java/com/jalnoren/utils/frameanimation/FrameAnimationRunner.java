/*
 * Plays a frame-by-frame animation on an ImageView by posting a Runnable to a Handler that, every
 * intervalMs, advances frameIndex through frameIds and draws the next frame. The constructor shows
 * frame 0 once to size a blank bitmap, and decodeOptions points inBitmap at it so later decodes
 * can reuse its memory. start() begins the loop, markStopped() lets the next tick end it and call
 * onAnimationEnd, and release() also drops the bitmap and removes pending ticks. The fields
 * running and posting are shared between the public calls and the posted loop, and start() only
 * posts a new loop when none is already scheduled.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.widgets.loading.BBLoadingLayout;

import java.lang.ref.SoftReference;

/**
 * 序列帧动画辅助类
 */
public class FrameAnimationRunner {

    /**
     * Holds the most recently decoded frame, or the blank sizing bitmap before the first tick; it
     * becomes null after a failed decode or release(), and from then on frames are drawn with
     * setImageResource.
     */
    private Bitmap bitmap = null;

    private Bitmap getCurrentBitmap() {
        return bitmap;
    }

    private void setCurrentBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * When true, playback ends after the last frame; when false, it wraps back to the first frame
     * and calls onAnimationRepeat.
     */
    private boolean stopAtEnd = true;

    public void setStopAtEnd(boolean stopAtEnd) {
        this.stopAtEnd = stopAtEnd;
    }

    /** 动画监听器 */
    private FrameAnimator.FrameAnimationListener listener;

    public void setAnimationListener(FrameAnimator.FrameAnimationListener listener) {
        this.listener = listener;
    }

    private final int[] frameIds;
    /**
     * The loop checks this on every tick and ends the animation once the reference has been
     * cleared.
     */
    private final SoftReference<ImageView> viewRef;
    /**
     * Integer division, so fps 58 gives 17 ms per frame and fps above 1000 gives 0; fps 0 throws
     * ArithmeticException.
     */
    private final int intervalMs;


    /**
     * Starts at -1 so that the first nextFrame() call lands on index 0.
     */
    private int frameIndex;
    private boolean running;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the runner must
     * be built on a thread that has one, and all ticks run there.
     */
    private final Handler handler = new Handler();

    public FrameAnimationRunner(ImageView imageView, int[] frameIds, int fps) {
        this.frameIds = frameIds;
        this.frameIndex = -1;
        this.viewRef = new SoftReference<>(imageView);
        this.running = false;
        this.posting = false;
        this.intervalMs = 1_000 / fps;

        /* get animation bounding box */
        imageView.setImageResource(this.frameIds[0]);
        // The cast requires the first frame to be a bitmap resource; its width, height and config
        // decide the reusable bitmap.
        Bitmap rawBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        bitmap = Bitmap.createBitmap(rawBitmap.getWidth(), rawBitmap.getHeight(), rawBitmap.getConfig());
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inBitmap = bitmap;
        // inBitmap reuse needs a mutable target, and inSampleSize 1 decodes each frame at full
        // size.
        decodeOptions.inMutable = true;
        decodeOptions.inSampleSize = 1;
    }

    /**
     * Returns the next resource id, or 0 to mark the end. With 3 frames the index goes 0, 1, 2,
     * then 3: if stopAtEnd is set, 0 is returned and the index stays at 3 until the loop resets
     * it; otherwise it wraps to 0 and the first frame is returned.
     */
    private int nextFrame() {
        this.frameIndex++;
        if (this.frameIndex >= this.frameIds.length) {
            if (stopAtEnd) {
                return 0;
            } else {
                this.frameIndex = 0;
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
        }
        return this.frameIds[this.frameIndex];
    }

    /**
     * True while a tick is scheduled; it prevents start() from posting a second loop.
     */
    private boolean posting;
    private final BitmapFactory.Options decodeOptions;

    public void release() {
        markStopped();
        try {
            BBLoadingLayout.Companion.printLog("onAnimationEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 清空Bitmap
        bitmap = null;
        // 清空消息队列
        if (handler != null){
            // Pending ticks are removed here, so the loop does not run again and does not reach
            // its own onAnimationEnd call.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * running is set before the posting check, so a loop that is still scheduled keeps going even
     * if markStopped() was called before its next tick.
     */
    public synchronized void start() {
        // 设置状态
        this.running = true;

        // 如果循环已在执行中，则不重复投递
        if (this.posting) return;

        Runnable updater = new Runnable() {
            public void run() {
                ImageView view = viewRef.get();

                // 如果动画已经结束,或动画View为空，则停止handler中的循环
                if (!running || view == null) {
                    // Cleared so that a later start() posts a fresh loop.
                    posting = false;
                    // 结束
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    return;
                }

                // 核心功能：循环发生的地方
                posting = true;

                // 如果图片已经在窗口中了才显示，否则不显示
                if (view.isShown()) {
                    int nextFrameId = nextFrame();

                    // 动画播放完了
                    if (nextFrameId == 0) {
                        // Reset so that a later start() replays from the first frame.
                        frameIndex = -1;
                        markStopped();
                        posting = false;
                        // 结束
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                        return;
                    }
                    Bitmap nextBitmap = null;
                    if (getCurrentBitmap() != null) {
                        try {
                            // Decodes into the reusable bitmap through decodeOptions.
                            nextBitmap =
                                    BitmapFactory.decodeResource(view.getResources(), nextFrameId, decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (nextBitmap != null) {
                            view.setImageBitmap(nextBitmap);
                        } else {
                            // Fallback when decoding fails: the frame is drawn from its resource
                            // and the old bitmap is recycled; the null stored below routes later
                            // frames through the else branch.
                            view.setImageResource(nextFrameId);
                            getCurrentBitmap().recycle();
                        }
                        BBLoadingLayout.Companion.printLog("start 1111");
                        BBLoadingLayout.Companion.printLog("start 2222");
                        setCurrentBitmap(nextBitmap);
                        BBLoadingLayout.Companion.printLog("start 3333");
                        // 回调监听
                        if (listener != null) {
                            listener.onFrameChanged(nextFrameId, nextBitmap);
                        }
                    } else {
                        view.setImageResource(nextFrameId);
                        // 回调监听
                        if (listener != null) {
                            listener.onFrameChanged(nextFrameId, null);
                        }
                    }
                }
                // 每次触发执行循环，动画都会递归地通过发送延迟消息来重复
                handler.postDelayed(this, intervalMs);
            }
        };
        handler.post(updater);
    }

    // 标记为停止状态
    public void markStopped() {
        running = false;
    }
}
