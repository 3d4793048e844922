/*
 * Registers handlers in the "soundevaluation" group that forward commands to the
 * BizSoundEvaluation singleton: init, start, stop, cancel, playback, permission and
 * offline-resource actions. initRouteTable binds each action name to its handler through
 * BBRoute.addAction. Every handler checks isModuleEnable before it calls into the singleton. When
 * the module is off, command actions return a failure response, boolean queries return success
 * with false, and getSoundPath returns an empty JSON result. As a result, query callers cannot
 * tell a disabled module from a negative answer. The class holds no state of its own.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizSoundEvaluation;

/**
 * @desc 路由表
 */

public class SoundEvaluationTable {
    /**
     * Uses BBRoute.addAction, unlike the rest, video and wemedia tables, which register through
     * addIPCAction.
     */
    private static void addAction(String action, BBRouteFunction routeFunction) {
        BBRoute.addAction("soundevaluation", action, routeFunction);
    }

    public static BBRouteResponse cancel(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().cancel();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse downloadOffLineResource(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().downloadOffLineResource();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Returns an empty string instead of a failure when the module is off, so this action answers
     * with a JSON result on both paths.
     */
    public static BBRouteResponse getSoundPath(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getJsonResult("");
        }
        return BBRoute.getJsonResult(BizSoundEvaluation.getInstance().getSoundPath());
    }

    public static BBRouteResponse init(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        // TextUtils.isEmpty is true for both null and empty params, so both cases are passed to
        // init as an empty string and init never receives null from this route.
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            BizSoundEvaluation.getInstance().init("");
        } else {
            BizSoundEvaluation.getInstance().init(params);
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * Action names are matched as exact strings. requestRecordAudioPermssion is registered with
     * that spelling, and callers must send it as written.
     */
    public static void initRouteTable() {
        addAction("init", SoundEvaluationTable::init);
        addAction("isEnable", SoundEvaluationTable::isEnable);
        addAction("isHasRecordPermission", SoundEvaluationTable::isHasRecordPermission);
        addAction("requestRecordAudioPermssion", SoundEvaluationTable::requestRecordAudioPermssion);
        addAction("start", SoundEvaluationTable::start);
        addAction("stop", SoundEvaluationTable::stop);
        addAction("cancel", SoundEvaluationTable::cancel);
        addAction("playBack", SoundEvaluationTable::playBack);
        addAction("stopPlayBack", SoundEvaluationTable::stopPlayBack);
        addAction("release", SoundEvaluationTable::release);
        addAction("getSoundPath", SoundEvaluationTable::getSoundPath);
        addAction("downloadOffLineResource", SoundEvaluationTable::downloadOffLineResource);
        addAction("isOffLineResourceExist", SoundEvaluationTable::isOffLineResourceExist);
    }

    /**
     * Reports false rather than a failure when the module is off, so this action always answers
     * with a success carrying a boolean.
     */
    public static BBRouteResponse isEnable(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestSuccess(Boolean.FALSE);
        }
        return BBRoute.getRequestSuccess(Boolean.valueOf(BizSoundEvaluation.getInstance().isEnable()));
    }

    /**
     * Uses the same false-on-disabled rule as isEnable, so false can mean either no permission or
     * no module.
     */
    public static BBRouteResponse isHasRecordPermission(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestSuccess(Boolean.FALSE);
        }
        return BBRoute.getRequestSuccess(Boolean.valueOf(BizSoundEvaluation.getInstance().isHasRecordPermission()));
    }

    /**
     * A disabled module also reads as false here, the same as when the offline resource is
     * missing.
     */
    public static BBRouteResponse isOffLineResourceExist(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestSuccess(Boolean.FALSE);
        }
        return BBRoute.getRequestSuccess(Boolean.valueOf(BizSoundEvaluation.getInstance().isOffLineResourceExist()));
    }

    /**
     * Like the other command handlers, it returns success right after forwarding and does not
     * check any result from the singleton.
     */
    public static BBRouteResponse playBack(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().playBack();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Release is forwarded only when the module is enabled; otherwise the call is answered with
     * the failure message and nothing is released.
     */
    public static BBRouteResponse release(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().release();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse requestRecordAudioPermssion(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().requestRecordAudioPermission();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Checks params before the module, unlike most handlers here. With empty params and the module
     * off, the caller gets a parameter error rather than the failure message.
     */
    public static BBRouteResponse start(BBRouteRequest request) {
        String params = request.getParams();
        if (TextUtils.isEmpty(params)) {
            return BBRoute.getRequestParamError("");
        }
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        // The params string is passed through unparsed; this handler checks only that it is
        // non-empty.
        BizSoundEvaluation.getInstance().start(params);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stop(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().stop();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopPlayBack(BBRouteRequest request) {
        if (!BizSoundEvaluation.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("未实现ISoundEvaluation接口");
        }
        BizSoundEvaluation.getInstance().stopPlayBack();
        return BBRoute.getRequestSuccess();
    }
}
