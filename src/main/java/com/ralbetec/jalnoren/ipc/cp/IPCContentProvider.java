/*
 * Concrete provider whose authority is the package name plus ".ipchelper", so package "a.b" gives
 * "a.b.ipchelper".
 */
package com.ralbetec.jalnoren.ipc.cp;

import com.ralbetec.jalnoren.ipc.IPCHelper;

public class IPCContentProvider extends BaseIPCContentProvider{

    @Override
    protected String getAuthorities() {
        return IPCHelper.getPackageName()+".ipchelper";
    }
}
