/*
 * Decides, for an intercepted method call, whether to run it in the current process, drop it, or
 * forward it to another process, and performs the forwarding. Callers resolve a DynamicIPCParam
 * from the call's arguments with getDynamicIpcParamFroArgs, which copies the parameter and fills
 * in the authority and target process name, then pass it to proceedIPC. proceedIPC picks a
 * transport code with getIPCType and either proceeds locally, returns null, or goes through
 * startIPC, startIPCImpl and sendMessage to the AIDL or content-provider helper. The first reply
 * string is JSON that is parsed into the method's generic return type, which the second reply
 * string can replace. Static counters shared by all instances keep running average call times
 * under the class lock.
 */
package com.ralbetec.jalnoren.ipc.intercept;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.ipc.IPCHelper;
import com.ralbetec.jalnoren.ipc.aidl.BBIPCMessage;
import com.ralbetec.jalnoren.ipc.aidl.IPCProcessProvider;
import com.ralbetec.jalnoren.ipc.aidl.IpcClientManager;
import com.ralbetec.jalnoren.ipc.bean.DynamicIPCParam;
import com.ralbetec.jalnoren.ipc.bean.IPCMainProcessInfo;
import com.ralbetec.jalnoren.ipc.core.AidlIPCHelper;
import com.ralbetec.jalnoren.ipc.core.CpIPCHelper;
import com.ralbetec.jalnoren.ipc.core.MethodItem;
import com.ralbetec.jalnoren.ipc.cp.BaseIPCContentProvider;
import com.ralbetec.jalnoren.ipc.utils.ReflectCacheManager;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class BaseIPCIntercept {

    /**
     * Codes 0 to 3 are plain values, while CP (16) and AIDL (32) are bit flags and CP2AIDL is
     * their OR, 16 | 32 = 48; sendMessage compares with ==, so 48 is a case of its own and is sent
     * through the content-provider helper.
     */
    protected final static int IPC_TYPE_LOCAL = 0;

    protected final static int IPC_TYPE_NULL = 1;

    protected final static int IPC_TYPE_ALL_AIDL = 2;

    protected final static int IPC_TYPE_ALL_CP = 3;

    protected final static int IPC_TYPE_CP = 1 << 4;

    protected final static int IPC_TYPE_AIDL = 1 << 5;

    protected final static int IPC_TYPE_CP2AIDL = 1 << 4 | 1 << 5;

    /**
     * Incremented only through nextIndex under the class lock, but read without the lock when
     * average times are logged, so a logged index may lag behind.
     */
    protected static int index = 0;

    /**
     * totalCount and totalTime time startIPCImpl, from building the message to handling the reply;
     * the average is integer division, so 250 ms over 3 calls logs 83.
     */
    protected static int totalCount = 0;

    protected static long totalTime = 0;

    /**
     * The _Real totals are measured in proceedIPC around startIPC; for an async call they only
     * cover handing the work to a thread, not the exchange itself.
     */
    protected static int totalCount_Real = 0;

    protected static long totalTime_Real = 0;

    private static int nextIndex() {
        synchronized (BaseIPCIntercept.class) {
            return ++index;
        }
    }

    /**
     * Returns the raw reply array, or null when the call is skipped or the type has no transport;
     * LOCAL and NULL reach the final branch and yield null.
     */
    private String[] sendMessage(int type, final DynamicIPCParam ipcParamBean, BBIPCMessage message) {
        // Outside the main process the client connection is started before any send. The send is
        // then skipped only when the alive check is enabled, the app is in the background, the
        // client is not enabled and the main process is not alive, all four together.
        if (!IPCHelper.isMainProcess()) {
            IpcClientManager.getInstance().connect();
            if (IPCHelper.isCheckMainProcessAlive() && !IPCHelper.isAppInForeground() && !IpcClientManager.getInstance().enable() && !IPCHelper.isMainProcessAlive()) {
                IPCHelper.logE("BBIPC", "主进程不存在且进程在后台，跳过IPC通信");
                return null;
            }
        }
        // AIDL and ALL_AIDL both use AidlIPCHelper; ALL_CP, CP and CP2AIDL all use CpIPCHelper, so
        // the ALL codes differ from the others only in the log line.
        if (type == IPC_TYPE_AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage111");
            return AidlIPCHelper.sendMessage(ipcParamBean, message);
        } else if (type == IPC_TYPE_ALL_AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage444");
            return AidlIPCHelper.sendMessage(ipcParamBean, message);
        } else if (type == IPC_TYPE_ALL_CP) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage555");
            return CpIPCHelper.sendMessage(ipcParamBean, message);
        } else if (type == IPC_TYPE_CP || type == IPC_TYPE_CP2AIDL) {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage222");
            return CpIPCHelper.sendMessage(ipcParamBean, message);
        } else {
            IPCHelper.log("BBIPC", "IPCIntercept.sendMessage333");
            return null;
        }
    }

    /**
     * For async calls the work runs on a thread from IPCHelper.runInThread and null is returned at
     * once, so the caller never sees the remote result. In both modes any Throwable is logged and
     * swallowed, and the caller gets null.
     */
    private Object startIPC(final ProceedingJoinPoint joinPoint, final MethodSignature signature, final DynamicIPCParam ipcParamBean, final int ipcType) {
        if (ipcParamBean.async) {
            IPCHelper.runInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startIPCImpl(joinPoint, signature, ipcParamBean, ipcType);
                    } catch (Throwable throwable) {
                        IPCHelper.logE("BBIPC", "IPC 通信异常1：" + throwable.getMessage());
                    }
                }
            });
            return null;
        } else {
            try {
                return startIPCImpl(joinPoint, signature, ipcParamBean, ipcType);
            } catch (Throwable throwable) {
                IPCHelper.logE("BBIPC", "IPC 通信异常2：" + throwable.getMessage());
                return null;
            }
        }
    }

    /**
     * Throws only what proceed rethrows in debug mode or what the helpers throw; startIPC catches
     * all of it.
     */
    private Object startIPCImpl(ProceedingJoinPoint joinPoint, MethodSignature signature, DynamicIPCParam ipcParamBean, int ipcType) throws Throwable {
        long timeStart = System.currentTimeMillis();
        // A null MethodItem (static check failed, missing instance name, or a parse error) makes
        // the call fall back to running the original method locally at the end.
        MethodItem methodItem = createMethodItem(joinPoint, signature, ipcParamBean.instance);
        if (methodItem != null) {
            Class<?> returnType = signature.getReturnType();
            boolean isGenericClass = false;
            // Only a declared return type of exactly Object is treated as generic; the message
            // flag lets the reply carry the real class name in its second element.
            if (returnType != null && TextUtils.equals(returnType.getName(), Object.class.getName())) {
                isGenericClass = true;
            }
            Class<?> type = signature.getReturnType();
            // The generic return type keeps type arguments such as List<String>, which the JSON
            // parser needs to rebuild the element types.
            Type returnTypeClass = signature.getMethod().getGenericReturnType();
            IPCHelper.log("BBIPC", "IPC 通信开始：" + methodItem.getRealMethodName(), nextIndex(), methodItem, "returnTypeClass = " + returnType.getName());
            String gsonData = IPCHelper.toJson(methodItem);
            BBIPCMessage message = new BBIPCMessage(ipcParamBean.senderProcessName, ipcParamBean.targetProcessName, gsonData);
            message.setProcessTag(ipcParamBean.processTag);
            message.setAsync(ipcParamBean.async);
            message.setGenericReturn(isGenericClass);
            // A null or empty reply leaves back as null, which below becomes a null result for
            // non-void methods.
            String[] cpBack = sendMessage(ipcType, ipcParamBean, message);
            final String back;
            if (cpBack != null && cpBack.length > 0) {
                back = cpBack[0];
                // For an Object-returning method, a reply of {json, className} makes the JSON
                // parse into that class; if the lookup throws, the stack trace is printed and
                // parsing falls back to the declared type.
                if (isGenericClass && cpBack.length > 1 && !TextUtils.isEmpty(cpBack[1])) {
                    try {
                        returnTypeClass = ReflectCacheManager.getClazz(cpBack[1]);
                        IPCHelper.log("BBIPC", "IPC 修正后的返回类型：returnType = " + returnTypeClass.getClass().getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                back = null;
            }
            long timeEnd = System.currentTimeMillis();
            long timeGap = timeEnd - timeStart;
            long averageTime;
            // Running totals are shared across all instances and threads, so they are updated
            // under the class lock.
            synchronized (BaseIPCIntercept.class) {
                totalTime += timeGap;
                totalCount++;
                averageTime = totalTime / totalCount;
            }
            IPCHelper.log("BBIPC", "********** IPC 平均通信耗时 1！！！！：" + averageTime + " **********:" + index, "进程名:" + IPCHelper.getProcessName());
            // The async result is dropped because startIPC has already returned null to the
            // caller.
            if (ipcParamBean.async) {
                IPCHelper.log("BBIPC", "IPC 通信成功！！！！:" + methodItem.getRealMethodName() + "：异步通信无返回值");
                IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + timeGap + " " + methodItem.getRealMethodName(), "ipcType = " + ipcType, "进程名:" + IPCHelper.getProcessName());
                return null;
            } else {
                // A void method is detected by the primitive class name "void"; the reply is
                // ignored even if one arrived.
                if (type.getName().equals("void")) {
                    IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + methodItem.getRealMethodName() + "：void");
                    IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + timeGap + " " + methodItem.getRealMethodName(), "ipcType = " + ipcType, "进程名:" + IPCHelper.getProcessName());
                    return null;
                }
                if (back != null) {
                    Object obj = IPCHelper.fromJson(back, returnTypeClass);
                    IPCHelper.log("BBIPC", "IPC 通信成功！！！！：" + methodItem.getRealMethodName(), back);
                    IPCHelper.log("BBIPC", "IPC 通信耗时！！！！：" + timeGap + " " + methodItem.getRealMethodName(), "ipcType = " + ipcType, "进程名:" + IPCHelper.getProcessName());
                    return obj;
                } else {
                    IPCHelper.log("BBIPC", "IPC 通信成功 结果为空！！！！：" + methodItem.getRealMethodName(), methodItem, "ipcType = " + ipcType);
                    return null;
                }
            }
        } else {
            // No MethodItem could be built, so the original method body runs here instead.
            return proceed(joinPoint);
        }
    }

    /**
     * Builds the call description from the declaring class name, method name, parameter type names
     * and raw arguments. The type-name array stays null if either array is null or their lengths
     * differ. Non-static methods need an instance name; without one this returns null, as it does
     * on any exception.
     */
    protected MethodItem createMethodItem(ProceedingJoinPoint joinPoint, MethodSignature signature, String instance) {
        try {
            Class<?>[] parameterTypes = signature.getParameterTypes();
            String methodName = signature.getName();
            Class<?> declaringClass = signature.getDeclaringType();
            Object[] args = joinPoint.getArgs();
            String[] argType = null;
            if (parameterTypes != null && args != null && parameterTypes.length == args.length) {
                argType = new String[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    argType[i] = parameterTypes[i].getName();
                }
            }
            MethodItem methodItem = new MethodItem(declaringClass.getName(), methodName, argType, args);
            // isStaticMethod also returns false when the modifiers can't be read, so such methods
            // need an instance name too.
            if (!isStaticMethod(signature)) {
                if (TextUtils.isEmpty(instance)) {
                    IPCHelper.log("BBIPC", "只支持单例和静态方法，请正确配置单例的Instance方法", methodItem);
                    return null;
                }
                methodItem.setInstanceName(instance);
            }
            return methodItem;
        } catch (Exception e) {
            IPCHelper.log("BBIPC", "解析异常");
            return null;
        }
    }

    /**
     * 获取动态参数
     *
     * @param ipcParamBean 参数实例
     */
    protected void getDynamicIPCParamFromTag(DynamicIPCParam ipcParamBean) {
        // Resolution order: an empty tag takes the IPC main process info; "Main" takes the package
        // name and main process authority; any other tag is resolved to both values. If either
        // comes back empty and the tag equals the IPC main process tag, missing values are filled
        // from that info: both empty fills both, a matching authority fills the process name, and
        // a matching process name fills the authority. Otherwise empty values stay empty.
        String processTag = ipcParamBean.processTag;
        if (TextUtils.isEmpty(processTag)) {
            IPCMainProcessInfo mainProcessInfo = IPCHelper.getIpcMainProcessInfo();
            ipcParamBean.authority = mainProcessInfo.authority;
            ipcParamBean.targetProcessName = mainProcessInfo.processName;
            return;
        }
        //Main
        if (TextUtils.equals(processTag, "Main")) {
            ipcParamBean.authority = IPCHelper.getMainProcessAuthority();
            ipcParamBean.targetProcessName = IPCHelper.getPackageName();
            return;
        }

        //通过processTag解析
        ipcParamBean.authority = IPCHelper.getAuthority(processTag);
        ipcParamBean.targetProcessName = IPCProcessProvider.getInstance().resolveProcessName(ipcParamBean.processTag);
        if (TextUtils.isEmpty(ipcParamBean.authority) || TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
            IPCMainProcessInfo mainProcessInfo = IPCHelper.getIpcMainProcessInfo();
            //兼容配置错误，如果processTag一样，前面没解析出来，直接使用主进程信息
            if (TextUtils.equals(mainProcessInfo.processTag, processTag)) {
                if (TextUtils.isEmpty(ipcParamBean.authority) && TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
                    ipcParamBean.authority = mainProcessInfo.authority;
                    ipcParamBean.targetProcessName = mainProcessInfo.processName;
                    return;
                }
                if (TextUtils.equals(ipcParamBean.authority, mainProcessInfo.authority)) {
                    ipcParamBean.targetProcessName = mainProcessInfo.processName;
                    return;
                }
                if (TextUtils.equals(ipcParamBean.targetProcessName, mainProcessInfo.processName)) {
                    ipcParamBean.authority = mainProcessInfo.authority;
                }
            }
        }
    }

    /**
     * 获取IPC参数
     *
     * @param args 方法参数
     * @return 动态IPC参数 或 null
     */
    protected DynamicIPCParam getDynamicIpcParamFroArgs(Object[] args) {
        // Uses only the first DynamicIPCParam among the arguments and works on a copy, so the
        // resolved authority and process name never appear in the caller's object; the copy keeps
        // the original needIPC value while the original is set to false.
        if (args != null) {
            for (Object obj : args) {
                if (obj instanceof DynamicIPCParam) {
                    DynamicIPCParam ipcParamOld = (DynamicIPCParam) obj;
                    //复制一份参数
                    DynamicIPCParam ipcParamBean = new DynamicIPCParam();
                    ipcParamBean.processTag = ipcParamOld.processTag;
                    ipcParamBean.async = ipcParamOld.async;
                    ipcParamBean.authority = ipcParamOld.authority;
                    ipcParamBean.targetProcessName = ipcParamOld.targetProcessName;
                    ipcParamBean.senderProcessName = ipcParamOld.senderProcessName;
                    ipcParamBean.needIPC = ipcParamOld.needIPC;
                    ipcParamBean.instance = ipcParamOld.instance;
                    //不参与IPC通信
                    ipcParamOld.needIPC = false;
                    //优先使用进程名，其次authority，最后使用Tag
                    if (TextUtils.isEmpty(ipcParamBean.targetProcessName) && TextUtils.isEmpty(ipcParamBean.authority)) {
                        getDynamicIPCParamFromTag(ipcParamBean);
                        return ipcParamBean;
                    }
                    // Only the process name is known: the authority comes from the IPC main
                    // process, then from the main process authority when the target is the package
                    // name, and otherwise from processTag.
                    if (TextUtils.isEmpty(ipcParamBean.authority)) {
                        IPCMainProcessInfo mainProcessInfo = IPCHelper.getIpcMainProcessInfo();
                        if (TextUtils.equals(ipcParamBean.targetProcessName, mainProcessInfo.processName)) {
                            ipcParamBean.authority = mainProcessInfo.authority;
                            return ipcParamBean;
                        }
                        if (TextUtils.equals(ipcParamBean.targetProcessName, IPCHelper.getPackageName())) {
                            //Main
                            ipcParamBean.authority = IPCHelper.getMainProcessAuthority();
                            return ipcParamBean;
                        }
                        ipcParamBean.authority = IPCHelper.getAuthority(ipcParamBean.processTag);
                        return ipcParamBean;
                    }
                    // Only the authority is known: the process name is matched the same way,
                    // falling back to resolving processTag, whose result may be empty.
                    if (TextUtils.isEmpty(ipcParamBean.targetProcessName)) {
                        IPCMainProcessInfo mainProcessInfo = IPCHelper.getIpcMainProcessInfo();
                        if (TextUtils.equals(ipcParamBean.authority, mainProcessInfo.authority)) {
                            ipcParamBean.targetProcessName = mainProcessInfo.processName;
                            return ipcParamBean;
                        }
                        if (TextUtils.equals(ipcParamBean.authority, IPCHelper.getMainProcessAuthority())) {
                            //Main
                            ipcParamBean.targetProcessName = IPCHelper.getPackageName();
                            return ipcParamBean;
                        }
                        ipcParamBean.targetProcessName = IPCProcessProvider.getInstance().resolveProcessName(ipcParamBean.processTag);
                    }
                    // When both values were given they are used unchanged.
                    return ipcParamBean;
                }
            }
        }
        // With no parameter, getIPCType returns LOCAL, so the method runs normally.
        return null;
    }

    /**
     * Checks run in a fixed order and the first match wins. For example, in mode 1 with no
     * authority, an offline target, outside the main process, with targetProcessName set, not the
     * IPC main process and the client not enabled, the result is CP2AIDL (48).
     */
    protected int getIPCType(DynamicIPCParam ipcParamBean) {
        if (ipcParamBean == null) {
            //参数不存在
            return IPC_TYPE_LOCAL;
        }
        // A call runs locally when it targets the current process, or when its sender name does
        // not match the current process, including an empty sender.
        if (TextUtils.equals(ipcParamBean.targetProcessName, IPCHelper.getProcessName()) || !TextUtils.equals(ipcParamBean.senderProcessName, IPCHelper.getProcessName())) {
            //目标为当前进程，或不是由当前进程发出，不走跨进程
            return IPC_TYPE_LOCAL;
        }
        // With no target process but an authority equal to this process's own provider authority,
        // the call is local.
        if (TextUtils.isEmpty(ipcParamBean.targetProcessName) && !TextUtils.isEmpty(ipcParamBean.authority) && TextUtils.equals(BaseIPCContentProvider.getIPCAuthorities(), ipcParamBean.authority)) {
            //authority指向当前进程
            return IPC_TYPE_LOCAL;
        }
        // "ALL" is a broadcast target: the main process or an enabled client uses AIDL, anything
        // else uses the content provider so the main process can redistribute it.
        if (TextUtils.equals(ipcParamBean.targetProcessName, "ALL")){
            //所有进程消息传递
            //如果是主进程，则使用aidl，否则使用cp本地通信，通过主进程分发
            if (IPCHelper.isMainProcess() || IpcClientManager.getInstance().enable()) {
                return IPC_TYPE_ALL_AIDL;
            } else {
                return IPC_TYPE_ALL_CP;
            }
        }
        // Mode 0 only forwards when an authority is set. Mode 1 prefers the authority over an
        // online AIDL target. Mode 2 prefers an online AIDL target over the authority. Any other
        // mode value falls through to NULL.
        int ipcMode = IPCHelper.getIPCMode();
        if (ipcMode == 0) {
            if (!TextUtils.isEmpty(ipcParamBean.authority)) {
                //设置了Authority,走CP
                return IPC_TYPE_CP;
            }
        } else if (ipcMode == 1) {
            if (!TextUtils.isEmpty(ipcParamBean.authority)) {
                //设置了Authority,走CP
                return IPC_TYPE_CP;
            }
            if (IPCProcessProvider.getInstance().isProcessOnline(ipcParamBean.targetProcessName)) {
                //走aidl
                return IPC_TYPE_AIDL;
            }
            //在主进程中，死的进程，无法通信，直接返回null
            if (IPCHelper.isMainProcess()) {
                //此进程不存在
                return IPC_TYPE_NULL;
            }
            // CP2AIDL is only chosen outside the IPC main process when the client isn't enabled;
            // if the client is enabled, the call falls through to NULL.
            if (!TextUtils.isEmpty(ipcParamBean.targetProcessName) || !TextUtils.isEmpty(ipcParamBean.processTag)) {
                //不是主进程 且 targetProcessName 或者 主动配置了 processTag
                //都需要启动ipc server
                //ipc主进程不一定是进程的名的package，所以需要判断是否是ipc主进程
                if (!IPCHelper.isIPCMainProcess() && !IpcClientManager.getInstance().enable()) {
                    return IPC_TYPE_CP2AIDL;
                }
            }
        } else if (ipcMode == 2) {
            if (IPCProcessProvider.getInstance().isProcessOnline(ipcParamBean.targetProcessName)) {
                //走aidl
                return IPC_TYPE_AIDL;
            }
            if (!TextUtils.isEmpty(ipcParamBean.authority)) {
                //如果设置了authority，强制走cp
                return IPC_TYPE_CP;
            }
            if (IPCHelper.isMainProcess()) {
                //此进程不存在
                return IPC_TYPE_NULL;
            }
            if (!TextUtils.isEmpty(ipcParamBean.targetProcessName) || !TextUtils.isEmpty(ipcParamBean.processTag)) {
                //targetProcessName被设置了 或者 processTag 不为空
                //需要启动ipc server
                if (!IPCHelper.isIPCMainProcess() && !IpcClientManager.getInstance().enable()) {
                    return IPC_TYPE_CP2AIDL;
                }
            }
        }
        //默认不走IPC
        return IPC_TYPE_NULL;
    }

    /**
     * Returns the instance value of the method's IPCExport annotation, or null when there is no
     * signature, no annotation, or reflection fails.
     */
    protected String getInstanceName(MethodSignature signature) {
        if (signature == null) {
            return null;
        }
        try {
            IPCExport ipcFun = signature.getMethod().getAnnotation(IPCExport.class);
            if (ipcFun == null) {
                return null;
            }
            String instance = ipcFun.instance();
            return instance;
        } catch (Exception e) {
            return null;
        }
    }

    protected boolean isStaticMethod(MethodSignature signature) {
        if (signature == null) {
            return false;
        }
        try {
            int mod = signature.getModifiers();
            return Modifier.isStatic(mod);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Outside debug mode an exception from the original method is swallowed and null is returned,
     * so callers can't tell a failure from a null result.
     */
    protected Object proceed(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            if (IPCHelper.isDebug()) {
                //提供调试模式Debug模式显示抛错信息
                throw e;
            }
        }
        return null;
    }

    /**
     * needIPC is cleared on the resolved parameter before dispatch, and the LOCAL and NULL codes
     * return before any timing is recorded.
     */
    protected Object proceedIPC(ProceedingJoinPoint joinPoint, MethodSignature signature, DynamicIPCParam ipcParamBean) throws Throwable {
        int ipcType = getIPCType(ipcParamBean);
        ipcParamBean.needIPC = false;
        if (IPCHelper.isDebug()) {
            IPCHelper.logE("BBIPC", "IPC 通信方案：" + ipcType +
                    " processName = " + IPCHelper.getProcessName() + "\n ipcParamBean=" + ipcParamBean.targetProcessName +
                    "\n intercept=" + this.getClass().getName() + "\n method=" + signature.getDeclaringType() + "." + signature.getName());
        }
        if (ipcType == IPC_TYPE_LOCAL) {
            return proceed(joinPoint);
        } else if (ipcType == IPC_TYPE_NULL) {
            return null;
        }
        // Timed around startIPC, so this average also includes failed calls, which startIPC turns
        // into null.
        long timeStart = System.currentTimeMillis();
        Object resultValue = startIPC(joinPoint, signature, ipcParamBean, ipcType);
        long timeEnd = System.currentTimeMillis();
        long timeGap = timeEnd - timeStart;
        long averageTime;
        synchronized (BaseIPCIntercept.class) {
            totalTime_Real += timeGap;
            totalCount_Real++;
            averageTime = totalTime_Real / totalCount_Real;
        }
        IPCHelper.log("BBIPC", "********** IPC 实际平均通信耗时 1！！！！：" + averageTime + " **********:" + index, "进程名:" + IPCHelper.getProcessName());
        return resultValue;
    }
}
