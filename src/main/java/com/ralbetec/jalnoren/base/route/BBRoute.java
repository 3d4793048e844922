/*
 * Keeps a process-wide static registry that routes a request, by its classify and action name, to
 * a registered BBRouteFunction and wraps the result in a BBRouteResponse. Actions are registered
 * through addAction or addIPCAction, which share addActionImpl and differ only in the IPC marker
 * lists they keep. A URL request flows openProtocol → start → execute, and execute either runs the
 * action locally through executeImpl or, outside the main process for marked actions, through
 * executeIPC. executeImpl asks the global interceptor, then the classify interceptor, and only
 * then the registered action. The static getRequest* factories build every response this class
 * returns, so the codes and message prefixes stay consistent.
 */
package com.ralbetec.jalnoren.base.route;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.utils.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * <p>
 * 内部数据路由处理引擎
 *
 */
public class BBRoute {

    //路由日志Tag
    public static final String TAG = "BBRoute";

    //请求成功
    public static final int REQUEST_SUCCESS = 1;
    //参数异常
    public static final int REQUEST_PARAM_ERROR = 2;
    //链接解析异常
    public static final int REQUEST_FORMAT_ERROR = 3;
    //接口未定义
    public static final int REQUEST_UNDEFINE = 404;
    //路由结束
    public static final int REQUEST_FINAL = 0;
    //全局路由拦截器
    private static BBRouteInterceptor mBBRouteInterceptor;
    /**
     * Notified only by openProtocol(BBRouteRequest), before start and after formatting; its
     * exceptions are caught and printed so they never stop the route.
     */
    private static BBRouteCallback mRouteCallback;
    //路由表
    private final static Map<String, Map<String, BBRouteFunction>> routeTables = new HashMap<>();
    /**
     * Extra URL schemes: the first entry becomes getProtocol's result, and each entry is tested as
     * a prefix by isBBRoute.
     */
    private static List<String> routeProtocol = new ArrayList<>();
    //IPC actions - 标记需要 IPC 调用的 action (ClassName/ActionName)
    private static List<String> ipcActions = new ArrayList<>();
    //异步 IPC actions - 标记需要异步执行的 IPC action (ClassName/ActionName)
    private static List<String> asyncIpcActions = new ArrayList<>();
    //计数
    private static int ROUTE_INDEX = 0;
    //分类拦截器表
    private static final Map<String, BBRouteInterceptor> classifyInterceptor = new HashMap<>();
    //异步执行 IPC action 的线程池
    private final static ExecutorService executorService = ThreadPoolFactory.newExecutor(-1, 5, BBRoute.TAG);

    /**
     * Keys use "classify/action", e.g. "Account/login"; clearing both IPC lists makes a
     * re-registered IPC action run locally from now on.
     */
    public static void addAction(String classify, String actionName, BBRouteFunction bbRouteFunction) {
        String actionKey = classify + "/" + actionName;
        //添加Action时，清除之前可能设置的 IPC 标记（因为这是普通 Action）
        asyncIpcActions.remove(actionKey);
        ipcActions.remove(actionKey);
        addActionImpl(classify, actionName, bbRouteFunction);
    }

    /**
     * 添加需要 IPC 调用的 Action
     * 不在主进程时，被标记为 IPC 的 Action 会通过 IPC 方式执行
     *
     * @param classify        Action 所在的模块
     * @param actionName      Action 名称
     * @param bbRouteFunction Action 的具体实现
     */
    public static void addIPCAction(String classify, String actionName, BBRouteFunction bbRouteFunction) {
        // Defaults to synchronous IPC, so the caller gets the real action result.
        addIPCAction(classify, actionName, bbRouteFunction, false);
    }

