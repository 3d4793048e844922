/*
 * Keeps the broadcast receivers registered for each Context so they can be unregistered later.
 * registerReceiver attaches a download receiver and a package-install receiver and stores both
 * under a key built from the context's class name and hash code. unregisterReceiver rebuilds the
 * same key, unregisters both receivers and drops the entry. The map is a plain HashMap with no
 * locking in this class.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广播管理类(单例)
 */
public class ReceiverManager {
    /**
     * Keyed by class name, a dash and the hash code, for example "MainActivity-12345". Each value
     * holds the two receivers registered for that context.
     */
    private Map<String, List<BroadcastReceiver>> receiverMap = new HashMap<>();

    public static ReceiverManager getDefault() {
        return ReceiverManager.SingletonHolder.getInstance();
    }

    private static class SingletonHolder {

        private static final ReceiverManager instance = new ReceiverManager();

        static ReceiverManager getInstance() {
            return instance;
        }
    }

    public void registerReceiver(Context context){
        try {
            // The key must be built the same way in unregisterReceiver. Registering twice for one
            // context replaces the stored list, so only the latest pair can be unregistered
            // through this map.
            String key = context.getClass().getName()+"-"+context.hashCode();
            LogUtil.e("BbAd",()->"注册广播: "+key);

            SystemDownloadReceiver receiver = new SystemDownloadReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            context.registerReceiver(receiver, filter);
            // Installs of downloaded own-ad apps are reported by the package receiver.
            SystemPackageReceiver packageReceiver = new SystemPackageReceiver();
            IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: URI, so without this data scheme the filter
            // would match no install events.
            packageFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, packageFilter);
            List<BroadcastReceiver> list = new ArrayList<>();
            list.add(receiver);
            list.add(packageReceiver);
            receiverMap.put(key,list);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unregisterReceiver(Context context){
        try {
            String key = context.getClass().getName()+"-"+context.hashCode();
            List<BroadcastReceiver> list = receiverMap.get(key);
            if(list != null){
                boolean getNull = false;
                Iterator<BroadcastReceiver> it = list.iterator();
                BroadcastReceiver receiver;
                while(it.hasNext()){
                    receiver = it.next();
                    if(receiver instanceof SystemDownloadReceiver
                            ||receiver instanceof SystemPackageReceiver){
                        context.unregisterReceiver(receiver);
                        it.remove();
                        getNull = true;
                    }
                }
                // The entry is removed only if at least one receiver was unregistered.
                if(getNull){
                    receiverMap.remove(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
