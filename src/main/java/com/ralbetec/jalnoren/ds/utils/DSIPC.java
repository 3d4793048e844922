/*
 * Exposes one IPC entry point that opens DsHomeActivity through AspectJ around advice:
 * toDsHomeActivity builds a join point from the static part prepared at class load and hands
 * IPCIntercept a closure wrapping toDsHomeActivity_aroundBody0.
 */
package com.ralbetec.jalnoren.ds.utils;

import android.content.Intent;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DSIPC {
    private static JoinPoint.StaticPart staticPart;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DSIPC.java", DSIPC.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "toDsHomeActivity", "com.ralbetec.jalnoren.ds.utils.DSIPC", "", "", "", "void"),
                16);
    }

    /**
     * 打开调试工具界面
     */
    @IPCExport
    public static void toDsHomeActivity() {
        try {
            // The join point carries no this or target, since the method is static and takes no
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(staticPart, null, null);
            IPCIntercept.aspectOf().around(new ToDsHomeActivityClosure(new Object[]{joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never runs; it lets checked throwables from
            // the advice leave without being wrapped or declared.
            throw sneakyThrow(throwable);
        }
    }

    static final void toDsHomeActivity_aroundBody0(JoinPoint joinPoint) {
        Intent i = new Intent(AppContextHolder.getAppContext(), DsHomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(i);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