    public static void addIPCAction(String classify, String actionName, BBRouteFunction bbRouteFunction, boolean asyncExecute) {
        //标记为 IPC Action
        String actionKey = classify + "/" + actionName;
        // Passing false removes an earlier async marker, so re-registering downgrades the action
        // to synchronous IPC.
        if (asyncExecute) {
            if (!asyncIpcActions.contains(actionKey)) {
                asyncIpcActions.add(actionKey);
            }
        } else {
            asyncIpcActions.remove(actionKey);
        }
        // The contains check keeps the key unique, so the single remove in addAction fully clears
        // it.
        if (!ipcActions.contains(actionKey)) {
            ipcActions.add(actionKey);
        }
        //注册到本地路由表
        addActionImpl(classify, actionName, bbRouteFunction);
    }

    /**
     * @param classify        类型(模块名称,比如 Account)
     * @param actionName      路由名称
     * @param bbRouteFunction 路由实现
     */
    private static void addActionImpl(String classify, String actionName, BBRouteFunction bbRouteFunction) {
        // The per-classify map is created at most once. Lookup, creation and the put all happen
        // under the routeTables lock.
        synchronized (routeTables) {
            // The group map for a classify is created on its first action and reused for later
            // ones.
            Map<String, BBRouteFunction> cls = routeTables.get(classify);
            if (cls == null) {
                cls = new HashMap<>();
                routeTables.put(classify, cls);
            }
            //重复注册时提示将覆盖原有实现
            if (AppContextHolder.isDebug() && cls.containsKey(actionName)) {
                // The warning is printed only in debug builds; in every build the later
                // registration replaces the earlier one.
                System.out.println("[WARNING] Duplicate action '" + actionName + "' in classify '" + classify + "'. Overwriting existing action with method from class: " + bbRouteFunction.getClass().getName());
            }
            cls.put(actionName, bbRouteFunction);
        }
    }


    /**
     * Only one global interceptor exists; setting a new one replaces the old, and null disables
     * it.
     */
    public static void setRouteInterceptor(BBRouteInterceptor bbRouteInterceptor) {
        mBBRouteInterceptor = bbRouteInterceptor;
    }

    /**
     * One interceptor per classify; a second call for the same classify replaces the first.
     */
    public static void setRouteInterceptor(String classify, BBRouteInterceptor bbRouteInterceptor) {
        classifyInterceptor.put(classify, bbRouteInterceptor);
    }

    /**
     * 外部路由回调：在路由处理前及处理完成后产生回调
     *
     * @param routeCallback 路由回调
     */
    public static void setRouteCallback(BBRouteCallback routeCallback) {
        mRouteCallback = routeCallback;
    }

    /**
     * 创建一个路由请求
     *
     * @param platform 平台
     * @return 路由请求结构
     */
    public static BBRouteRequest create(int platform) {
        return create(platform, null);
    }

    /**
     * 创建一个路由请求
     *
     * @param platform 平台
     * @param url      请求路由
     * @return 路由请求结构
     */
    public static BBRouteRequest create(int platform, String url) {
        return new BBRouteRequest(platform, url);
    }

    /**
     * 开始执行一个路由跳转
     */
    protected static BBRouteResponse start(BBRouteRequest bbRouteRequest) {

        // Returns code 3 before the counter is incremented, so such requests get no route index.
        if (bbRouteRequest == null || TextUtils.isEmpty(bbRouteRequest.getUrl())) {
            return getRequestFormatError("url 空");
        }

        BBRouteResponse routeResponse;

        // The index only pairs the debug start and completion log lines of one request.
        int routeIndex = ++ROUTE_INDEX;

        //解析失败
        if (TextUtils.isEmpty(bbRouteRequest.getClassify())) {
            //解析链接出现异常
            routeResponse = getRequestFormatError("无法解析分类");
        } else {
            // Any Throwable from interceptors or actions becomes a REQUEST_FINAL (0) response
            // carrying the exception message.
            try {
                if (AppContextHolder.isDebug()) {
                    LogUtil.printBorder().print(TAG
                            , "开始处理路由:" + routeIndex
                            , "Platform:" + bbRouteRequest.getPlatform()
                            , "Classify:" + bbRouteRequest.getClassify()
                            , "Interface:" + bbRouteRequest.getActionName()
                            , "Params:" + bbRouteRequest.getParams());
                }
                routeResponse = execute(bbRouteRequest);
            } catch (Throwable e) {
                routeResponse = getRequestFailed(e.getMessage());
            }
        }

        //完成时日志
        if (AppContextHolder.isDebug()) {
            // routeResponse is set on every branch above, so format() here has a response to work
            // on.
            LogUtil.json(TAG, new Object[]{"路由处理完成:" + routeIndex, routeResponse.format()});
        }
        return routeResponse;
    }

