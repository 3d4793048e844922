package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * Receives the permission results that BaseActivity and SplashAct hand to
 * BBPermissionRequestManager.
 */
public interface IRequestPermissionsResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
