/*
 * Resolves a verification form for a library key by reading a class name from the app's manifest
 * meta-data, creating an instance reflectively, and caching it in a static map. getVerifyForm is
 * the entry point. Lookup and construction failures are logged and yield null, and a null is never
 * cached, so a failed key is tried again on every call.
 */
package com.ralbetec.jalnoren.verify.base.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class VerifyFormFactory {
    private final static Map<String, BaseVerifyForm> verifyFormMap = new HashMap<>();

    private static String getPlatformClassName(Context context, @VerifyConstants.VerifyLibrary String verifyLib) {
        String className = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle platformMetaData = appInfo.metaData;

            // The meta-data key is BBS_VERIFY_ followed by the library key; if the metaData bundle
            // is absent, the exception is caught and null is returned.
            className = platformMetaData.getString("BBS_VERIFY_" + verifyLib);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
        return className;
    }


    public static BaseVerifyForm getVerifyForm(@VerifyConstants.VerifyLibrary String verifyLib) {
        // The cache is checked before the empty-key test, but an empty key is never stored, so it
        // still returns null.
        if (verifyFormMap.containsKey(verifyLib)) {
            return verifyFormMap.get(verifyLib);
        }
        if (TextUtils.isEmpty(verifyLib)) {
            return null;
        }
        final String className = getPlatformClassName(AppContextHolder.getContext(), verifyLib);
        BaseVerifyForm form = newInstance(className);
        if (form == null) {
            VerifyLogUtils.logDebug(verifyLib + "没有对应的实现类，返回默认值");
            return null;
        }
        verifyFormMap.put(verifyLib, form);
        return form;
    }

    @SuppressWarnings("unchecked")
    private static BaseVerifyForm newInstance(String className) {
        try {
            // The class must extend BaseVerifyForm and have a public no-argument constructor,
            // since getConstructor finds only public ones; otherwise null is returned.
            Class<? extends BaseVerifyForm> cls = (Class<? extends BaseVerifyForm>) Class.forName(className).asSubclass(BaseVerifyForm.class);
            Constructor ctor = cls.getConstructor();
            ctor.setAccessible(true);
            return (BaseVerifyForm) ctor.newInstance();
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            return null;
        }
    }


}
