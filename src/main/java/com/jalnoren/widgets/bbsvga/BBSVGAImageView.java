/*
 * Plays an SVGA animation as a queue of frame-range steps. A path given to play, requestPlay or
 * playSteps is loaded by a LoadTask, and LoadCompletion installs the entity and seeks to the
 * current step's start frame when a play is pending. Frame updates arrive in onStep, which loops a
 * step until its repeat count runs out, then takes the next step from the playlist, or resets and
 * reports the end when none is left. The loading, playPending and resourcePath fields are shared
 * with the load classes through the static accessors at the bottom.
 */
package com.jalnoren.widgets.bbsvga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.net.MalformedURLException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BBSVGAImageView extends SVGAImageView implements SVGACallback {
    private SVGAVideoEntity videoEntity;
    private PlaybackListener callback;
    private Step currentStep;
    private List<Step> playlist;
    /**
     * When true, the player clears after stop and detach, and loads skip the shared cache.
     */
    private boolean autoClear = false;
    /**
     * A finishing load plays only if this is still true; otherwise it just shows frame 0.
     */
    private boolean playPending = false;
    /**
     * True while a load started here has not completed or failed, so the same path is not loaded
     * twice.
     */
    private boolean loading = false;
    private String resourcePath;

    /**
     * Makes the first frame-0 report with no current step carry start=true; each new load sets it
     * again.
     */
    private boolean firstStepPending = true;

    public BBSVGAImageView(@Nullable Context context) throws MalformedURLException {
        this(context, null);
    }

    public BBSVGAImageView(@Nullable Context context, @Nullable AttributeSet attrs) throws MalformedURLException {
        super(context, attrs);
        setClearsAfterDetached(false);
        setClearsAfterStop(false);
        // Passes the view itself as the player's SVGACallback so frame updates reach onStep.
        setCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the path here makes LoadCompletion drop any load still in flight.
        reset();
    }

    public abstract static class PlaybackListener {
        public abstract void onRepeat();

        public void onStepCompleted(Step step){};
        public void onStepFrame(Step step, boolean start){};
        public void onStepLooped(Step step){};
        public void onPlaybackFinished(){};
    }

    public void setCallback(PlaybackListener callback) {
        this.callback = callback;
    }


    /**
     * Example: a step with frame 10, endFrame 30 and repeatCount 2 reaches frame 30, the count
     * drops to 1, onStepLooped fires and play jumps back to 10; at 30 again the count hits 0,
     * onStepCompleted fires and advance takes the next step, or reset and onPlaybackFinished run
     * when the playlist is empty.
     */
    @Override
    public void onStep(int i, double v) {
        if (currentStep != null) {
            if (i == currentStep.frame) {
                if (callback != null) {
                    // start is true only the first time this step's start frame is reached; later
                    // loops report false.
                    callback.onStepFrame(currentStep, currentStep.needsCallback);
                }
                currentStep.needsCallback = false;
            }
        } else if (i == 0) {
            if (callback != null) {
                callback.onStepFrame(null, firstStepPending);
            }
            firstStepPending = false;
        }
        // 到达步骤结束帧时，按剩余次数循环或切换到下一个步骤（-1 表示无限循环）
        if (currentStep != null) {
            boolean reachedEndFrame = i >= currentStep.endFrame;
            // An endFrame of -1 never ends the step; using >= also ends it if the exact end frame
            // is skipped.
            if (currentStep.endFrame != -1 && reachedEndFrame) {
                int repeatCount = currentStep.repeatCount;
                if (repeatCount == -1) {
                    if (callback != null) {
                        callback.onStepLooped(currentStep);
                    }
                    playFromCurrentStep();
                } else {
                    // A starting count of 0 drops to -1 here and counts as done, so the step plays
                    // once.
                    repeatCount--;
                    currentStep.repeatCount = repeatCount;
                    if (repeatCount <= 0) {
                        if (callback != null) {
                            callback.onStepCompleted(currentStep);
                        }
                        boolean advanced = advance();
                        if (!advanced) {
                            reset();
                            if (callback != null) {
                                callback.onPlaybackFinished();
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onStepLooped(currentStep);
                        }
                        playFromCurrentStep();
                    }
                }
            }
        }
    }

    @Override
    public void onRepeat() {
        if (callback != null) {
            callback.onRepeat();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onPlaybackFinished();
        }
    }

    /**
     * Also decides whether LoadTask uses the shared cache: auto-clearing views load without it.
     */
    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        setClearsAfterDetached(autoClear);
        setClearsAfterStop(this.autoClear);
    }

    /**
     * Empty paths are ignored. With the same path already loaded it only resumes a pending play; a
     * different path drops the entity and starts a new LoadTask.
     */
    public void setResourcePath(String resourcePath) {
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        boolean same = TextUtils.equals(this.resourcePath, resourcePath);
        // While a load of the same path is in flight, the call is ignored.
        if (loading && same) {
            return;
        }
        if (videoEntity != null && same) {
            if (playPending) {
                playFromCurrentStep();
            }
            return;
        }
        videoEntity = null;
        this.resourcePath = resourcePath;
        firstStepPending = true;
        loading = true;
        ThreadManager.run(new LoadTask(this, resourcePath));
    }

    public void reset() {
        playPending = false;
        // currentStep and the playlist are kept, so a later load resumes the same step.
        super.stopAnimation();
        videoEntity = null;
        resourcePath = null;
    }

    /**
     * 从当前步骤的起始帧（无步骤时为第 0 帧）开始播放
     */
    public void replay() {
        if (videoEntity == null) {
            return;
        }
        playPending = true;
        if (currentStep != null) {
            stepToFrame(currentStep.frame, true);
        } else {
            stepToFrame(0, true);
        }
    }

    /**
     * 播放当前的动画步骤
     */
    public void playFromCurrentStep() {
        if (videoEntity == null) {
            return;
        }
        playPending = true;
        if (currentStep != null) {
            stepToFrame(currentStep.frame, true);
        } else {
            startIfReady();
        }
    }

    /**
     * 加载并播放指定资源
     * @param resourcePath 资源路径
     */
    public void play(String resourcePath) {
        requestPlay(resourcePath, true);
    }

    public void pausePlayback() {
        playPending = false;
        super.pauseAnimation();
    }

    /**
     * 结束当前步骤，跳转到下一个步骤
     */
    public void finishCurrentStep() {
        // A count of 1 drops to 0 at the next end frame, so the step completes there instead of
        // looping; an endless step (-1) ends the same way, and a count of 0 is left alone.
        if (currentStep != null && currentStep.repeatCount != 0) {
            currentStep.repeatCount = 1;
        }
    }

    public void queueSteps(List<Step> playlist) {
        playSteps(null, playlist);
    }

    public void playSteps(String resourcePath, List<Step> playlist) {
        // Compared by identity, so passing the same list object again does not restart it; a new
        // list clears the step and advance takes its head.
        if (this.playlist != playlist) {
            currentStep = null;
            this.playlist = playlist;
            advance();
        }
        if (TextUtils.isEmpty(resourcePath)) {
            return;
        }
        requestPlay(resourcePath, true);
    }

    /**
     * Moves on only when there is no step or the current one has used up its repeats. The step is
     * removed from the list given to playSteps, so that list is consumed as playback goes. False
     * means nothing was taken, which onStep treats as the end.
     */
    private boolean advance() {
        if (currentStep == null || currentStep.repeatCount == 0) {
            if (playlist == null || playlist.size() == 0) {
                currentStep = null;
                return false;
            } else {
                currentStep = playlist.remove(0);
                playFromCurrentStep();
                return true;
            }
        }
        return false;
    }

    public void requestPlay(String resourcePath, boolean playPending) {
        // Set before loading so a completing load, or an already loaded path, knows whether to
        // play.
        this.playPending = playPending;
        setResourcePath(resourcePath);
    }

    private void startIfReady() {
        if (videoEntity == null) {
            return;
        }
        super.startAnimation();
    }

    public void setCurrentStep(String name) {
        if (currentStep != null) {
            if (currentStep.repeatCount != 0) {
                currentStep.repeatCount = 1;
            }
        }
    }

    /**
     * These static accessors let LoadTask and LoadCompletion read and set the view's private
     * state.
     */
    static boolean isAutoClear(BBSVGAImageView imageView) {
        return imageView.autoClear;
    }

    static String getResourcePath(BBSVGAImageView imageView) {
        return imageView.resourcePath;
    }

    static boolean isPlayPending(BBSVGAImageView imageView) {
        return imageView.playPending;
    }

    static Step getCurrentStep(BBSVGAImageView imageView) {
        return imageView.currentStep;
    }

    static void setLoading(BBSVGAImageView imageView, boolean loading) {
        imageView.loading = loading;
    }

    static void setVideoEntity(BBSVGAImageView imageView, SVGAVideoEntity entity) {
        imageView.videoEntity = entity;
    }

}
