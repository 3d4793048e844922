/*
 * Forwards each permission result to the listeners registered with the shared instance through
 * forEachListener, passing the request code and both arrays as given.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.template.BaseModuleLifecycleManager;

/**
 * Hands every permission result to the registered modules (BusinessPlugin) and listeners.
 */
public class BBPermissionRequestManager extends BaseModuleLifecycleManager<IRequestPermissionsResult> implements IRequestPermissionsResult {

    private static final BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();

    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * The same false override as BBNotchChangeManager, so permission results follow that manager's
     * threading path rather than the home page manager's.
     */
    @Override
    protected boolean callbackOnNewThread() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        forEachListener(listener -> {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return false;
        });
    }
}
