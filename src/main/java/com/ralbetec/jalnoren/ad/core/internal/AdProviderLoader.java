/*
 * Resolves and caches one BaseAdProvider per AdProviderType by reading implementation class names
 * from application meta-data and instantiating them by reflection. The meta-data Bundle is fetched
 * once into cachedMetaData and shared by getAdProviderClassName and the public getMetaDataForKey.
 * loadAdProvider consults adProviderMap, then the class name, then newInstance. Both failure paths
 * store null for the type, so containsKey is true afterwards and that type is never resolved
 * again.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdProviderLoader {

    private static Map<String, BaseAdProvider> adProviderMap = new HashMap<>();
    /**
     * Filled lazily by whichever lookup method runs first. If the app declares no meta-data it
     * stays null, and the package-manager query repeats on each later call.
     */
    private static Bundle cachedMetaData;

    // Providers whose implementation class is looked up under the ADMOB meta-data entry
    private static final Set<String> PROVIDERS_USING_ADMOB = new HashSet<>(Arrays.asList(
        AdProviderType.A4G.name(),
        AdProviderType.REKLAMUP.name(),
        AdProviderType.ONEMOB.name(),
        AdProviderType.PREMIUMADS.name(),
        AdProviderType.GOOGLE_AD_MANAGER.name()
    ));

    private static String getAdProviderClassName(Context context, AdProviderType type) {
        try {
            if (cachedMetaData == null) {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                cachedMetaData = applicationInfo.metaData;
            }

            String typeName = type.name();
            // These types share the ADMOB entry, so REKLAMUP reads "JALNOREN_AD_ADMOB". Each type
            // still gets its own instance, because the map is keyed by the original type name.
            if (PROVIDERS_USING_ADMOB.contains(typeName)) {
                typeName = AdProviderType.ADMOB.name();
            }

            // The key has no suffix, so for example GOOGLE_AD_MANAGER is read from
            // "JALNOREN_AD_ADMOB". A missing entry or a missing Bundle gives null, which
            // loadAdProvider treats as an empty name.
            return cachedMetaData != null ? cachedMetaData.getString("JALNOREN_AD_" + typeName) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads any string entry from the same cached Bundle. It returns null when the key is absent,
     * the app has no meta-data, or the package lookup throws.
     */
    public static String getMetaDataForKey(Context context, String key) {
        try {
            if (cachedMetaData == null) {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                cachedMetaData = applicationInfo.metaData;
            }

            return cachedMetaData != null ? cachedMetaData.getString(key) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseAdProvider loadAdProvider(Context context, AdProviderType type) {
        // A null context is rejected too, because it is needed for the package-manager lookup.
        if (type == null || context == null) {
            return null;
        }

        if (adProviderMap.containsKey(type.name())) {
            return adProviderMap.get(type.name());
        }

        String adProviderClassName = getAdProviderClassName(context, type);

        if (TextUtils.isEmpty(adProviderClassName)) {
            LogUtil.e(() -> type.name() + " don't existed");
            // Storing null marks the type as resolved. Later calls hit the containsKey check and
            // return null without reading meta-data or logging again.
            adProviderMap.put(type.name(), null);
            return null;
        }

        BaseAdProvider baseAdProvider = newInstance(adProviderClassName);
        if (baseAdProvider == null) {
            LogUtil.e(() -> type.name() + " don't have implements class");
            // This is cached the same way as a missing entry, so a class that failed to load once
            // is not retried during this process.
            adProviderMap.put(type.name(), null);
            return null;
        }

        adProviderMap.put(type.name(), baseAdProvider);

        return baseAdProvider;
    }

    private static BaseAdProvider newInstance(String name) {
        try {
            Constructor<? extends BaseAdProvider> constructor = Class
                    .forName(name)
                    .asSubclass(BaseAdProvider.class)
                    .getDeclaredConstructor();
            // This permits a private no-arg constructor. Missing classes, non-BaseAdProvider
            // classes, missing constructors and throwing constructors all end in the catch and
            // return null.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
