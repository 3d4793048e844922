/*
 * Runs a method call described in JSON inside the receiving process: dealMethod decodes the text
 * into a MethodItem, and reflectMethod dispatches it through ReflectCacheManager as a static or
 * instance call depending on whether an instance name is set. A null decode, or any throwable
 * raised by the call, ends as a null result.
 */
package com.ralbetec.jalnoren.ipc.core;

import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.utils.ReflectCacheManager;

public class BBIPCUtil {

    public static Object dealMethod(String methodItem) {
        MethodItem decode = IPCHelper.fromJson(methodItem, MethodItem.class);
        // Null here means the JSON decoded to nothing; no log line is written in that case.
        if (null == decode) {
            return null;
        }
        Object result;
        try {
            IPCHelper.log(CpIPCHelper.TAG, "目标进程解析完成：" + decode.methodName,decode);
            result = reflectMethod(decode);
            return result;
        } catch (Throwable e) {
            IPCHelper.log(CpIPCHelper.TAG, "反射异常 ："+decode.toString()+"\nmsg:"+e.getMessage());
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 使用反射技术 直接调用
     *
     * @param decode 解析后的结果
     * @return 返回处理的结果，如果调用方法无返回值，则返回null
     */
    private static Object reflectMethod(MethodItem decode) {
        if (null == decode) {
            return null;
        }

        Object result;
        try {
            if (decode.isStaticMethod()) {
                // getArgs() runs MethodItem.fix first, so numbers that Gson read as Double reach
                // the method as the declared type.
                result = ReflectCacheManager.invokeStaticMethod(decode.className, decode.methodName,
                        decode.paramTypes, decode.getArgs());
            } else {
                result = ReflectCacheManager.invokeInstanceMethod(decode.className, decode.instanceName, decode.methodName,
                        decode.paramTypes, decode.getArgs());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Rewrapped so the catch in dealMethod logs it together with the MethodItem text and
            // returns null.
            throw new RuntimeException(e);
        }

        return result;
    }
}
