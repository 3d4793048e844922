/*
 * Runnable that shows a short toast with a fixed loading message through the application context;
 * run it on a thread with a Looper, for example by posting it to the main thread.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;
import android.widget.Toast;

public final class LoadingToastTask implements Runnable {
    public final Context context;
    public final String loadingMessage;

    public LoadingToastTask(Context context) {
        this.context = context;
        this.loadingMessage = "拼命加载中，请稍后~";
    }

    @Override
    public void run() {
        Toast.makeText(context.getApplicationContext(), loadingMessage, Toast.LENGTH_SHORT).show();
    }
}
