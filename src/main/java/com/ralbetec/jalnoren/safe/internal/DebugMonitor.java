package com.ralbetec.jalnoren.safe.internal;

import android.content.Context;
import android.util.Log;

import java.net.UnknownHostException;

public final class DebugMonitor implements Runnable {

    public final Context context;

    public DebugMonitor(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // The loop never returns, so run needs a thread of its own; any exception in a pass is
        // printed and the loop goes on.
        while (true) {
            try {
                // Either debugger check alone is enough to report.
                if (AntiTamperDetector.getInstance().isDebugging(context) || AntiTamperDetector.getInstance().isDebuggerAttached()) {
                    Log.e("JalnoRenSafe", "checkIsDebug true");
                    SafeGuard.handleDetection(context);
                }
                if (AntiTamperDetector.getInstance().isBeingTraced()) {
                    Log.e("JalnoRenSafe", "checkIsBeingTraced true");
                    SafeGuard.handleDetection(context);
                }
                // A lookup failure counts as the port being in use
                boolean res = true;

                try {
                    res = AntiTamperDetector.getInstance().isPortInUse("127.0.0.1", 23946);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                if (res) {
                    Log.e("JalnoRenSafe", "checkIsPortUsing 23946 true");
                    SafeGuard.handleDetection(context);
                }

                // Starts true for the same reason as the first port check, so a lookup failure
                // reports.
                boolean res2 = true;
                try {
                    res2 = AntiTamperDetector.getInstance().isPortInUse("127.0.0.1", 27042);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                if (res2) {
                    Log.i("JalnoRenSafe", "checkIsPortUsing 27042 true");
                    SafeGuard.handleDetection(context);
                }
                Thread.sleep(60000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
