/*
 * Sends a serialized BBIPCMessage to another process through a ContentProvider insert and reads
 * the reply back from the returned Uri. The caller's DynamicIPCParam chooses the provider
 * authority, defaulting to the main process; the message JSON and the content URI travel in
 * ContentValues under KEY_IPC and KEY_URI, which CpIPCImpl reads on the receiving side.
 */
package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.cp.CpIPCUtil;

/**
 * Describe：针对Content Provider的封装
 *
 **/
public class CpIPCHelper {

    /**
     * Log tag shared with BBIPCUtil and the other IPC classes.
     */
    public static final String TAG = "BBIPC";


    public static final String KEY_IPC = "KEY_IPC";
    public static final String KEY_URI = "KEY_URI";

    public static String[] sendMessage(DynamicIPCParam ipcParam, BBIPCMessage message) {
        if (null == message || TextUtils.isEmpty(message.getContent())) {
            return null;
        }

        if (null == ipcParam) {
            return null;
        }


        // Any throwable, such as a missing provider or a failed conversion, is logged and turned
        // into null, so callers see null both for no result and for failure.
        try {
            String remoteAuthority;

            if (TextUtils.isEmpty(ipcParam.authority)) {
                remoteAuthority = IPCHelper.getMainProcessAuthority();
            } else {
                remoteAuthority = ipcParam.authority;
            }

            String contentUri = CpIPCUtil.getContentUri(remoteAuthority);
            ContentResolver contentResolver = IPCHelper.getAppContext().getContentResolver();
            if (null == contentResolver) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(KEY_IPC, IPCHelper.toJson(message));
            values.put(KEY_URI, contentUri);

            // The receiving provider encodes the return value as query parameters on the Uri it
            // returns; an async message yields a null Uri and so a null result here.
            Uri uri = contentResolver.insert(Uri.parse(contentUri), values);
            String content = CpIPCUtil.getCommonResultParameter(uri);
            if (content == null) {
                return null;
            }

            // Index 0 is the JSON of the return value and index 1 its class name.
            String[] result = new String[2];
            result[0] = content;
            result[1] = CpIPCUtil.getCommonResultType(uri);
            return result;

        } catch (Throwable ex) {
            IPCHelper.logE(TAG, "IPC 通信异常: "+ex.getMessage());
            return null;
        }
    }


}
