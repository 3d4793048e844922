/*
 * Camera plugin entry point: getInstance resolves through the template's getImpl, and this helper
 * is the default module, reporting no camera, no permission and nothing open. Query methods return
 * false or 0, and actions such as opening, switching, capturing or closing do nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ICamera;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 相机插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizCamera extends BaseManagerTemplate<ICamera> implements ICamera {

    private static final BizCamera INSTANCE = new BizCamera();

    /**
     * 获取当前模块的单例
     */
    public static ICamera getInstance(){
        return INSTANCE.getImpl();
    }

    @Override
    protected BizCamera getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Camera";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * hasCamera, canSwitchCamera and hasCameraPermission all answer false here.
     */
    @Override
    public boolean hasCamera() {
        return false;
    }

    @Override
    public boolean canSwitchCamera() {
        return false;
    }

    /**
     * Position 0 is returned regardless of switchCamera or openCamera calls, since those store
     * nothing.
     */
    @Override
    public int cameraPosition() {
        return 0;
    }

    @Override
    public void switchCamera(int id) {

    }

    @Override
    public void openCamera(int id) {

    }

    @Override
    public boolean hasCameraPermission() {
        return false;
    }

    /**
     * No permission request is made, so hasCameraPermission stays false.
     */
    @Override
    public void requestCameraPermission() {

    }

    /**
     * Returns false without using any of the position, size, alpha, speed, URL or audio arguments.
     */
    @Override
    public boolean openFrontFacingCamera(double x, double y, double width, double height, double alpha, double speed, @NotNull String url, boolean playAudio, @Nullable String autoPlay) {
        return false;
    }

    @Override
    public void takePicture(@NotNull Activity activity) {

    }

    /**
     * Stays false because openCamera and openFrontFacingCamera never open anything.
     */
    @Override
    public boolean isCameraOpen() {
        return false;
    }

    @Override
    public void closeFrontFacingCamera() {

    }

    @Override
    public void closeCamera() {

    }
}
