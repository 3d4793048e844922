/*
 * Checks cross-process calls inside the single Robolectric process. A helper builds a message that
 * names an IPCHelper method with no arguments and tags it for the main process. It then sends the
 * message through CpIPCHelper to the main process's provider authority, and the first test reads
 * back the result value and its type name. The second test binds MainProcessService directly and
 * checks that a caller with another uid is refused.
 */
package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.os.Process;

import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IPCChannel;
import com.ralbetec.jalnoren.ipc.aidl.MainProcessService;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

/** Cross-process calls: a call sent to the main process's provider runs there and returns its result. */
@RunWith(RobolectricTestRunner.class)
public class IPCContentProviderTest {

    private static BBIPCMessage message(String method) {
        // The method item carries the class name, the method name and empty parameter type and
        // value arrays, and it is sent as JSON in the message body.
        MethodItem item = new MethodItem(IPCHelper.class.getName(), method, new String[0], new Object[0]);
        BBIPCMessage message = new BBIPCMessage("com.jalnoren:game", IPCHelper.getPackageName(), IPCHelper.toJson(item));
        message.setProcessTag("Main");
        return message;
    }

    private static String[] call(String method) {
        DynamicIPCParam param = new DynamicIPCParam();
        param.authority = IPCHelper.getMainProcessAuthority();
        return CpIPCHelper.sendMessage(param, message(method));
    }

    @Test
    public void callThroughTheProviderRunsInTheMainProcess() {
        IPCInitHelper.init(RuntimeEnvironment.getApplication());
        String[] result = call("getMainProcessId");
        // result[0] holds the returned value as text and result[1] its class name; the main
        // process id equals this test's pid because everything runs in one process.
        assertEquals(String.valueOf(Process.myPid()), result[0]);
        assertEquals(Integer.class.getName(), result[1]);
        // a method the main process does not hold gives no result
        assertNull(call("noSuchMethod"));
    }

    @Test
    public void theMainProcessServiceRefusesAnotherAppsCall() {
        IPCInitHelper.init(RuntimeEnvironment.getApplication());
        IPCChannel channel = IPCChannel.Stub.asInterface(
                Robolectric.buildService(MainProcessService.class).create().get().onBind(new Intent()));

        // Adding one to the test's own uid makes the binder see a caller that belongs to another
        // app.
        ShadowBinder.setCallingUid(Process.myUid() + 1);
        assertThrows(SecurityException.class, () -> channel.sendMessage(message("getMainProcessId")));
    }
}
