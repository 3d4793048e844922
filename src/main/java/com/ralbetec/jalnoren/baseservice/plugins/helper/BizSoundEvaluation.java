/*
 * Default speech-evaluation module for BaseManagerTemplate, in which one shared instance supplies
 * itself as the default module and names itself. The enable and exist checks are deferred to
 * PluginModuleChecker. Every action, from resource download through init, recording and playback
 * to release, is empty. Every query gives a negative or empty answer.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.soundevaluation.EvaluationCallback;
import com.ralbetec.jalnoren.baseservice.plugins.soundevaluation.ISoundEvaluation;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *  语音测评默认实现
 */
public class BizSoundEvaluation extends BaseManagerTemplate<ISoundEvaluation> implements ISoundEvaluation {

    private static final BizSoundEvaluation INSTANCE = new BizSoundEvaluation();

    public static ISoundEvaluation getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizSoundEvaluation getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_SoundEvaluation";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public void downloadOffLineResource() {

    }

    /**
     * False here, and downloadOffLineResource also does nothing, so a caller that checks before
     * downloading keeps seeing the resource as absent.
     */
    @Override
    public boolean isOffLineResourceExist() {
        return false;
    }

    @Override
    public void init(@NotNull String text) {

    }

    /**
     * This overload never calls back, so callers get no evaluation result from this default.
     */
    @Override
    public void init(@NotNull String text,@Nullable EvaluationCallback callback) {

    }

    @NotNull
    @Override
    public String getSoundPath() {
        return "";
    }

    @Override
    public boolean isEnable() {
        return false;
    }

    @Override
    public boolean isHasRecordPermission() {
        return false;
    }

    @Override
    public void requestRecordAudioPermission() {

    }

    @Override
    public void playBack() {

    }

    @Override
    public void stopPlayBack() {

    }

    @Override
    public void start(@NotNull String text) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void release() {

    }
}
