/*
 * Two static helpers around installed apps. checkPackage asks PackageManager for the package's
 * info and treats a NameNotFoundException, or a null context or empty name, as not installed.
 * openApp starts an ACTION_VIEW intent for the deep link.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtil {
    /** Whether the app is installed. */
    public static boolean checkPackage(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens an installed app at its deep link. */
    public static void openApp(Context context, String deeplink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
