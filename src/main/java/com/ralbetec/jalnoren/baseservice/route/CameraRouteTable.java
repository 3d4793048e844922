/*
 * Exposes camera actions under the camera category, registered with plain addAction rather than as
 * IPC actions. The open and close actions delegate to BizCamera. getCameraDeviceLevel instead
 * queries the platform CameraManager directly for a hardware level.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.plugins.BBPluginHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizCamera;

public class CameraRouteTable {
    private static void addAction(String actionId, BBRouteFunction function){
        BBRoute.addAction(BBRouteHelper.CLASSIFY_CAMERA,actionId,function);
    }

    public static void initRouteTable(){
        addAction("openFrontFacingCamera", CameraRouteTable::openFrontFacingCamera);
        addAction("closeFrontFacingCamera", CameraRouteTable::closeFrontFacingCamera);
        addAction("getCameraDeviceLevel", CameraRouteTable::getCameraDeviceLevel);
    }

    /**
     * Reads INFO_SUPPORTED_HARDWARE_LEVEL through the current activity's CameraManager and returns
     * it as the payload of a success response.
     */
    public static BBRouteResponse getCameraDeviceLevel(BBRouteRequest routeRequest) {
        try {
            CameraManager manager = (CameraManager) AppContextHolder.getCurrentActivity().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(
                    Integer.toString(0));
            int deviceLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            return BBRoute.getRequestSuccess(deviceLevel);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // A CameraAccessException ends here, and the caller receives a success response carrying
        // -1 as a sentinel rather than a failure response.
        return BBRoute.getRequestSuccess(-1);
    }

    /**
     * 打开前置摄像头
     */
    public static BBRouteResponse openFrontFacingCamera(BBRouteRequest routeRequest) {
        // All geometry and border values default to 0, and borderColor and noDragAreaList default
        // to null; they are passed to BizCamera unchanged.
        double x = routeRequest.getDoubleParam("x", 0D);
        double y = routeRequest.getDoubleParam("y", 0D);
        double width = routeRequest.getDoubleParam("width", 0D);
        double height = routeRequest.getDoubleParam("height", 0D);
        double borderWidth = routeRequest.getDoubleParam("borderWidth", 0D);
        double borderRound = routeRequest.getDoubleParam("borderRound", 0D);
        String borderColor = routeRequest.getStringParam("borderColor", null);
        boolean needDrag = routeRequest.getBooleanParam("needDrag", false);
        String noDragAreaList = routeRequest.getStringParam("noDragAreaList", null);
        // BizCamera's boolean outcome is wrapped as the payload of a success response, so a false
        // result still arrives as a success.
        boolean result = BizCamera.getInstance().openFrontFacingCamera(x, y, width, height,
                borderWidth, borderRound, borderColor, needDrag, noDragAreaList);
        return BBRoute.getRequestSuccess(result);
    }


    /**
     * 关闭前置摄像头
     */
    public static BBRouteResponse closeFrontFacingCamera(BBRouteRequest routeRequest) {
        // Closing depends on the named module being enabled; if it is not, a failure response is
        // returned and BizCamera is not touched.
        if (BBPluginHelper.isModuleEnable("BB_BUSINESS_Camera")) {
            BizCamera.getInstance().closeFrontFacingCamera();
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestFailed("未实现ICamera接口");
    }
}
