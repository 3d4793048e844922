/*
 * Reports the device's network situation: whether it is connected, whether the active link is
 * Wi-Fi, cellular or Ethernet, and which cellular generation is in use, plus IP address lookups
 * and a few telephony queries. getNetState and getNetworkType follow the same path. They check
 * ACCESS_NETWORK_STATE and read the active network's transports from ConnectivityManager. For
 * cellular they read a raw type from TelephonyManager, or from NetworkInfo when that is unknown,
 * let adjustNetworkType turn LTE into NR when the service state shows NR, and fold the raw type
 * into a 1 to 4 generation code with getStatus. getNetworkCategory, is4G, is5G and
 * isMobilePhoneFlow all build on getNetState, and the class keeps no mutable state.
 */
package com.ralbetec.android.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.ralbetec.android.base.ModuleManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 网络相关工具类
 */
public final class NetworkUtils {

    /**
     * Marker for NR (5G); getStatus treats any type of 20 or more as 5G, so when adjustNetworkType
     * returns this value, getStatus yields 4.
     */
    public final static int NETWORK_TYPE_NR = 20;

    /**
     * Throws so that even a reflective constructor call cannot create an instance; every member is
     * static.
     */
    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns NETWORK_TYPE_NR when the service state text shows NR, otherwise realNetworkType
     * unchanged. It only looks on Android Q and later with READ_PHONE_STATE granted. Any Throwable
     * from the telephony or reflective calls is printed and swallowed, so the caller always gets a
     * value back.
     */
    private static int adjustNetworkType(Context context, int realNetworkType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permissionStatus = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            try {
                if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                    // -1 means no default data subscription id could be read (below Android N),
                    // which selects the plain default service state.
                    int subId = getSubId();
                    ServiceState serviceState = null;
                    if (subId == -1) {
                        serviceState = telephonyManager.getServiceState();
                    } else {
                        // Asks for the service state of the default data subscription; the result
                        // is used only if it is a ServiceState.
                        Object result = ReflectUtils.invokeMethod(telephonyManager,
                                "android.telephony.TelephonyManager",
                                "getServiceStateForSubscriber",
                                new Class[]{int.class},
                                subId);
                        if (result instanceof ServiceState) {
                            serviceState = (ServiceState) result;
                        }

                        // Falls back to the default service state when the per-subscription lookup
                        // gave nothing usable.
                        if (serviceState == null) {
                            serviceState = telephonyManager.getServiceState();
                        }

                    }
                    // NR is detected from the text of ServiceState.toString(), not from a typed
                    // field; see isServiceStateFiveGAvailable for the markers.
                    if (serviceState != null && isServiceStateFiveGAvailable(serviceState.toString())) {
                        return NETWORK_TYPE_NR;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return realNetworkType;
    }


    /**
     * Reads whether mobile data is switched on by looking up getDataEnabled reflectively on the
     * TelephonyManager's own class. Returns false when the lookup, the call or the unboxing
     * throws.
     */
    public static boolean getDataEnabled(Context context) {
        boolean enabled = false;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            Method getDataEnabledMethod = tm.getClass().getDeclaredMethod(
                    "getDataEnabled");
            if (null != getDataEnabledMethod) {
                enabled = (Boolean) getDataEnabledMethod.invoke(tm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * 获取域名IP地址
     *
     * @param domain 域名或者网址
     * @return IP地址
     */
    public static String getDomainAddress(String domain) {
        // The lookup runs on a pool thread, but future.get() waits with no timeout, so the caller
        // still blocks until resolution ends. Returns null when the host is unknown, or when the
        // wait is interrupted or the task fails.
        try {
            ExecutorService executorService = Executors.newCachedThreadPool();
            Future<String> future = executorService.submit(new Callable<String>() {
                public String call() throws Exception {
                    try {
                        return InetAddress.getByName(domain).getHostAddress();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the first non-loopback address, on an interface that is up, of the requested family,
     * or null if none matches or the interfaces cannot be listed. Which address wins depends on
     * the order the enumerations give.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces(); nis
                            .hasMoreElements(); ) {
                NetworkInterface ni = nis.nextElement();
                if (!ni.isUp()) {
                    continue;
                }
                for (Enumeration<InetAddress> addresses = ni.getInetAddresses(); addresses
                                .hasMoreElements(); ) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        boolean isIPv4 = hostAddress.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return hostAddress;
                            }
                        } else {
                            if (!isIPv4) {
                                // Drops the zone suffix after '%' and uppercases, so fe80::1%wlan0
                                // becomes FE80::1.
                                int index = hostAddress.indexOf('%');
                                return index < 0 ? hostAddress.toUpperCase()
                                                : hostAddress.substring(0, index).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取网络连接状态
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetState getNetState(Context context) {
        // Read once for the R check below, which picks getDataNetworkType over the older
        // getNetworkType.
        int version = Build.VERSION.SDK_INT;

        // Without ACCESS_NETWORK_STATE nothing can be read, so the answer is NET_UNKNOWN rather
        // than NET_NO.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return NetState.NET_UNKNOWN;
        }
        // Stays NET_NO when there is no manager, no active network, no capabilities, or a
        // transport other than Wi-Fi, cellular or Ethernet.
        NetState netState = NetState.NET_NO;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    //1代表当前的网络状态通过WIFI
                    if (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI)) {
                        // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular
                        // transports counts as Wi-Fi.
                        netState = NetState.NET_WIFI;
                    } else if (networkCapabilities.hasTransport(
                            //0代表当前的网络状态通过流量
                            NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        NetworkType networkType = NetworkType.NETWORK_UNKNOWN;
                        // 0 equals TelephonyManager.NETWORK_TYPE_UNKNOWN, so without
                        // READ_PHONE_STATE the NetworkInfo fallback below is taken.
                        int subtype = 0;
                        //先通过系统api 获取网络的类型来区分到底是几G 网络
                        TelephonyManager telephonyManager = (TelephonyManager)
                                context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            if (context.checkSelfPermission(android.Manifest.permission
                                    .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                //11.0之后使用getDataNetworkType
                                if (version >= Build.VERSION_CODES.R) {
                                    subtype = telephonyManager.getDataNetworkType();
                                } else {
                                    subtype = telephonyManager.getNetworkType();
                                }
                            }
                            //获取不到类型或者权限的时候 使用ConnectivityManager的方式来获取网络的状态
                            if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                                // Only an available mobile-type NetworkInfo is used; otherwise
                                // subtype stays 0 and the result becomes NET_UNKNOWN. This path
                                // skips adjustNetworkType, so an LTE subtype from here stays 4G.
                                NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
                                if (mNetworkInfo != null && mNetworkInfo.isAvailable()
                                        && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    subtype = getStatus(mNetworkInfo.getSubtype());
                                }
                            } else {
                                // Only LTE is handed to adjustNetworkType. Example: raw 13 (LTE)
                                // with nrState=CONNECTED in the service state becomes 20,
                                // getStatus gives 4, and the result is NET_5G.
                                if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                                    subtype = adjustNetworkType(context, subtype);
                                }
                                // From here subtype holds a getStatus code from 0 to 4, not a raw
                                // telephony type, in both branches.
                                subtype = getStatus(subtype);
                            }
                            // Maps the generation code to NetworkType; 0 or any other value leaves
                            // NETWORK_UNKNOWN.
                            switch (subtype) {
                                case 1:
                                    networkType = NetworkType.NETWORK_2G;
                                    break;
                                case 2:
                                    networkType = NetworkType.NETWORK_3G;
                                    break;
                                case 3:
                                    networkType = NetworkType.NETWORK_4G;
                                    break;
                                case 4:
                                    networkType = NetworkType.NETWORK_5G;
                                default:
                            }

                            // Translates the NetworkType into the matching NetState;
                            // NETWORK_UNKNOWN gives NET_UNKNOWN.
                            switch (networkType) {
                                case NETWORK_2G:
                                    netState = NetState.NET_2G;
                                    break;
                                case NETWORK_3G:
                                    netState = NetState.NET_3G;
                                    break;
                                case NETWORK_4G:
                                    netState = NetState.NET_4G;
                                    break;
                                case NETWORK_5G:
                                    netState = NetState.NET_5G;
                                    break;
                                default:
                                    netState = NetState.NET_UNKNOWN;
                            }
                            // Cellular results return here directly and skip the Ethernet branch.
                            return netState;
                        } else {
                            // A cellular network without a TelephonyManager cannot be classified.
                            netState = NetState.NET_UNKNOWN;
                        }
                    } else if (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        netState = NetState.NET_ETHER;
                    }
                }
            }
        }
        return netState;
    }

    /**
     * Encodes getNetState as a string: 0 for no network or unknown, 1 for Wi-Fi, 2 to 5 for the
     * cellular generation, 8888 for Ethernet. The application context is passed on for the lookup.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static String getNetworkCategory(Context context) {
        NetState netState = getNetState(context.getApplicationContext());
        switch (netState) {
            case NET_NO:
                return "0";
            case NET_WIFI:
                return "1";
            case NET_2G:
                return "2";
            case NET_3G:
                return "3";
            case NET_4G:
                return "4";
            case NET_5G:
                return "5";
            case NET_ETHER:
                return "8888";
            case NET_UNKNOWN:
            default:
                return "0";
        }
    }

    /**
     * Returns null only when there is no TelephonyManager; otherwise whatever name the system
     * reports.
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        if (tm != null) {
            return tm.getNetworkOperatorName();
        }
        return null;
    }

    /**
     * 获取当前网络类型
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static NetworkType getNetworkType(Context context) {
        // Same decision path as getNetState, but it returns NetworkType, with NETWORK_NO,
        // NETWORK_WIFI and NETWORK_ETHER for the non-cellular cases. Any change to the cellular
        // classification has to be made in both methods to keep them in step.
        int version = Build.VERSION.SDK_INT;
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        NetworkType netState = NetworkType.NETWORK_NO;
            ConnectivityManager manager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            // 0 equals NETWORK_TYPE_UNKNOWN, so without READ_PHONE_STATE the NetworkInfo fallback
            // below is taken.
            int subtype = 0;
            Network network = manager.getActiveNetwork();
            if(network != null){
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if(networkCapabilities != null)
                {
                    if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                    {
                        netState = NetworkType.NETWORK_WIFI;
                    }
                    else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager != null) {
                            if (context.checkSelfPermission(android.Manifest.permission
                                    .READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                //11.0之后使用getDataNetworkType
                                if (version >= Build.VERSION_CODES.R) {
                                    subtype = telephonyManager.getDataNetworkType();
                                } else {
                                    subtype = telephonyManager.getNetworkType();
                                }
                            }
                            if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                                NetworkInfo mNetworkInfo = manager.getActiveNetworkInfo();
                                if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    subtype = getStatus(mNetworkInfo.getSubtype());
                                }
                            } else {
                                if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                                    // Only LTE is checked for NR, as in getNetState; the
                                    // NetworkInfo fallback above is never adjusted.
                                    subtype = adjustNetworkType(context, subtype);
                                }
                                subtype = getStatus(subtype);
                            }
                            // Maps the 0 to 4 code from getStatus; 0 and any other value give
                            // NETWORK_UNKNOWN.
                            switch (subtype) {
                                case 1:
                                    netState = NetworkType.NETWORK_2G;
                                    break;
                                case 2:
                                    netState = NetworkType.NETWORK_3G;
                                    break;
                                case 3:
                                    netState = NetworkType.NETWORK_4G;
                                    break;
                                case 4:
                                    netState = NetworkType.NETWORK_5G;
                                    break;
                                default:
                                    netState = NetworkType.NETWORK_UNKNOWN;
                            }
                            return netState;
                        } else {
                            netState = NetworkType.NETWORK_UNKNOWN;
                        }
                    }
                    else if (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        netState = NetworkType.NETWORK_ETHER;
                    }
                }
            }
        }
        return netState;
    }

    /**
     * 获取网络制式类型
     * @param type  NetworkInfo中的subType
     * @return 1 2g， 2-3g，3-4g，4-5g 0-其他
     */
    private static int getStatus(int type) {
        // Buckets a raw telephony type: 20 or above gives 4, LTE and IWLAN give 3, GPRS, EDGE,
        // CDMA, 1xRTT, IDEN and GSM give 1, the EVDO, UMTS, HSPA family, EHRPD and TD_SCDMA give
        // 2, and anything else, NETWORK_TYPE_UNKNOWN included, gives 0. Example: HSPAP gives 2,
        // which the callers report as 3G.
        int typeStatus = 0;
        // Tested first so that NETWORK_TYPE_NR from adjustNetworkType, and any higher type, counts
        // as 5G.
        if (type >= 20) {
            typeStatus = 4;
        } else if (type != TelephonyManager.NETWORK_TYPE_LTE
                && type != TelephonyManager.NETWORK_TYPE_IWLAN) {
            if (type != TelephonyManager.NETWORK_TYPE_GPRS
                    && type != TelephonyManager.NETWORK_TYPE_EDGE
                    && type != TelephonyManager.NETWORK_TYPE_CDMA
                    && type != TelephonyManager.NETWORK_TYPE_1xRTT
                    && type != TelephonyManager.NETWORK_TYPE_IDEN
                    && type != TelephonyManager.NETWORK_TYPE_GSM) {
                if (type == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || type == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || type == TelephonyManager.NETWORK_TYPE_UMTS
                        || type == TelephonyManager.NETWORK_TYPE_HSDPA
                        || type == TelephonyManager.NETWORK_TYPE_HSUPA
                        || type == TelephonyManager.NETWORK_TYPE_HSPA
                        || type == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || type == TelephonyManager.NETWORK_TYPE_EHRPD
                        || type == TelephonyManager.NETWORK_TYPE_HSPAP
                        || type == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    typeStatus = 2;
                }
            } else {
                typeStatus = 1;
            }
        } else {
            typeStatus = 3;
        }
        return typeStatus;
    }

    /**
     * 获取SUBID
     */
    private static int getSubId() {
        // Below N no default data subscription id is read, and -1 tells adjustNetworkType to use
        // the default service state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            return  SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            return  -1;
        }
    }

    /**
     * 需要申请权限：ACCESS_WIFI_STATE
     *
     * @return wifi是否打开
     */
    @RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
    public static boolean getWifiEnabled(Context context) {
        // Reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is
        // connected; isWifiConnected answers that. Returns false without the permission.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return false;
        }

        // WifiManager is taken from the application context.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wm) {
            return wm.isWifiEnabled();
        }

        return false;
    }



    /**
     * 区分是否为4G
     */
    @RequiresPermission(value = android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean is4G(Context context) {

        // Checks for the cellular transport first and only then lets getNetState classify the
        // generation, so non-cellular networks return false without that call.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities != null)
                {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        NetState netState = getNetState(context);
                        if (null != netState && netState == NetState.NET_4G) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;

    }

    /**
     * 区分是否为5G
     */
    @RequiresPermission(value = android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean is5G(Context context) {

        // Same shape as is4G, matching NET_5G instead; it is true only when the LTE-to-NR upgrade
        // or a raw type of 20 or more applied.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            Network network = manager.getActiveNetwork();
            if (network != null)
            {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities != null)
                {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        NetState netState = getNetState(context);
                        if (null != netState && netState == NetState.NET_5G) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;

    }

    /**
     * 判断网络是否已连接状态
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isConnected(Context context) {
        // True when the active network has both INTERNET and VALIDATED, or else when
        // isConnectedForStrangeDevice finds a Wi-Fi, VPN, cellular or Ethernet transport. So an
        // unvalidated network with one of those transports still counts as connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null)
        {
            Network activeNetwork = manager.getActiveNetwork();
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null
                    && ((capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                    || isConnectedForStrangeDevice(context))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 仅按当前网络的传输类型判断是否联网
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private static boolean isConnectedForStrangeDevice(Context context) {
        // Ignores capabilities such as validation; any one of the four transports is enough.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null)
        {
            Network activeNetwork = manager.getActiveNetwork();
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
                if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)){
                    return true;
                }
        }
        }
        return false;
    }

    /**
     * 区分是否为手机网络
     */
    @RequiresPermission(value = android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isMobilePhoneFlow() {
        // Takes its context from ModuleManager rather than a parameter. Only codes 2 to 5 from
        // getNetworkCategory are cellular, so Wi-Fi, Ethernet, no network and unknown all give
        // false.
        String networkCategory = NetworkUtils.getNetworkCategory(ModuleManager.getContext());
        if ("2".equals(networkCategory) //2G
                || "3".equals(networkCategory) //3G
                || "4".equals(networkCategory) //4G
                || "5".equals(networkCategory)) { //5G
            return true;
        }

        return false;
    }


    /**
     * Query string contains the value of this indicator when the network supports 5G NR with
     * non-standalone (NSA) mode.
     */
    private final static String SERVICE_STATE_NR_STATE_NOT_RESTRICTED = "nrState=NOT_RESTRICTED";
    /**
     * Query string contains the value of this indicator when 5G NR is connected.
     */
    private final static String SERVICE_STATE_NR_STATE_CONNECTED = "nrState=CONNECTED";


    /**
     * Searches the string form of a service state for either NR marker; a null or empty string
     * gives false. The result depends on the exact text ServiceState.toString() produces.
     */
    private static boolean isServiceStateFiveGAvailable(String serviceState) {
        if (!TextUtils.isEmpty(serviceState)) {
            if (serviceState.contains(SERVICE_STATE_NR_STATE_NOT_RESTRICTED)
                    || serviceState.contains(SERVICE_STATE_NR_STATE_CONNECTED)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same as getWifiEnabled: the radio is on, which says nothing about a reachable network.
     */
    public static boolean isWifiAvailable(Context context) {
        return getWifiEnabled(context);
    }

    /**
     * 需要 ACCESS_NETWORK_STATE 权限
     */
    @RequiresPermission(value = android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isWifiConnected(Context context) {
        // True only when the active network uses the Wi-Fi transport; validation is not checked.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_DENIED) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            Network network = manager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }

        }

        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the application
     * context.
     */
    public static void openWirelessSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }



    //枚举
    public enum NetState {
        /**
         * NET_NO means no usable active network; NET_UNKNOWN means the permission was denied or a
         * cellular type could not be classified.
         */
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_ETHER, NET_UNKNOWN
    }

    /**
     * getNetState also uses these values as its step between the generation code and NetState;
     * NETWORK_NO and NETWORK_UNKNOWN carry the same meaning as in NetState.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO,
        NETWORK_5G,
        NETWORK_ETHER
    }

}
