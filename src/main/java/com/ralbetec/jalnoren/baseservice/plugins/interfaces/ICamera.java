/*
 * Camera plugin contract covering presence and permission checks, opening, switching and closing a
 * camera, and taking a picture. It also has a separate front-facing camera flow with its own close
 * call.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：相机相关
 */
public interface ICamera extends IBasePlugin {

    int cameraPosition();

    boolean hasCamera();

    boolean hasCameraPermission();

    void requestCameraPermission();

    void openCamera(int type);

    boolean canSwitchCamera();

    boolean isCameraOpen();

    void closeCamera();

    void switchCamera(int type);

    void takePicture(@NotNull Activity activity);

    /**
     * path must be non-null, while onPictureTakenCallId may be null.
     */
    boolean openFrontFacingCamera(double x, double y, double width, double height, double scaleX, double scaleY,
                                  @NotNull String path, boolean showPreview, @Nullable String onPictureTakenCallId);

    void closeFrontFacingCamera();
}
