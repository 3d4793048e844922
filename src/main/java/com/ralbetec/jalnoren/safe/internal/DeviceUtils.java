/*
 * Static device helpers: a permission check, battery level, SIM presence, a single-instance guard
 * through a named local server socket kept in SocketHolder, and the newest modification time of
 * one relative file across writable mounted storage volumes.
 */
package com.ralbetec.jalnoren.safe.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.LocalServerSocket;
import android.os.BatteryManager;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;

import com.ralbetec.jalnoren.safe.DetectionCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class DeviceUtils {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lists volumes through hidden StorageManager methods called by reflection, keeps existing
     * writable directories whose state is "mounted", and returns the largest lastModified of path
     * plus suffix among them. Returns 0 when no such file exists or reflection fails before any
     * volume is added; a failure part way keeps the volumes added so far. Example: the file
     * present on two volumes with times 100 and 250 gives 250.
     */
    public static long getLatestModified(Context context, String suffix) {
        ArrayList<StorageInfo> storagesList = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Object[] volumes = (Object[]) StorageManager.class.getMethod("getVolumeList").invoke(storageManager);
            if (volumes != null) {
                for (int i = 0; i < volumes.length; i++) {
                    Object volume = volumes[i];
                    String path = (String) volume.getClass().getMethod("getPath").invoke(volume);
                    StorageInfo storageInfo = new StorageInfo(path);
                    storageInfo.state = ((String) StorageManager.class.getMethod("getVolumeState", String.class).invoke(storageManager, path));
                    storageInfo.removable = ((Boolean) volume.getClass().getMethod("isRemovable").invoke(volume)).booleanValue();
                    storagesList.add(storageInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        storagesList.trimToSize();

        ArrayList<StorageInfo> writableStorages = new ArrayList<>();
        for (StorageInfo storageInfo : storagesList) {
            File file = new File(storageInfo.path);
            if ((file.exists()) && (file.isDirectory()) && (file.canWrite()) && ("mounted".equals(storageInfo.state))) {
                writableStorages.add(storageInfo);
            }
        }
        long latestModified = 0L;
        for (StorageInfo storageInfo : writableStorages) {
            // The suffix is appended as is, so it must start with a separator to name a file
            // inside the volume.
            File file = new File(storageInfo.path + suffix);
            if ((file.exists()) && (latestModified < file.lastModified())) {
                latestModified = file.lastModified();
            }
        }
        return latestModified;
    }

    /**
     * Returns the capacity property from BatteryManager, or -1 when the service call throws.
     */
    public static int getBatteryCapacity(Context context) {
        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * The first successful call binds the name in the shared SocketHolder and returns false; later
     * calls see the socket and return false too. If binding throws, for example because the name
     * is already bound, the callback runs and true is returned, and the holder stays empty so the
     * next call tries again.
     */
    public static boolean bindLocalServer(String name, DetectionCallback callback) {
        if (SocketHolder.instance == null) {
            synchronized (SocketHolder.class) {
                if (SocketHolder.instance == null) {
                    SocketHolder.instance = new SocketHolder();
                }
            }
        }
        SocketHolder socketHolder = SocketHolder.instance;
        if (socketHolder.serverSocket == null) {
            try {
                socketHolder.serverSocket = new LocalServerSocket(name);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onDetected();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean hasSim(Context context) {
        int simState;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simState = telephonyManager.getSimState();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        // States 0 and 1 count as no SIM, as does any exception getting the state; every other
        // state counts as present.
        if ((simState == 1) || (simState == 0)) {
            return false;
        }
        return true;
    }
}
