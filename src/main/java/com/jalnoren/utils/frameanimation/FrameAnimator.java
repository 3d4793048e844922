/*
 * Builds FrameAnimationRunner instances from a typed-array resource that lists the frame
 * drawables. It also keeps one lazily created shared instance, whose delay and fps fields
 * configure() sets. create() takes its own fps argument and does not read those fields.
 */
package com.jalnoren.utils.frameanimation;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.app.App;

/**
 * 序列帧动画工具类
 */
public class FrameAnimator {

    public int fps = 58;// 动画默认速度
    private int delay = 0;
    private static FrameAnimator instance;

    /**
     * description:加载帧资源
     */
    private static int[] loadFrameIds(int id) {
        Resources res = App.get().getResources();
        TypedArray array = res.obtainTypedArray(id);
        int[] ids = new int[array.length()];
        for (int i = 0, c = ids.length; i < c; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * description: 创建动画播放器
     */
    public static FrameAnimationRunner create(ImageView imageView, int resourceId, int fps) {
        int[] frameIds = loadFrameIds(resourceId);
        return new FrameAnimationRunner(imageView, frameIds, fps);
    }

    /**
     * Creates the shared instance on the first call without locking, then overwrites delay and fps
     * on every call.
     */
    public static FrameAnimator configure(int delay, int fps) {
        if (instance == null) {
            instance = new FrameAnimator();
        }
        instance.setParams(delay, fps);
        return instance;
    }

    public void setParams(int delay, int fps) {
        this.delay = delay;
        this.fps = fps;
    }

    /**
     * description: 动画监听接口
     */
    public interface FrameAnimationListener {
        void onFrameChanged(int resId, Bitmap bm);

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
