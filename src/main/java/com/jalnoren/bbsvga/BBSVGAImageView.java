/*
 * Wraps the SVGA player to play one asset path at a time, optionally as a queue of AnimationSteps
 * that each loop from a frame a set number of times. setResourcePath starts an asynchronous decode
 * through VideoCache, and ParseCallback installs the result only if the path still matches, then
 * seeks to the current step's frame or frame 0. The player's frame events arrive in onStep, which
 * counts a repeat at each step's startFrame, jumps back to the step's frame while repeats remain,
 * and pops the next step when they run out. State changes are reported to an optional Callback2,
 * and when the queue is exhausted the view resets itself.
 */
package com.jalnoren.bbsvga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.net.MalformedURLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *
 * 描述：帧序列动画播放
 */
public class BBSVGAImageView extends SVGAImageView implements SVGACallback {


    public BBSVGAImageView(@Nullable Context context) throws MalformedURLException {
        this(context, null);
    }

    public BBSVGAImageView(@Nullable Context context, @Nullable AttributeSet attrs) throws MalformedURLException {
        super(context, attrs);
        // Frames are kept after stop and after detach by default; setAutoClear switches both.
        setClearsAfterDetached(false);
        setClearsAfterStop(false);
        // Passes this view as the player's SVGACallback, because it is not a Callback2, so frame,
        // repeat and finish events come back into onStep, onRepeat and onFinished below.
        setCallback(this);
    }

    /**
     * 当前的播放资源路径
     */
    private String resourcePath;
    /**
     * 是否正在播放
     */
    private boolean playing = false;
    /**
     * 是否正在加载图片数据
     */
    private boolean loadingResource = false;
    /**
     * 资源动画数据
     */
    private SVGAVideoEntity videoEntity;
    /**
     * 是否为首次到达第0帧
     */
    private boolean firstFrame = true;
    /**
     * 是否要在不使用时自动清除资源
     */
    private boolean autoClear = false;
    /**
     * 待播放的步骤队列
     */
    private List<AnimationStep> stepQueue;
    /**
     * 当前的播放步骤
     */
    private AnimationStep currentStep;
    /**
     * 状态变更回调
     */
    private Callback2 callback;

    /**
     * 播放新资源
     */
    public void playResource(String assetsPath) {
        // Same as playResourcePath with start set, so playback begins once the entity is ready.
        playResourcePath(assetsPath, true);
    }

