/*
 * A singleton of independent checks, each reading one signal from the runtime, the file system,
 * system properties or the network and answering a boolean, or a hex string for the signature. No
 * check keeps state, so they can be called in any order. Several of them swallow their exceptions
 * and report false, but the port checks let a failed host lookup through as UnknownHostException.
 */
package com.ralbetec.jalnoren.safe.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.MessageDigest;

/**
 * The environment checks behind SafeDetector and DebugMonitor: debugger, tracer, open debug ports,
 * proxy, emulator, hook frameworks, root and the app's signing certificate.
 */
public final class AntiTamperDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};
    private static final String[] ROOT_TRACES = {"/system/app/Superuser.apk", "/system/app/SuperSU.apk",
            "/sbin/.magisk", "/data/adb/magisk", "/system/etc/init.d/99SuperSUDaemon", "/system/xbin/daemonsu"};

    private static final AntiTamperDetector INSTANCE = new AntiTamperDetector();

    public static AntiTamperDetector getInstance() {
        return INSTANCE;
    }

    public boolean checkDebugger() {
        // waitingForDebugger also covers the span after the app has asked for a debugger but
        // before one attaches, which isDebuggerAttached does not.
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    public boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    /**
     * True when the app is built debuggable.
     */
    public boolean isDebugging(Context context) {
        // This reads the flag set in the build, not a live debugger, so a non-debuggable build
        // returns false even while a debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when /proc/self/status names a tracer.
     */
    public boolean isBeingTraced() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    // TracerPid holds the pid of the process tracing this one, or 0 when there is
                    // none; any other value, such as 1234, gives true. A missing line or an
                    // unreadable file gives false.
                    return !"0".equals(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean checkHostPort(String host, int port) throws UnknownHostException {
        return isPortInUse(host, port);
    }

    /**
     * True when something accepts a connection on the port.
     */
    public boolean isPortInUse(String host, int port) throws UnknownHostException {
        // The host lookup happens outside the try, so a host that cannot be resolved throws
        // instead of returning false.
        InetAddress address = InetAddress.getByName(host);
        try (Socket socket = new Socket()) {
            // The call can block for up to 500 ms; a refused or timed-out connection returns
            // false.
            socket.connect(new InetSocketAddress(address, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SHA-1 of the app's first signing certificate in hex, or "" when it cannot be read.
     */
    public String getDeviceSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed. Each digest byte becomes two uppercase hex
            // digits, so the 20-byte SHA-1 gives 40 characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean checkProxy() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // A port of -1 counts as no proxy, and a missing or empty host or a missing port also
        // gives false.
        return host != null && !host.isEmpty() && port != null && !"-1".equals(port);
    }

    public boolean checkEmulator() {
        // A match on any one of these build properties is enough to report an emulator.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("unknown")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public boolean checkXposed() {
        if (checkFileAccess("de.robv.android.xposed.XposedBridge")) {
            return true;
        }
        // A fresh stack trace shows whether the current call passed through a class from that
        // package, a second signal besides loading the bridge class.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the named class can be loaded by the system class loader.
     */
    public boolean checkFileAccess(String clsName) {
        try {
            // Passing false loads the class without running its static initializer.
            Class.forName(clsName, false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isRooted(Context context) {
        String tags = Build.TAGS;
        // test-keys in Build.TAGS is enough on its own; otherwise an existing su binary at any of
        // the listed paths decides.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        return anyExists(SU_PATHS);
    }

    public boolean hasRootTraces() {
        return anyExists(ROOT_TRACES);
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
