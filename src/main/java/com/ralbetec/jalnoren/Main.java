/*
 * Main screen activity that allows only one creation per process. A static flag marks the first
 * onCreate. Any later onCreate in the same process logs a report, asks ApkUtil to start the splash
 * screen and ends the process. It also picks an engine type from an App flag and ends the process
 * when either destroy timeout fires. It logs onCreate, onDestroy and onNewIntent together with the
 * calling stack.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppFlags;
import com.jalnoren.plugin.main.activity.FrameworkActivity;
import com.ralbetec.jalnoren.utils.ApkUtil;

public class Main extends FrameworkActivity {

    /**
     * 标记Main是否已经被创建过（防御重复创建）
     */
    private static boolean createdOnce = false;

    @Override
    protected int getEngineType() {
        if (App.get().useAlternateEngine) {
            return 2;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first even on the restart path, because Android throws if an
        // Activity's onCreate returns without calling it.
        super.onCreate(savedInstanceState);

        int currentPid = android.os.Process.myPid();
        // createdOnce is static, so it outlives the activity instance but not the process; a
        // recreation in the same process, such as after a configuration change, lands here, while
        // a fresh process starts with false.
        if (createdOnce) {
            // Each value is left-aligned and padded to 41 characters with %-41s so the closing
            // border lines up; a longer value pushes the border out.
            Log.e("BB_Main_TAG", "\n"
                    + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557\n"
                    + "\u2551                                                                  \u2551\n"
                    + "\u2551  \u26a0 \u26a0 \u26a0  MAIN ACTIVITY RECREATED ABNORMALLY  \u26a0 \u26a0 \u26a0              \u2551\n"
                    + "\u2551                                                                  \u2551\n"
                    + "\u2551  PID                 : " + String.format("%-41s", currentPid) + "\u2551\n"
                    + "\u2551  isFinishing         : " + String.format("%-41s", isFinishing()) + "\u2551\n"
                    + "\u2551  intent              : " + String.format("%-41s", getIntent()) + "\u2551\n"
                    + "\u2551  taskId              : " + String.format("%-41s", getTaskId()) + "\u2551\n"
                    + "\u2551  this                : " + String.format("%-41s", this) + "\u2551\n"
                    + "\u2551                                                                  \u2551\n"
                    + "\u2551  Main does NOT support destroy-recreate. Restarting app...       \u2551\n"
                    + "\u2551                                                                  \u2551\n"
                    + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d\n");

            // 重新启动首页
            ApkUtil.startSplashAct(this);
            // The splash start is requested before System.exit(0), which ends the whole process
            // including any task or thread still running in it.
            System.exit(0);
            return;
        }
        // Set only after the recreation check, so the first creation passes and every later one in
        // this process takes the restart path.
        createdOnce = true;
        // Passing a new Exception makes Log.e print the current stack trace, which shows which
        // caller led to Main being created.
        Log.e("BB_Main_TAG", "Main onCreate called | pid=" + currentPid
                + " | intent=" + getIntent() + " | taskId=" + getTaskId()
                + " | this=" + this, new Exception("Main onCreate stack trace"));
        // Set only on the accepted first creation, never on the restart path.
        AppFlags.mainCreated = true;
    }

    /**
     * 触发关闭超时
     */
    @Override
    protected void onDestroyTimeOut() {
        super.onDestroyTimeOut();
        // After the framework's own timeout handling runs, the whole process is ended.
        System.exit(0);
    }

    @Override
    protected void onSurfaceViewDestroyTimeOut() {
        super.onSurfaceViewDestroyTimeOut();
        // Same as the destroy timeout: the superclass handler runs first, then the process ends.
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        // Logged before super.onDestroy. isFinishing and isChangingConfigurations tell a user
        // finish apart from a recreation. createdOnce is not cleared, so any later onCreate in
        // this process still restarts the app.
        Log.e("BB_Main_TAG", "Main onDestroy called | isFinishing=" + isFinishing()
                + " | isChangingConfigurations=" + isChangingConfigurations()
                + " | intent=" + getIntent() + " | taskId=" + getTaskId(),
                new Exception("Main onDestroy stack trace"));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("BB_Main_TAG", "Main onNewIntent called | intent=" + intent
                + " | taskId=" + getTaskId(), new Exception("Main onNewIntent stack trace"));
    }
}
