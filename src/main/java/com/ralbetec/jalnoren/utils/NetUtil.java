/*
 * Tracks the device's connectivity by holding a NetInfo in a shared cache. NetInfo carries a
 * private transport code and an active flag. The system network callback, or the connectivity
 * broadcast receiver, writes fresh NetInfo into the cache and calls dispatch. dispatch compares it
 * with the last dispatched pair and notifies the registered listeners only when either value
 * differs. The cache's own fetch and refreshNetActiveState rebuild NetInfo on demand from the
 * active network's capabilities. Separately, getNetState queries ConnectivityManager and
 * TelephonyManager directly on every call to classify the generation (2G to 5G); getNetworkType
 * and getNetworkCategory turn that into strings.
 */
package com.ralbetec.jalnoren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.jalnoren.utils.ReflectionUtil;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.template.CachedData;

import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public class NetUtil {
    private static final String TAG = "NetUtil";
    /**
     * Private transport codes stored in NetInfo.mNetWorkType; 0 is the only value that the
     * single-argument NetInfo constructor and hasTransport treat as no network.
     */
    private static final int NETWORK_TYPE_NULL = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    //移动网络
    private static final int NETWORK_TYPE_CELLULAR = 2;
    private static final int NETWORK_TYPE_ETHERNET = 3;
    //考虑VPN场景
    private static final int NETWORK_TYPE_UNKNOWN = 100;
    //5G的类型
    private static final int NETWORK_TYPE_NR = 20;

    //有VPN上网，VPN之下可能是各种东西：wifi、3g、2g等
    public static final int NET_TYPE_VPN = 5;
    //无网络
    public static final int NET_TYPE_NONE = 3;
    //运营流量
    public static final int NET_TYPE_TRAFFIC = 2;
    //有线网络
    public static final int NET_TYPE_ETHERNET = 4;
    //Wi-Fi网络
    public static final int NET_TYPE_WIFI = 1;
    //未知网络
    public static final int NET_TYPE_UNKNOWN = 6;

    /**
     * Values returned by getNetState and mapped to display strings by getNetworkType and to
     * category codes by getNetworkCategory.
     */
    public enum NetState {
        NET_NO,//无网络
        NET_2G,//2G
        NET_3G,//3G
        NET_4G,//4G
        NET_5G,//5G
        NET_WIFI,//WIFI
        NET_ETHER,//以太网
        NETWORN_MOBILE,//流量
        NET_UNKNOWN //未知网络
    }

    //网络信息缓存
    private static final CachedData<NetInfo> sNetInfoCache = new CachedData<NetInfo>(5000L) {
        @Override
        protected NetInfo fetch() {
            return new NetInfo(refreshNetworkType());
        }
    };
    /**
     * Copy-on-write list, so listeners can be added or removed while notifyListeners is iterating
     * without disturbing that loop.
     */
    private static final CopyOnWriteArrayList<NetWorkChangeListener> sListenerList = new CopyOnWriteArrayList<>();

    /**
     * Last pair passed to listeners; dispatch compares new cache values against these two fields.
     * The initial pair (0, true) cannot match any NetInfo built here, so the first dispatch always
     * notifies.
     */
    private static int netWorkTypeCache; //网络类型
    private static boolean isNetActiveCache = true; //网络是否可用
    /**
     * Uptime in ms of the last dispatched change; 0 means no change has been dispatched yet, which
     * isNetWorkChange reports as false.
     */
    private static volatile long sLastNetChangeTime = 0;
    /**
     * Non-null only while a callback is registered; registerNetworkCallback uses it to avoid
     * registering twice.
     */
    @RequiresApi(21)
    private static ConnectivityManager.NetworkCallback sNetworkCallback;

    /**
     * Non-null while the broadcast receiver is registered.
     */
    private static NetworkChang sNetworkChang;

    public interface NetWorkChangeListener {
        void onNetChange(NetInfo netInfo);
    }

    /**
     * 监听回调
     *
     * @param listener 监听回调
     */
    public static void addListener(NetWorkChangeListener listener) {
        // Null listeners and ones already in the list are ignored, so each listener is notified
        // once per change.
        if (listener != null && !sListenerList.contains(listener)) {
            sListenerList.add(listener);
        }
    }


    /**
     * 类-保存网络信息
     * 数据分发
     */
    public static class NetInfo {
        /**
         * With the two-argument constructor this flag can differ from hasTransport, e.g. a
         * transport code with isNetActive false.
         */
        public final boolean isNetActive;   //网络是否可用，大部分场景判断是否可用的时机取这个值，而不是hasTransport
        public final int mNetWorkType;

        /**
         * Derives the active flag from the code: NETWORK_TYPE_NULL gives false, any other code
         * (including 100 for VPN or unknown) gives true.
         */
        public NetInfo(int netWorkType) {
            this.mNetWorkType = netWorkType;
            isNetActive = mNetWorkType != NETWORK_TYPE_NULL;
        }

        /**
         * Sets both values independently; onLost uses it to force an inactive state.
         */
        public NetInfo(int netWorkType, boolean isNetActive) {
            this.mNetWorkType = netWorkType;
            this.isNetActive = isNetActive;
        }

        public boolean hasTransport() {
            return mNetWorkType != NETWORK_TYPE_NULL;//底层任意可用网络
        }

        public boolean isNetActive() {
            return isNetActive;
        }
    }

    /**
     * 分发网络变化
     */
    private static void dispatch() {
        try {
            // Reads the value just written by the callback or receiver; if the cache yields null,
            // nothing is compared or dispatched.
            NetInfo netInfo = sNetInfoCache.getCached();
            if (netInfo == null) {
                return;
            }
            boolean change = false;
            // A change in either the type or the active flag counts. For example, Wi-Fi (1, true)
            // followed by cellular (2, true) notifies, but a repeated (1, true) does not.
            if (isNetActiveCache != netInfo.isNetActive || netWorkTypeCache != netInfo.mNetWorkType) {
                change = true;
                netWorkTypeCache = netInfo.mNetWorkType;
                isNetActiveCache = netInfo.isNetActive;
            }
            if (change) {
                // Recorded only on a real change, so isNetWorkChange measures time since the last
                // dispatched transition, not since the last callback.
                sLastNetChangeTime = SystemClock.uptimeMillis();
                notifyListeners(netInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广播变化
     *
     * @param netInfo 网络信息
     */
    private static void notifyListeners(@NonNull NetInfo netInfo) {
        LogUtil.d("BBHelper", "网络发生变化：" + netChangeTypeToString(netInfo.mNetWorkType));
        // If a listener throws, the loop stops and dispatch's catch prints the error; later
        // listeners miss this change, because the cached pair was already updated.
        for (NetWorkChangeListener listener : sListenerList) {
            listener.onNetChange(netInfo);
        }
    }


    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public static void removeListener(NetWorkChangeListener listener) {
        sListenerList.remove(listener);
    }

    /**
     * 是否是流量网络-使用运营商，判断是否消耗用户流量的请注意区分isNetActive。
     *
     * @return true/false
     * @deprecated
     */
    @Deprecated
    public static boolean isUseTraffic() {
        // Same test as isCellularActive: cellular transport in the cache plus the active flag.
        return isCellularActive();
    }

    /**
     * 判断底层是否有任意可用网络.
     *
     * @return true/false
     */
    public static boolean hasTransport() {
        // Reads only the transport code; unlike isNetActive it ignores the flag forced by the
        // two-argument constructor.
        return sNetInfoCache.get().hasTransport();
    }

    /**
     * 判断是否有连接，不关心是有线网络还是无线网络
     *
     * @return true/false
     */
    public static boolean isNetActive() {
        try {
            // Any failure while reading the cache is reported as no connection.
            return sNetInfoCache.get().isNetActive();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否有连接，不关心是有线网络还是无线网络
     *
     * @param needRefresh 为true时会判断是否需要刷新网络状态-5s内网络不发生变化则去刷一下,否则走缓存
     * @return true/false
     */
    public static boolean isNetActive(boolean needRefresh) {
        // Refreshes only when no change was dispatched in the last 5000 ms. For example, if the
        // last change was 2 s ago, the cached value is trusted; if it was 8 s ago, or never, the
        // active network is queried again first.
        if (needRefresh && !isNetWorkChange(5000)) {
            refreshNetActiveState();
        }
        return isNetActive();
    }

    /**
     * 判断是否当前使用的网络类型是否是WiFi
     *
     * @return true/false
     */
    public static boolean isWiFiActive() {
        // Both conditions are required, so a cached Wi-Fi code paired with an inactive flag
        // returns false.
        NetInfo netInfo = sNetInfoCache.get();
        return netInfo.mNetWorkType == NETWORK_TYPE_WIFI && netInfo.isNetActive();
    }

    /**
     * 判断是否当前使用的网络类型是否是CELLULAR
     *
     * @return true/false
     */
    public static boolean isCellularActive() {
        NetInfo netInfo = sNetInfoCache.get();
        return netInfo.mNetWorkType == NETWORK_TYPE_CELLULAR && netInfo.isNetActive();
    }

    /**
     * 判断是否当前使用的网络类型是否是以太网
     *
     * @return true/false
     */
    public static boolean isEthernetActive() {
        NetInfo netInfo = sNetInfoCache.get();
        return netInfo.mNetWorkType == NETWORK_TYPE_ETHERNET && netInfo.isNetActive();
    }

    /**
     * 获取网络信息
     *
     * @return 网络信息
     */
    @NonNull
    public static NetInfo getNetInfo() {
        // Returns whatever the cache yields, possibly produced by its fetch on this call.
        return sNetInfoCache.get();
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    public static NetState isConnected() {
        return getNetState();
    }

    @SuppressLint("MissingPermission")
    private static int refreshNetworkType() {
        // A missing manager, no active network capabilities, or any exception all collapse to
        // NETWORK_TYPE_NULL, i.e. inactive.
        try {
            ConnectivityManager manager = getConnectivityManager();
            if (manager != null) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                if (capabilities != null) {
                    return refreshNetworkType(capabilities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NETWORK_TYPE_NULL;
    }

    /**
     * 强制刷新
     */
    public static void refreshNetActiveState() {
        // Writes straight into the cache but does not call dispatch, so listeners are not told
        // about a change found this way.
        NetInfo netInfo = new NetInfo(refreshNetworkType());
        sNetInfoCache.set(netInfo);
    }

    /**
     * 底层系统网络状态能力判断
     */
    @RequiresApi(api = 21)
    private static int refreshNetworkType(@Nullable NetworkCapabilities capabilities) {
        // Checks run in order ethernet, Wi-Fi, cellular, so a capability set with several
        // transports maps to the first match; for example Wi-Fi plus VPN yields NETWORK_TYPE_WIFI.
        if (capabilities == null) {
            return NETWORK_TYPE_NULL;
        }
        boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        boolean internet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_TYPE_ETHERNET;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_TYPE_WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_TYPE_CELLULAR;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && (validated || internet)) {
            // VPN without validated or internet capability falls through to the final branches and
            // ends as no network, because the next test needs the same flags.
            return NETWORK_TYPE_UNKNOWN;
        } else if (validated || internet) {
            //兜底其他情况：有上网能力但不是已知的传输类型
            return NETWORK_TYPE_UNKNOWN;
        } else {
            //无网
            return NETWORK_TYPE_NULL;
        }
    }

    /**
     * 网络状态变更
     *
     * @return true/false
     */
    public static boolean isNetWorkChange(long nearTime) {
        // Non-positive windows default to 500 ms. Example: last change at uptime 10000, now 10300,
        // window 500: 300 <= 500, so true.
        if (nearTime <= 0) {
            nearTime = 500;
        }
        if (sLastNetChangeTime == 0) {
            return false;
        }
        return SystemClock.uptimeMillis() - sLastNetChangeTime <= nearTime;
    }

    /**
     * Must be called for push updates; without it the cache changes only through its fetch or
     * refreshNetActiveState, and listeners are never notified.
     */
    public static void register() {
        LogUtil.e(TAG, "************** NetUtl.init **************");
        //新的方式
        registerNetworkCallback();
    }

    public static void unRegister() {
        //新的方式
        unRegisterNetworkCallback();
    }

    /**
     * 注册网络变化广播
     */
    private static void registerBroadcast() {
        // Registers at most once; on failure the field is reset so a later call can try again.
        if (sNetworkChang == null) {
            sNetworkChang = new NetworkChang();
            try {
                AppContextHolder.getAppContext().registerReceiver(sNetworkChang, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                sNetworkChang = null;
            }
        }
    }

    /**
     * 注销网络变化广播
     */
    private static void unRegisterBroadcast() {
        if (sNetworkChang == null) {
            return;
        }
        try {
            // Unregister errors are ignored and the field is cleared anyway, so the receiver can
            // be registered again.
            AppContextHolder.getAppContext().unregisterReceiver(sNetworkChang);
        } catch (Exception e) {
        }
        sNetworkChang = null;
    }

    /**
     * 注册网络变化回调
     */
    @RequiresApi(21)
    private static void registerNetworkCallback() {
        // Guarded by the field, so repeated calls register one callback; a null
        // ConnectivityManager leaves the field null.
        if (sNetworkCallback == null) {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (connectivityManager != null) {
                sNetworkCallback = new ConnectivityManager.NetworkCallback() {

                    /**
                     * 只记录日志，不用于是否有网判断
                     */
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        LogUtil.e(TAG, "网络状态发生变化-onAvailable");
                    }


                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        // Classifies the capabilities passed in rather than re-querying, so the
                        // cache matches the network this callback describes.
                        NetInfo netInfo = new NetInfo(refreshNetworkType(networkCapabilities));
                        sNetInfoCache.set(netInfo);
                        LogUtil.e(TAG, "网络状态发生变化-onCapabilitiesChanged：isNetActive=" + netInfo.isNetActive + " mNetWorkType=" + netInfo.mNetWorkType);
                        dispatch();
                    }

                    /**
                     * onLost 断网回调，标记为无网
                     */
                    @Override
                    public void onLost(@NonNull Network network) {
                        // On API 24 and above the two-argument constructor forces isNetActive false
                        // together with the no-network type. Below that, another network may still
                        // be up, so the active network is read again.
                        NetInfo netInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? new NetInfo(NETWORK_TYPE_NULL, false) : new NetInfo(refreshNetworkType());
                        sNetInfoCache.set(netInfo);
                        LogUtil.e(TAG, "网络状态发生变化-onLost：isNetActive=" + netInfo.isNetActive + " mNetWorkType=" + netInfo.mNetWorkType);
                        dispatch();
                    }
                };
                try {
                    // On N and above the callback follows the default network; below, it fires for
                    // any network with the internet capability, which is why onLost re-reads the
                    // active network there.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        //监听默认网络
                        connectivityManager.registerDefaultNetworkCallback(sNetworkCallback);
                    } else {
                        //低版本-注册一个针对"互联网"能力的网络请求
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(), sNetworkCallback);
                    }
                } catch (Exception e) {

                    // Clearing the field on a failed registration lets the next register call try
                    // again.
                    sNetworkCallback = null;

                }
            }
        }
    }

    /**
     * 注销网络变化回调
     */
    @RequiresApi(21)
    private static void unRegisterNetworkCallback() {
        // Returns quietly when nothing is registered, so unRegister can be called repeatedly.
        if (sNetworkCallback == null) {
            return;
        }
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(sNetworkCallback);
            }
        } catch (Exception e) {

        }
        // Cleared even if unregistering threw, so register can install a new callback.
        sNetworkCallback = null;
    }

    //兼容某些设备上5G上网，但是无法归类5G的能力
    @SuppressLint("MissingPermission")
    private static int adjustNetworkType(Context context, int originalNetworkType) {
        try {
            // Before Q, or without READ_PHONE_STATE, the LTE code is returned unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return originalNetworkType;
            }

            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return originalNetworkType;
            }

            try {
                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                ServiceState serviceState;
                // With a default data subscription, the per-subscriber service state is read by
                // reflection; a null or non-ServiceState result falls back to the device-wide
                // getServiceState.
                int subId = getSubId();
                if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    serviceState = telephonyManager.getServiceState();
                } else {
                    Object object = ReflectionUtil.invokeMethod(telephonyManager,
                            "getServiceStateForSubscriber", new Class[]{Integer.TYPE}, new Object[]{subId});
                    if (object instanceof ServiceState) {
                        serviceState = (ServiceState) object;
                    } else {
                        serviceState = null;
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                }
                if (serviceState != null) {
                    // Returns the code's own 5G value when the service state text shows NR; for
                    // example LTE plus "nrState=CONNECTED" gives 20, which getNetState maps to
                    // NET_5G.
                    if (isServiceStateFiveGAvailable(serviceState.toString())) {
                        return NETWORK_TYPE_NR;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e) {
            //吃下这个是为了不影响主流程
        }
        return originalNetworkType;
    }

    private static int getSubId() {
        // Below N there is no default data subscription lookup, so adjustNetworkType takes the
        // getServiceState path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }

    private static boolean isServiceStateFiveGAvailable(String serviceStateInfo) {
        // Plain substring match on ServiceState.toString(); either NR marker is enough, and an
        // empty string counts as no 5G.
        if (TextUtils.isEmpty(serviceStateInfo)) {
            return false;
        }
        if (serviceStateInfo.contains("nrState=NOT_RESTRICTED")) {
            return true;
        }
        if (serviceStateInfo.contains("nrState=CONNECTED")) {
            return true;
        }
        return false;
    }

    /**
     * 根据网络状况返回类型，
     * 没有网返回"无网络"
     *
     * @return type
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType() {
        // Starts from the cached active flag, while the type below comes from a fresh getNetState
        // query, so the two can disagree.
        if (!isNetActive()) {
            return "无网络";
        }
        String netWorkSimpName = "无网络";
        try {
            NetState netType = getNetState();
            switch (netType) {
                case NET_UNKNOWN:
                    String netSubTypeName = getNetSubTypeName();
                    // Falls back to the connected mobile subtype name when there is one, otherwise
                    // "无网络".
                    netWorkSimpName = TextUtils.isEmpty(netSubTypeName) ? "无网络" : netSubTypeName;
                    break;
                case NET_WIFI:
                    netWorkSimpName = "WIFI";
                    break;
                case NET_ETHER:
                    netWorkSimpName = "ETHERNET";
                    break;
                case NET_2G:
                    netWorkSimpName = "2G";
                    break;
                case NET_3G:
                    netWorkSimpName = "3G";
                    break;
                case NET_4G:
                    netWorkSimpName = "4G";
                    break;
                case NET_5G:
                    netWorkSimpName = "5G";
                    break;
                case NET_NO:
                case NETWORN_MOBILE:
                default:
                    netWorkSimpName = "无网络";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A "无网络" label while the cache says active becomes "UNKNOWN"; for example NETWORN_MOBILE,
        // or NET_NO from getNetState, with an active cache returns "UNKNOWN".
        if (TextUtils.equals("无网络", netWorkSimpName)) {
            //有网但没有定义类型
            if (isNetActive()) {
                netWorkSimpName = "UNKNOWN";
            }
        }
        return netWorkSimpName;
    }

    /**
     * 根据网络状况获取网络名称
     *
     * @return String
     */
    public static String getNetString() {
        // Reads the cached NetInfo in order Wi-Fi, cellular, ethernet; an active VPN or unknown
        // transport code reaches the isNetActive branch.
        if (isWiFiActive()) {
            return "WIFI";
        } else if (isCellularActive()) {
            return "数据网络";
        } else if (isEthernetActive()) {
            return "有线网络";
        } else if (isNetActive()) {
            return "未知网络";
        } else {
            return "无网络";
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetState getNetState() {
        // Returns NET_NO whenever an exception escapes, including when the ConnectivityManager is
        // null.
        NetState netType = NetState.NET_NO;
        try {
            ConnectivityManager cm = getConnectivityManager();
            int networkType = 0;
            String subtypeName = null;
            //API24以上通过NetworkCapabilities判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // Ethernet and Wi-Fi return here; only cellular goes on to read a
                    // TelephonyManager network type.
                    Network network = cm.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities nwc = cm.getNetworkCapabilities(network);
                        if (nwc != null) {
                            if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                return NetState.NET_ETHER;
                            } else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                return NetState.NET_WIFI;
                            } else if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                                if (telephonyManager != null) {
                                    // Without READ_PHONE_STATE the type stays 0, which sends
                                    // control to the legacy NetworkInfo lookup below.
                                    if (AppContextHolder.getAppContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        networkType = 0;
                                    } else {
                                        // P and below read getDataNetworkType; later versions read
                                        // getNetworkType.
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                            networkType = telephonyManager.getDataNetworkType();
                                        } else {
                                            networkType = telephonyManager.getNetworkType();
                                        }
                                    }
                                    // Only LTE is re-checked for 5G, because some devices report
                                    // LTE while NR is in use.
                                    if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                                        networkType = adjustNetworkType(AppContextHolder.getAppContext(), networkType);
                                    }

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Reached whenever no cellular type was found: below N, no permission, a non-cellular
            // transport, or an exception above. Wi-Fi and ethernet return directly, and mobile
            // takes the legacy subtype code.
            if (networkType == 0 || networkType == 0) {
                // If the legacy lookup finds no connected or connecting network, networkType stays
                // 0 and the switch returns NET_NO.
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnectedOrConnecting()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        return NetState.NET_WIFI;
                    } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        return NetState.NET_ETHER;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile connections take the legacy subtype code; other legacy types
                        // leave networkType at 0.
                        networkType = info.getSubtype();
                    }
                    // Only this path sets subtypeName, so the name check in the default branch
                    // applies only after a legacy lookup.
                    subtypeName = info.getSubtypeName();
                }
            }

            switch (networkType) {
                // TelephonyManager's unknown type is 0, the same value used above for "not found",
                // so both end as NET_NO.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    netType = NetState.NET_NO;
                    break;
                case NETWORK_TYPE_NR:
                    //20是5G类型，使用自定义常量
                    netType = NetState.NET_5G;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case 4:
                case 7:
                case 11:
                    netType = NetState.NET_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case 12:
                case 14://EHRPD（EVDO 升级版）
                case 15://HSPAP（HSPA 升级版）
                    netType = NetState.NET_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = NetState.NET_4G;
                    break;
                default:
                    //WCDMA,TD_SCDMA,CDMA2000
                    if (!TextUtils.isEmpty(subtypeName) && (subtypeName.equalsIgnoreCase("TD-SCDMA")
                            || subtypeName.equalsIgnoreCase("WCDMA")
                            || subtypeName.equalsIgnoreCase("CDMA2000"))) {
                        netType = NetState.NET_3G;
                    } else {
                        netType = NetState.NETWORN_MOBILE;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    private static ConnectivityManager getConnectivityManager() {
        // Resolved on each call from the application context held by AppContextHolder.
        return (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static String getNetSubTypeName() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected mobile network yields a name; connecting counts as not connected here.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return info.getSubtypeName();
        }
        //未连接或不是移动网络直接返回null
        return null;
    }

    private static String netChangeTypeToString(int netWorkType) {
        // Takes the private transport codes held in NetInfo; any code without a case, including 0,
        // is logged as no network.
        switch (netWorkType) {
            case NETWORK_TYPE_WIFI:
                return "WIFI";
            case NETWORK_TYPE_CELLULAR:
                return "数据网络";
            case NETWORK_TYPE_ETHERNET:
                return "以太网";
            case NET_TYPE_VPN:
                return "VPN";
            case NETWORK_TYPE_UNKNOWN:
                return "未知网络";
            default:
                return "无网络";
        }
    }

    /**
     * 根据网络状态值，返回约定的网络类别字段
     *
     * @return String
     */
    public static String getNetworkCategory() {
        // Queries the system afresh on each call; generic mobile shares "4" with 4G, and NET_NO or
        // anything unmatched gives "0".
        NetState netState = getNetState();
        switch (netState) {
            case NET_WIFI: {
                return "1";
            }
            case NET_2G: {
                return "2";
            }
            case NET_3G: {
                return "3";
            }
            case NET_4G: {
                return "4";
            }
            case NET_5G: {
                return "5";
            }
            case NET_ETHER: {
                return "8888";
            }
            case NET_UNKNOWN: {
                return "0";
            }
            case NETWORN_MOBILE:
                return "4";
            case NET_NO:
                return "0";
            default:
                return "0";
        }
    }

    public static String getTenDigitsTime() {
        // Whole seconds since the Unix epoch, with the milliseconds dropped by integer division.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static class NetworkChang extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the cache from the active network before dispatching, because the broadcast
            // intent itself is not read.
            refreshNetActiveState();
            NetInfo netInfo = sNetInfoCache.getCached();
            LogUtil.e(TAG, "网络状态发生变化-onReceive：isNetActive=" + (netInfo == null ? "?" : (netInfo.isNetActive)) + " mNetWorkType=" + (netInfo == null ? "?" : (netInfo.mNetWorkType)));
            dispatch();
        }
    }

}
