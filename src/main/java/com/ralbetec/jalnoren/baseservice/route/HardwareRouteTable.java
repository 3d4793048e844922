/*
 * Exposes camera, vibration, sound playback and audio recording to route callers by registering
 * handlers under the module name "hardware" as IPC actions. Each handler reads its parameters from
 * the BBRouteRequest, checks them, and delegates to BizCamera, BizRecord,
 * MediaPlayerUtil.GameSound or BBDeviceUtil, wrapping the outcome in a BBRouteResponse. Camera and
 * record handlers first ask BBPluginHelper whether their plugin module is enabled. If it is not,
 * queries answer success with a fallback value (false, 1 or 0) and commands answer a failure
 * message. Where a handler both validates parameters and checks the module, validation comes
 * first, so a malformed request gets a format error even when the module is disabled.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCamera;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizRecord;
import com.ralbetec.jalnoren.utils.BBDeviceUtil;
import com.ralbetec.jalnoren.utils.MediaPlayerUtil;

/**
 * <p>
 * 功能模块：硬件服务
 */
public class HardwareRouteTable {
    /**
     * Namespace passed with every action name in addIPCAction, so each handler is addressed as
     * this module plus its action string.
     */
    private static final String MODULE_NAME = "hardware";

    /**
     * Callers address the action strings, not the Java method names; getCamarePosition, for
     * instance, is registered under exactly that spelling.
     */
    public static void initRouteTable() {
        // 相机服务
        addIPCAction("hasCamera", HardwareRouteTable::hasCamera);
        addIPCAction("canSwitchCamera", HardwareRouteTable::canSwitchCamera);
        addIPCAction("switchCamera", HardwareRouteTable::switchCamera);
        addIPCAction("getCamarePosition", HardwareRouteTable::getCamarePosition);
        addIPCAction("isCameraOpen", HardwareRouteTable::isCameraOpen);
        addIPCAction("openCamera", HardwareRouteTable::openCamera);
        addIPCAction("closeCamera", HardwareRouteTable::closeCamera);
        // 设备服务
        addIPCAction("vibrate", HardwareRouteTable::vibrate);
        // 声音播放服务
        addIPCAction("playSound", HardwareRouteTable::playSound);
        addIPCAction("soundDuration", HardwareRouteTable::soundDuration);
        addIPCAction("pauseSound", HardwareRouteTable::pauseSound);
        addIPCAction("resumeSound", HardwareRouteTable::resumeSound);
        addIPCAction("stopSound", HardwareRouteTable::stopSound);
        addIPCAction("stopAllSound", HardwareRouteTable::stopAllSound);
        addIPCAction("pauseAllSound", HardwareRouteTable::pauseAllSound);
        addIPCAction("resumeAllSound", HardwareRouteTable::resumeAllSound);
        addIPCAction("changeAudioVolume", HardwareRouteTable::changeAudioVolume);
        // 录音服务
        addIPCAction("canRecord", HardwareRouteTable::canRecord);
        addIPCAction("startRecord", HardwareRouteTable::startRecord);
        addIPCAction("stopRecord", HardwareRouteTable::stopRecord);
        addIPCAction("playRecord", HardwareRouteTable::playRecord);
        addIPCAction("recordAveragePower", HardwareRouteTable::recordAveragePower);
        addIPCAction("stopPlayRecord", HardwareRouteTable::stopPlayRecord);
        addIPCAction("startMuteListen", HardwareRouteTable::startMuteListen);
        addIPCAction("stopMuteListen", HardwareRouteTable::stopMuteListen);
        addIPCAction("isMuteListen", HardwareRouteTable::isMuteListen);
        //只采集麦克风输入
        addIPCAction("onlyMicVolumeListen", HardwareRouteTable::onlyMicVolumeListen);
    }


    /**
     * Fixes the module name for every registration in this class. It always uses IPC registration,
     * unlike the plain addAction used by the record table.
     */
    private static void addIPCAction(String action, BBRouteFunction routeFunction) {
        BBRoute.addIPCAction(MODULE_NAME, action, routeFunction);
    }


