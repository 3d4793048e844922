/*
 * Maps each AdOpenProviderType to one BaseAdOpenProvider whose class name comes from the app's
 * manifest meta-data and is instantiated by reflection. loadAdProvider first checks a static cache
 * keyed by the enum name. If the cache has no entry, it resolves the class name through
 * getAdProviderClassName and builds the object with newInstance. Only successful instances are
 * cached, so a type with no entry or an unbuildable class returns null and is looked up again on
 * the next call.
 */
package com.ralbetec.jalnoren.ad.core.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class AdOpenProviderLoader {

    /**
     * Keyed by type.name() and static, so each type resolves to the same instance for the life of
     * the process once it has been created.
     */
    private static Map<String, BaseAdOpenProvider> adProviderMap = new HashMap<>();

    private static String getAdProviderClassName(Context context, AdOpenProviderType type) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;

            // Key is "JALNOREN_AD_" + enum name + "_OPEN". If the app declares no meta-data, the
            // exception is caught below and null is returned.
            return metaData.getString("JALNOREN_AD_" + type.name() + "_OPEN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseAdOpenProvider loadAdProvider(Context context, AdOpenProviderType type) {
        if (type == null) {
            return null;
        }

        // A cache hit skips the package-manager lookup and reflection entirely.
        if (adProviderMap.containsKey(type.name())) {
            return adProviderMap.get(type.name());
        }

        String adProviderClassName = getAdProviderClassName(context, type);

        if (TextUtils.isEmpty(adProviderClassName)) {
            return null;
        }

        BaseAdOpenProvider baseAdProvider = newInstance(adProviderClassName);
        if (baseAdProvider == null) {
            // Reached when the class name exists but newInstance failed; nothing is cached, so the
            // next call retries.
            LogUtil.e(() -> type.name() + " do not have implements class");
            return null;
        }

        adProviderMap.put(type.name(), baseAdProvider);

        return baseAdProvider;
    }

    private static BaseAdOpenProvider newInstance(String name) {
        try {
            Constructor<? extends BaseAdOpenProvider> constructor = Class
                    .forName(name)
                    .asSubclass(BaseAdOpenProvider.class)
                    .getDeclaredConstructor();
            // This permits a private no-arg constructor. A missing class, a class that is not a
            // BaseAdOpenProvider, a missing no-arg constructor or a throwing constructor all land
            // in the catch and return null.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
