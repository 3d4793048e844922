/*
 * Runs on the provider side of the ContentProvider channel: it decodes the BBIPCMessage from
 * ContentValues, executes it and packs the result into a Uri. Outside the main process the message
 * content is executed locally through BBIPCUtil; inside the main process it is passed on to
 * IpcServerManager. Async messages run through IPCHelper.runInThread and return a null Uri at
 * once.
 */
package com.ralbetec.jalnoren.ipc.cp;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IpcServerManager;
import com.ralbetec.jalnoren.ipc.core.BBIPCUtil;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;

/**
 * Describe：针对ContentProvider的实现
 *
 **/
public class CpIPCImpl implements IPCInterface {

    /**
     * Created eagerly at class load; every provider instance shares it.
     */
    private static final CpIPCImpl instance = new CpIPCImpl();

    public static CpIPCImpl getInstance() {
        return instance;
    }


    @Override
    public Uri insert(final Context context, final ContentValues values) {

        if (values == null) {
            return null;
        }
        try {
            // KEY_URI carries the caller's content URI string, reused as the path of the result
            // Uri.
            String uri = values.getAsString(CpIPCHelper.KEY_URI);
            final BBIPCMessage message = IPCHelper.fromJson(values.getAsString(CpIPCHelper.KEY_IPC),
                    BBIPCMessage.class);

            // A null message from fromJson throws here and lands in the catch, giving a null Uri.
            if (message.isAsync()) {
                IPCHelper.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        dealMethod(message);
                    }
                });
                // Returning before dealMethod finishes means CpIPCHelper.sendMessage finds no
                // result parameter and returns null.
                return null;
            }
            // A null result from dealMethod yields a Uri with no query parameters.
            Uri result = CpIPCUtil.getCommonResultUri(uri, dealMethod(message));

            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private String[] dealMethod(BBIPCMessage message){

        if (!IPCHelper.isMainProcess()) {
            Object object = BBIPCUtil.dealMethod(message.getContent());

            if (object == null) {
                return null;
            }
            String content = IPCHelper.toJson(object);
            // Index 0 is the JSON of the returned value and index 1 its runtime class name, the
            // pair getCommonResultUri expects.
            return new String[]{content, object.getClass().getName()};
        }
        return IpcServerManager.getInstance().sendMessage(message);
    }
}