    /**
     * 相机服务
     */
    public static BBRouteResponse hasCamera(BBRouteRequest request) {
        // Without the camera plugin the answer is a successful false rather than an error, so
        // callers can probe availability without handling a failure.
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestSuccess(false);
        }
        return BBRoute.getRequestSuccess(BizCamera.getInstance().hasCamera());
    }

    public static BBRouteResponse canSwitchCamera(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestSuccess(false);
        }
        return BBRoute.getRequestSuccess(BizCamera.getInstance().canSwitchCamera());
    }

    public static BBRouteResponse switchCamera(BBRouteRequest request) {
        // -1 is the default when the parameter is absent. Only 0, 1 and 2 pass, so a missing
        // position or, for example, 3 returns a format error before the module is checked.
        int position = request.getIntParam("position", -1);
        if (position != 0 && position != 1 && position != 2) {
            return BBRoute.getRequestFormatError();
        }
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestFailed("未实现ICamera接口");
        }
        BizCamera.getInstance().switchCamera(position);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getCamarePosition(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            // A disabled module reports position 1 as a successful value instead of failing, the
            // same way the other camera queries fall back.
            return BBRoute.getRequestSuccess(1);
        }
        return BBRoute.getRequestSuccess(BizCamera.getInstance().cameraPosition());
    }

    public static BBRouteResponse isCameraOpen(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestSuccess(false);
        }
        return BBRoute.getRequestSuccess(BizCamera.getInstance().isCameraOpen());
    }

    public static BBRouteResponse openCamera(BBRouteRequest request) {
        int position = request.getIntParam("position", -1);
        // This check is narrower than switchCamera's: position 0 is a format error here but valid
        // for switchCamera.
        if (position != 1 && position != 2) {
            return BBRoute.getRequestFormatError();
        }
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            return BBRoute.getRequestFailed("未实现ICamera接口");
        }
        BizCamera.getInstance().openCamera(position);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse closeCamera(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            // Unlike the camera queries, closing without the plugin is reported as a failure.
            return BBRoute.getRequestFailed("未实现ICamera接口");
        }
        BizCamera.getInstance().closeCamera();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设备服务
     */
    public static BBRouteResponse vibrate(BBRouteRequest request) {
        // There are no parameters and no module check; success is returned after the vibration
        // call unless that call throws.
        BBDeviceUtil.vibrate();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 声音播放服务
     */
    public static BBRouteResponse playSound(BBRouteRequest request) {
        // soundName defaults to null, and TextUtils.isEmpty treats null and "" alike, so either
        // one is a format error. isLoop defaults to false.
        String soundName = request.getStringParam("soundName", null);
        boolean isLoop = request.getBooleanParam("isLoop", false);
        if (TextUtils.isEmpty(soundName)) {
            return BBRoute.getRequestFormatError();
        }
        // The int from GameSound.playSound goes back to the caller unchanged as the response
        // value.
        int returnId = MediaPlayerUtil.GameSound.get().playSound(soundName, isLoop);
        return BBRoute.getRequestSuccess(returnId);
    }

    public static BBRouteResponse pauseSound(BBRouteRequest request) {
        // -1 stands for an absent soundId, so a request that passes -1 explicitly is rejected just
        // like one that omits it. resumeSound, stopSound and changeAudioVolume use the same
        // sentinel.
        int soundId = request.getIntParam("soundId", -1);
        if (soundId == -1) {
            return BBRoute.getRequestFormatError();
        }
        MediaPlayerUtil.GameSound.get().pauseSound(soundId);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse resumeSound(BBRouteRequest request) {
        int soundId = request.getIntParam("soundId", -1);
        if (soundId == -1) {
            return BBRoute.getRequestFormatError();
        }
        MediaPlayerUtil.GameSound.get().resumeSound(soundId);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopSound(BBRouteRequest request) {
        int soundId = request.getIntParam("soundId", -1);
        if (soundId == -1) {
            return BBRoute.getRequestFormatError();
        }
        MediaPlayerUtil.GameSound.get().stopSound(soundId);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopAllSound(BBRouteRequest request) {
        // Takes no parameters and always reports success once the call returns; pauseAllSound and
        // resumeAllSound behave the same way.
        MediaPlayerUtil.GameSound.get().stopAllSound();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse pauseAllSound(BBRouteRequest request) {
        MediaPlayerUtil.GameSound.get().pauseAllSound();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse resumeAllSound(BBRouteRequest request) {
        MediaPlayerUtil.GameSound.get().resumeAllSound();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse changeAudioVolume(BBRouteRequest request) {
        int soundId = request.getIntParam("soundId", -1);
        // Both values default to -1, and only an exact -1 is rejected. Any other volume, including
        // other negatives, is narrowed to float, so 0.5 becomes 0.5f.
        double volume = request.getDoubleParam("volume", -1);
        if (soundId == -1 || volume == -1) {
            return BBRoute.getRequestFormatError();
        }
        MediaPlayerUtil.GameSound.get().changeAudioVolume(soundId, (float) volume);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse soundDuration(BBRouteRequest request) {
        String soundName = request.getStringParam("soundName", null);
        if (TextUtils.isEmpty(soundName)) {
            return BBRoute.getRequestFormatError();
        }
        // The sound handlers do no module check; the duration for the named sound comes back from
        // GameSound as a double.
        double returnD = MediaPlayerUtil.GameSound.get().getSoundDuration(soundName);
        return BBRoute.getRequestSuccess(returnD);
    }


    /**
     * 录音服务
     */
    public static BBRouteResponse canRecord(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestSuccess(false);
        }
        return BBRoute.getRequestSuccess(BizRecord.getInstance().canRecord());
    }

    public static BBRouteResponse startRecord(BBRouteRequest request) {
        String path = request.getStringParam("path", null);
        // All four numbers are required. Each defaults to -1 when absent, and an exact -1 in any
        // of them, or an empty path, gives a format error. Valid values are narrowed to float for
        // BizRecord.
        double tempo = request.getDoubleParam("tempo", -1);
        double pitch = request.getDoubleParam("pitch", -1);
        double rate = request.getDoubleParam("rate", -1);
        if (TextUtils.isEmpty(path) || tempo == -1 || pitch == -1 || rate == -1) {
            return BBRoute.getRequestFormatError();
        }
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().startRecord(path, (float) tempo, (float) pitch, (float) rate);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopRecord(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().stopRecord();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playRecord(BBRouteRequest request) {
        // The path is checked before the module, so an empty path is a format error even without
        // the record plugin.
        String path = request.getStringParam("path", null);
        if (TextUtils.isEmpty(path)) {
            return BBRoute.getRequestFormatError();
        }
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().playRecord(path);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse recordAveragePower(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            // 0d keeps the response value a double, matching the type returned by
            // recordAveragePower when the module is enabled.
            return BBRoute.getRequestSuccess(0d);
        }
        double returnAveragePower = BizRecord.getInstance().recordAveragePower();
        return BBRoute.getRequestSuccess(returnAveragePower);
    }

    public static BBRouteResponse stopPlayRecord(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().stopPlayRecord();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse startMuteListen(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().startMuteListen();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse stopMuteListen(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().stopMuteListen();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isMuteListen(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            // Query fallback: without the record plugin, mute listening is reported as off rather
            // than as a failure.
            return BBRoute.getRequestSuccess(false);
        }
        return BBRoute.getRequestSuccess(BizRecord.getInstance().isMuteListen());
    }

    public static BBRouteResponse onlyMicVolumeListen(BBRouteRequest request) {
        if (!BBPluginHelper.isModuleEnable("BB_BUSINESS_Record")) {
            // Like the other record commands, this only triggers BizRecord and returns success
            // with no value.
            return BBRoute.getRequestFailed("未实现IRecord接口");
        }
        BizRecord.getInstance().onlyMicVolumeListen();
        return BBRoute.getRequestSuccess();
    }
}