    public void playResourceWithSteps(String assetsPath, List<AnimationStep> steps) {
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }
        // The lists are compared by identity, so passing the same list instance again skips
        // requeueing and only replays the resource. currentStep is cleared first so that
        // advanceQueue does not keep the old step because of its remaining repeats.
        if (this.stepQueue != steps) {
            this.currentStep = null;
            // The list is held, not copied, and advanceQueue removes steps from it, so the
            // caller's list shrinks as steps start.
            this.stepQueue = steps;
            advanceQueue();
        }
        playResourcePath(assetsPath, true);
    }

    public void playSteps(List<AnimationStep> steps) {
        // Reuses the current path, which is null after reset, so in that case the call returns
        // without doing anything.
        playResourceWithSteps(this.resourcePath, steps);
    }

    /**
     * 将当前播放的步骤只展示1次
     */
    public void limitCurrentStepRepeat() {
        // An endless step (-1) also becomes 1, so at the next judging frame its count drops to 0
        // and the step ends.
        if (this.currentStep != null && this.currentStep.repeatCount != 0) {
            this.currentStep.repeatCount = 1;
        }
    }

    /**
     * 从开始播放
     *
     * @param newPath 新资源路径
     * @param start   是否开始播放
     */
    public void playResourcePath(String newPath, boolean start) {
        // playing is recorded before loading so that ParseCallback knows whether to start playback
        // or only show frame 0 when decoding finishes.
        this.playing = start;
        setResourcePath(newPath);
    }


    /**
     * 清理当前的资源
     */
    public void reset() {
        // resourcePath is cleared so a later setResourcePath with the same path decodes again
        // instead of resuming; loadingResource is left as it is.
        playing = false;
        super.stopAnimation();
        videoEntity = null;
        resourcePath = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the entity and path whatever autoClear is set to.
        reset();
    }

    public void showCurrentFrame() {
        if (videoEntity == null) {
            return;
        }
        playing = true;
        // Unlike resumeAnimation, with no step this seeks to frame 0 rather than continuing from
        // the current position.
        if (this.currentStep != null) {
            stepToFrame(currentStep.frame, true);
        } else {
            stepToFrame(0, true);
        }
    }

    public void pausePlayback() {
        playing = false;
        super.pauseAnimation();
    }

    public void resumeAnimation() {
        if (videoEntity == null) {
            return;
        }
        playing = true;
        // With a step active, resuming restarts from the step's first frame, and onStep relies on
        // this to loop a step.
        if (this.currentStep != null) {
            stepToFrame(currentStep.frame, true);
        } else {
            // With no step, the player's normal animation simply continues.
            playAnimation();
        }
    }

    private void playAnimation() {
        if (videoEntity == null) {
            return;
        }
        super.startAnimation();
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        // autoClear also turns the cache off in ParseTask, so such views decode their asset on
        // every load.
        setClearsAfterDetached(this.autoClear);
        setClearsAfterStop(this.autoClear);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * 设置资源动画数据路径<br>
     * 已经播放相同资源时不会启动新的播放
     */
    public void setResourcePath(String newPath) {
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        // While a decode of the same path is in flight, the request is dropped. The flag is
        // cleared only by ParseCallback.
        if (loadingResource && TextUtils.equals(this.resourcePath, newPath)) {
            return;
        }
        // When the same path is already decoded, nothing is reloaded, and playback resumes only if
        // the request asked to start.
        if (videoEntity != null && TextUtils.equals(this.resourcePath, newPath)) {
            if (playing) {
                resumeAnimation();
            }
            return;
        }
        // For a new path the old entity is dropped, firstFrame is rearmed so the next frame 0
        // reports isFirst as true, and the flag blocks repeat requests for this path until the
        // decode answers.
        videoEntity = null;
        this.resourcePath = newPath;
        firstFrame = true;
        loadingResource = true;
        // ParseTask captures this path so that a late result for an older path can be told apart.
        ThreadManager.run(new ParseTask(this, resourcePath));
    }

    /**
     * 若当前步骤仍有剩余重复次数，则只再播放一次。参数未被使用
     *
     * @see AnimationStep
     */
    public void setCurrentStep(String repeatCount) {
        if (this.currentStep == null || this.currentStep.repeatCount == 0) {
            return;
        }
        this.currentStep.repeatCount = 1;
    }

    /**
     * 获取下一个步骤，若当前步骤有效且在循环中，则不播放下一个步骤
     *
     * @return 是否播放下一个步骤
     */
    private boolean advanceQueue() {
        // A step with repeats left, including an endless -1, keeps playing and the method returns
        // false. Otherwise the head of the list is removed and played from its frame, and an empty
        // or null list leaves currentStep null.
        if (this.currentStep != null && this.currentStep.repeatCount != 0) {
            return false;
        }
        if (this.stepQueue != null && this.stepQueue.size() != 0) {
            this.currentStep = this.stepQueue.remove(0);
            resumeAnimation();
            return true;
        } else {
            this.currentStep = null;
            return false;
        }
    }

    /**
     * Player pauses are not forwarded to Callback2.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onRepeat() {
        if (callback != null) {
            callback.onRepeat();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        // isFirst is true only the first time the step's frame is hit, since notifyOnFrame is then
        // cleared for good, so later loops back to this frame report false.
        if (currentStep != null) {
            if (frame == currentStep.frame) {
                if (callback != null) {
                    callback.onStepChanged(currentStep, currentStep.notifyOnFrame);
                }
                currentStep.notifyOnFrame = false;
            }
        } else {
            // Without steps, frame 0 is reported, and isFirst is true only the first time after
            // each new resource.
            if (frame == 0) {
                if (callback != null) {
                    callback.onStepChanged(null, firstFrame);
                }
                firstFrame = false;
            }
        }
        //如果当前步骤对象为空，则跳出。
        if (currentStep == null) {
            return;
        }
        //若当前帧未到达该步骤的判定帧，或未设置判定帧，则跳出
        if (frame < currentStep.startFrame || currentStep.startFrame == -1) {
            return;
        }
        //如果当前步骤内的播放次数等于-1，则无限循环播放
        if (currentStep.repeatCount == -1) {
            if (callback != null) {
                callback.onStepProgress(currentStep);
            }
            // For an endless step the count is left unchanged and playback jumps back to the
            // step's frame.
            resumeAnimation();
            return;
        }
        //同一个播放点循环播放次数自减
        currentStep.repeatCount--;
        // Example: frame 10, startFrame 30, repeatCount 2. At frame 30 the count becomes 1,
        // onStepProgress fires and playback jumps back to frame 10; the next time frame 30 comes
        // the count becomes 0, onStepEnd fires and the queue advances.
        if (currentStep.repeatCount > 0) {
            if (callback != null) {
                callback.onStepProgress(currentStep);
            }
            resumeAnimation();
        } else {
            if (callback != null) {
                callback.onStepEnd(currentStep);
            }
            // With no next step, reset drops the entity and path, so a later play reparses.
            // The callback's onFinished fires here too, separately from the player's own onFinished.
            if (!advanceQueue()) {
                this.reset();
                if (this.callback != null) {
                    callback.onFinished();
                }
            }
        }
    }

    /**
     * Captures the view and the requested path. run asks VideoCache for the entity and bypasses
     * the cache when the view has autoClear on.
     */
    private static class ParseTask implements Runnable {
        final BBSVGAImageView view;
        final String path;

        ParseTask(BBSVGAImageView v, String p) {
            this.view = v;
            this.path = p;
        }

        @Override
        public void run() {
            // 加载缓存
            VideoCache.getInstance().load(path, new ParseCallback(this), !view.autoClear);
        }
    }

    private static class ParseCallback implements SVGAParser.ParseCompletion {
        final ParseTask parentTask;

        ParseCallback(ParseTask task) {
            this.parentTask = task;
        }

        @Override
        public void onComplete(@NotNull SVGAVideoEntity entity) {
            // The flag is cleared whether or not the result is still wanted.
            parentTask.view.loadingResource = false;
            if (!TextUtils.equals(parentTask.path, parentTask.view.resourcePath)) {
                // 资源路径已变更
                return;
            }
            // The entity is stored both in the player and in videoEntity, and later play calls
            // test videoEntity to know the resource is ready.
            entity.setAntiAlias(true);
            parentTask.view.setVideoItem(entity);
            parentTask.view.videoEntity = entity;
            if (parentTask.view.playing) {
                AnimationStep step = parentTask.view.currentStep;
                if (step != null) {
                    parentTask.view.stepToFrame(step.frame, true);
                } else {
                    parentTask.view.stepToFrame(0, true);
                }
            } else {
                // When not playing, frame 0 is shown without starting the animation.
                parentTask.view.stepToFrame(0, false);
            }
        }

        @Override
        public void onError() {
            parentTask.view.loadingResource = false;
            if (!TextUtils.equals(parentTask.path, parentTask.view.resourcePath)) {
                // 资源路径已变更
                return;
            }
            // The entity stays null and loading is off, so asking for the same path again starts a
            // fresh decode.
            parentTask.view.videoEntity = null;
        }
    }

    /**
     * Only onRepeat has to be implemented. The other hooks default to doing nothing.
     */
    public static abstract class Callback2 {
        /**
         * 播放完成后的回调
         */
        public void onFinished() {
        }

        /**
         * 播放重复1次的回调
         */
        public abstract void onRepeat();

        /**
         * 每一个播放步骤改变后的回调
         *
         * @param newStep 新的步骤对象，可能为null
         * @param isFirst 是否为首次回调
         */
        public void onStepChanged(AnimationStep newStep, boolean isFirst) {
        }

        /**
         * 步骤重复播放一次后的回调，此处的repeatCount为剩余次数，无限循环时为-1
         *
         * @param step 步骤对象
         */
        public void onStepProgress(AnimationStep step) {
        }

        /**
         * 一个播放步骤的重复次数用尽后的回调
         *
         * @param step 步骤对象
         * @apiNote 此处的repeatCount不大于0
         */
        public void onStepEnd(AnimationStep step) {
        }
    }
}
