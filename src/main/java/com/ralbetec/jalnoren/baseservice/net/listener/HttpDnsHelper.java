/*
 * Looks up the DNS server addresses of the active Wi-Fi or mobile network and returns them as one
 * delimited string. A single lazily created instance caches the last result together with its
 * delimiter, and a network-change listener registered in the constructor clears that cache. Both
 * the lookup and the clearing lock the instance, so they never interleave.
 */
package com.ralbetec.jalnoren.baseservice.net.listener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ralbetec.jalnoren.base.manager.NetworkStateManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsHelper {
    private static final String TAG = "HttpDnsHelper";
    private static HttpDnsHelper httpDnsHelper;
    /**
     * An empty value means nothing is cached; getDnsServer then queries the system again.
     */
    private String lastDnsServer = "";
    private String lastDelimiter;

    private HttpDnsHelper() {
        NetworkStateManager.getInstance().addListener(new NetworkStateManager.NetChangeListener() {
            @Override
            public void onNetChange(Context context, Intent intent, int netType) {
                // Clearing only the address string is enough, since an empty lastDnsServer forces
                // a fresh lookup whatever lastDelimiter holds.
                synchronized (HttpDnsHelper.this) {
                    lastDnsServer = "";
                }
                LogUtil.d(TAG, "网络状态发生变化时，清空缓存");
            }
        });
    }

    public static HttpDnsHelper getInstance() {
        // Created on first use under the class lock; the second null check keeps two threads that
        // both saw null from each creating an instance and registering a listener.
        if (httpDnsHelper == null) {
            synchronized (HttpDnsHelper.class) {
                if (httpDnsHelper == null) {
                    httpDnsHelper = new HttpDnsHelper();
                }
            }
        }
        return httpDnsHelper;
    }

    @WorkerThread
    public synchronized String getDnsServer(Context context, String delimiter) {
        // A cached value is reused only for the same delimiter; asking with another delimiter
        // rebuilds the string and replaces the cache.
        if (!TextUtils.isEmpty(lastDnsServer) && TextUtils.equals(delimiter, lastDelimiter)) {
            LogUtil.d(TAG, "PackageDownEvent 直接网络返回 lastDnsServer=%s", lastDnsServer);
            return lastDnsServer;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean isNetActive = false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                isNetActive = networkInfo.isConnected();
            }
            if (isNetActive) {
                boolean isNetWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
                boolean isNetMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                // Other connection types, and the case of no connected network, yield an empty
                // string that is not cached.
                if (isNetWifi || isNetMobile) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        List<InetAddress> dnsServers = linkProperties.getDnsServers();
                        List<String> dns = new ArrayList<>();
                        for (InetAddress dnsServer : dnsServers) {
                            String hostAddress = dnsServer.getHostAddress();
                            dns.add(hostAddress);
                        }
                        // For example, servers a and b with "," give "a,b"; an empty server list
                        // gives "", which leaves the cache effectively empty.
                        lastDnsServer = String.join(delimiter, dns);
                        lastDelimiter = delimiter;
                        LogUtil.i(TAG, "获取最新的 lastDnsServer=%s", lastDnsServer);
                        return lastDnsServer;
                    }
                } else {
                    return "";
                }
            }
            return "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
