/*
 * Every tenth counted call to protectCheck starts a thread that calls two static methods on d and
 * kills the current process as soon as either returns true. When IS_DEBUG is set, the method
 * returns before counting.
 */
package com.ralbetec.android.sign.util;

import android.os.Process;

import androidx.annotation.Keep;

import com.lahm.library.d;
import com.ralbetec.android.base.ModuleManager;

@Keep
public class ProtectCheckHelper {
    public static final int PROTECTOR_CHECK = 10;
    public static int protectorCheckCount = -1;
    public static boolean IS_DEBUG = false;

    private void killAppProcess() {
        Process.killProcess(Process.myPid());
    }

    public void protectCheck() {
        if (IS_DEBUG) return;
        protectorCheckCount++;

        // The counter starts at -1, so the first call raises it to 0 and runs the checks. After
        // that they run on calls 11, 21 and so on.
        if (protectorCheckCount % PROTECTOR_CHECK != 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 任一检测命中则结束当前进程
                if (d.try_(ModuleManager.getContext())) {
                    killAppProcess();
                    return;
                }
                if (d.new_()) {
                    killAppProcess();
                    return;
                }
            }
        }).start();
    }

}