    /**
     * 执行一个路由请求
     *
     * @param request Route请求结构
     * @return 返回路由执行结果
     */
    public static BBRouteResponse execute(@NonNull final BBRouteRequest request) {
        // Built in the same "classify/action" form used at registration, so the IPC lists match.
        String actionKey = request.getClassify() + "/" + request.getActionName();
        // 检查是否需要 IPC 调用
        if (!AppContextHolder.isMainProcess() && ipcActions.contains(actionKey)) {

            // For async IPC the real result is discarded: the caller immediately gets code 1 with
            // empty data while the action runs later on the executor.
            if (asyncIpcActions.contains(actionKey)) {
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        executeIPC(request);
                    }
                });
                return getRequestSuccess();
            } else {
                // Synchronous IPC returns whatever executeIPC produces.
                return executeIPC(request);
            }
        }
        // 本地执行
        return executeImpl(request);
    }

    /**
     * IPC 入口方法
     * 接收来自其他进程的 IPC 调用请求，触发本地路由执行
     */
    @IPCExport
    public static BBRouteResponse executeIPC(BBRouteRequest request) {
        // Interceptors still apply, because executeIPC goes through the same executeImpl path as
        // local calls.
        return executeImpl(request);
    }

    /**
     * 本地执行路由：依次经过全局拦截器、分类拦截器，再调用注册的 action
     */
    private static BBRouteResponse executeImpl(BBRouteRequest bbRouteRequest) {
        BBRouteResponse routeResponse;
        //全局拦截器顺序执行指定方法
        if (mBBRouteInterceptor != null) {
            // A non-null interceptor response ends routing and is returned unchanged; null lets
            // the request continue.
            routeResponse = mBBRouteInterceptor.execute(bbRouteRequest);
            if (routeResponse != null) {
                LogUtil.printBorder().print(TAG, bbRouteRequest.getClassify() + "/" + bbRouteRequest.getActionName() + " 路由被公共拦截器拦截！！！");
                return routeResponse;
            }
        }

        //分类拦截器顺序执行指定方法
        BBRouteInterceptor classifyRouteInterceptor = classifyInterceptor.get(bbRouteRequest.getClassify());
        // Consulted only after the global interceptor has let the request pass.
        if (classifyRouteInterceptor != null) {
            routeResponse = classifyRouteInterceptor.execute(bbRouteRequest);
            if (routeResponse != null) {
                LogUtil.printBorder().print("BBRoute",
                        bbRouteRequest.getClassify() + "/" + bbRouteRequest.getActionName() + " 路由被分类拦截器拦截！！！ ");
                return routeResponse;
            }
        }

        BBRouteFunction bbRouteFunction = getAction(bbRouteRequest.getClassify(), bbRouteRequest.getActionName());
        // An unknown classify or action name gives code 404 "接口未实现" without throwing.
        routeResponse = bbRouteFunction == null ? getRequestUnDefine() : bbRouteFunction.execute(bbRouteRequest);

        // An action that returns null is reported as success (code 1) with empty data.
        return routeResponse == null ? getRequestSuccess("") : routeResponse;
    }

    /**
     * Only Exception from the callbacks is caught; start itself turns any Throwable from execution
     * into a failure response.
     */
    protected static String openProtocol(BBRouteRequest bbRouteRequest) {
        //请求前回调
        if (mRouteCallback != null) {
            try {
                mRouteCallback.onRouteRequest(bbRouteRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BBRouteResponse result = start(bbRouteRequest);

        if (result == null) {
            result = getRequestUnDefine();
        }

        // The callback receives the same formatted string that is returned to the caller.
        String response = result.format();

        //响应后回调
        if (mRouteCallback != null) {
            try {
                mRouteCallback.onRouteResponse(bbRouteRequest, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * A null message gives empty data; otherwise the message goes through JsonUtil.toJson instead
     * of being used directly as data.
     */
    public static BBRouteResponse getJsonResult(String message) {
        if (message == null)
            return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功:");
        return new BBRouteResponse(REQUEST_SUCCESS, JsonUtil.toJson(message), "调用成功:");
    }

    public static BBRouteResponse getRequestUnDefine() {
        return new BBRouteResponse(REQUEST_UNDEFINE, "", "接口未实现");
    }

    /**
     * Data rules: null gives "", a String is stored as is, and any other object is serialised with
     * JsonUtil; a null msg leaves just the "调用成功:" prefix.
     */
    public static BBRouteResponse getRequestSuccess(Object data, String msg) {
        msg = msg == null ? "" : msg;
        if (data == null) {
            return new BBRouteResponse(REQUEST_SUCCESS, "", "调用成功:" + msg);
        } else if (data instanceof String) {
            return new BBRouteResponse(REQUEST_SUCCESS, (String) data, "调用成功:" + msg);
        }
        return new BBRouteResponse(REQUEST_SUCCESS, JsonUtil.toJson(data), "调用成功:" + msg);
    }

    public static BBRouteResponse getRequestSuccess(Object data) {
        return getRequestSuccess(data, "");
    }

    /**
     * Passes "" as data, so this takes the String branch and returns code 1 with empty data.
     */
    public static BBRouteResponse getRequestSuccess() {
        return getRequestSuccess("");
    }

    public static BBRouteResponse getRequestParamError(String message) {
        return new BBRouteResponse(REQUEST_PARAM_ERROR, "", "参数异常:" + message);
    }

    public static BBRouteResponse getRequestFormatError() {
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", "链接解析异常:");
    }

    public static BBRouteResponse getRequestFormatError(String message) {
        return new BBRouteResponse(REQUEST_FORMAT_ERROR, "", "链接解析异常:" + message);
    }

    /**
     * Failures use REQUEST_FINAL (0), not a separate error code.
     */
    public static BBRouteResponse getRequestFailed(String message) {
        return new BBRouteResponse(REQUEST_FINAL, "", "调用失败:" + message);
    }

    public static Map<String, Map<String, BBRouteFunction>> getRouteMap() {
        // Only the outer map is copied; the per-classify maps inside are the same objects the
        // registry uses.
        return new HashMap<>(routeTables);
    }

    protected static String getProtocol() {
        if (routeProtocol != null && !routeProtocol.isEmpty()) {
            return routeProtocol.get(0);
        }
        return "jalnoren://";
    }


    public static boolean isBBRoute(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("jalnoren://") || url.startsWith("bbs://"))
                return true;
            if (routeProtocol == null || routeProtocol.isEmpty())
                return false;
            for (String protocol : routeProtocol) {
                if (url.startsWith(protocol))
                    return true;
            }
        }
        return false;
    }


    /**
     * Builds the request and delegates to BBRouteRequest.openProtocol, which returns the formatted
     * response string.
     */
    public static String openProtocol(int platform, String url) {
        return create(platform, url).openProtocol();
    }


    private static BBRouteFunction getAction(String classify, String actionName) {
        // Uses the same lock as addActionImpl, so a lookup never sees a group while it is being
        // created or updated.
        synchronized (routeTables) {
            Map<String, BBRouteFunction> routeGroup = routeTables.get(classify);
            if (routeGroup != null) {
                return routeGroup.get(actionName);
            }
            return null;
        }
    }
}
