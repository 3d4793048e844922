/*
 * Sorts the current connection into NET_WIFI, NET_MOBILE or NET_NONE and tells listeners when
 * connectivity changes. Adding a listener registers a CONNECTIVITY_ACTION receiver. On each
 * broadcast, the receiver refreshes NetUtil, recomputes the type and passes it to every
 * NetChangeListener. A network counts as connected if it is validated with internet capability or
 * has any known transport. It is then Wi-Fi if the Wi-Fi NetworkInfo is connected or connecting,
 * and mobile otherwise, so Ethernet or VPN alone is reported as NET_MOBILE. All callers share one
 * instance.
 */
package com.ralbetec.jalnoren.base.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateManager {

    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_NONE = 3;
    private static NetworkStateManager INSTANCE = new NetworkStateManager();
    NetChangeReceiver receiver;
    /**
     * Copy-on-write, so the receiver can iterate while listeners are added or removed.
     */
    List<NetChangeListener> listeners = new CopyOnWriteArrayList<>();

    public interface NetChangeListener {
        void onNetChange(Context context, Intent intent, int type);
    }


    public void addListener(NetChangeListener listener) {
        // Null and already-added listeners are ignored. register is called for every new listener,
        // but its receiver check makes repeat calls do nothing.
        if (listener != null && !listeners.contains(listener)) {
            this.listeners.add(listener);
            // The receiver starts with the first listener; nothing else registers it.
            register();
        }
    }

    public void removeListener(NetChangeListener listener) {
        // Removing the last listener leaves the receiver registered; only unregister removes it.
        this.listeners.remove(listener);
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    private static boolean hasAnyTransport() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false; // 无法获取ConnectivityManager，假设无网络
        }
        Network activeNetwork = cm.getActiveNetwork();  // 获取当前活跃的网络
        NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
        if (caps == null) {
            return false; // 无法获取网络能力，通常意味着无网络连接
        }
        // 检查是否有任何支持的传输类型：Wi-Fi、VPN、移动数据或以太网
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    @SuppressLint("MissingPermission")
    private static boolean isNetworkValidated() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            final Network network = connectivityManager.getActiveNetwork();  // 获取当前活跃的网络
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) return false;
            return (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) || hasAnyTransport();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    private int getNetworkType() {
        if (isNetworkValidated()) {
            // Reached only when a connection exists; any connected network that is not Wi-Fi is
            // classed as mobile.
            if (isWifiConnected()) {
                return NET_WIFI;
            } else {
                return NET_MOBILE;
            }
        }
        return NET_NONE;
    }

    public void register() {
        // The null check means register does nothing once a receiver exists.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new NetChangeReceiver();
            try {
                AppContextHolder.getContext().registerReceiver(receiver, filter);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Maps the type to a display label, with NET_NONE and any other value falling to the
     * no-network label.
     */
    public String getNetworkName() {
        switch (getNetworkType()) {
            case NET_WIFI:
                return "WIFI";
            case NET_MOBILE:
                return "数据网络";
            default:
                break;
        }
        return "无网络";
    }

    public void unregister() {
        // Clearing the field lets a later register call register again; the listener list is kept.
        if (receiver != null) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.d("BBHelper", "网络发送变化：" + getNetworkName());
                NetUtil.refreshNetActiveState();
                int type = getNetworkType();
                if (listeners != null && listeners.size() > 0) {
                    for (NetChangeListener listener : listeners) {
                        listener.onNetChange(context, intent, type);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断 wifi 是否打开
     */
    @SuppressLint("MissingPermission")
    public boolean isWifiConnected() {
        try {
            Object systemService = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) systemService;
            // Counts CONNECTING as connected. If getNetworkInfo returns null, the call throws, the
            // exception is caught and the method returns false.
            NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            return (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
