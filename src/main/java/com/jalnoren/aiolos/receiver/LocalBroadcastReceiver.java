/*
 * Rebuilds the shared HTTP client when the action com.android.cookie.changed arrives. A null
 * intent or any other action is ignored.
 */
package com.jalnoren.aiolos.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.aiolos.http.HttpClientManager;
import com.jalnoren.aiolos.util.LogUtil2;

/**
 * 描述：应用内 cookie 变化时重建请求客户端，使新的 cookie 生效
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.cookie.changed".equals(intent.getAction())) {
            LogUtil2.info("【请求】:cookie changed");
            HttpClientManager.getInstance().initClient();
        }
    }
}
