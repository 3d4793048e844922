/*
 * Wraps the process's existing Instrumentation so that activity creation and destruction pass
 * through this proxy first. attachContext uses reflection to get the current ActivityThread, keeps
 * its old mInstrumentation as mBase and installs the proxy in its place. newActivity can swap the
 * privacy-protocol page for a class named in a string resource. callActivityOnDestroy forces
 * mCalled to true before destroying. Each override delegates to mBase when it is set and to super
 * otherwise.
 */
package com.ralbetec.android.util;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.util.baselibrary.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自定义Instrumentation,替换ActivityThread中的mInstrumentation:
 * 注销Activity前将mCalled置为true,并在闪验隐私协议页非运营商协议时替换为可配置的页面
 */
public class ActivityProxyInstrumentation extends Instrumentation {
    private static final String TAG = "ActivityProxyInstrumentation";

    /**
     * Instrumentation that was installed before the proxy; if it is null, every override falls
     * back to the inherited implementation.
     */
    Instrumentation mBase;

    public ActivityProxyInstrumentation(Instrumentation base) {
        mBase = base;
    }

    @Override
    public void onDestroy() {
        try {
            if (mBase != null) {
                mBase.onDestroy();
            } else {
                super.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callActivityOnDestroy(Activity activity) {
        try {
            // mCalled is private to Activity, so it is written by reflection. Presetting it to
            // true means it reads true after destruction even if the activity's own onDestroy
            // leaves it unset. If the field can't be reached, the trace is printed and destruction
            // still goes ahead below.
            Class<?> clazz = Class.forName("android.app.Activity");
            Field field = clazz.getDeclaredField("mCalled");
            field.setAccessible(true);
            field.set(activity, true);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            if (mBase != null) {
                mBase.callActivityOnDestroy(activity);
            } else {
                super.callActivityOnDestroy(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        // Set before the extras are read, so getStringExtra unmarshals the bundle with the given
        // loader.
        intent.setExtrasClassLoader(cl);
        if (className.equalsIgnoreCase("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity")) {
            String title = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            // The page is kept only when title and URL form one of the three carrier pairs. For
            // example, a title containing "移动" with a URL containing "wap.cmpassport.com" is kept,
            // while the same title with any other URL goes on to the replacement.
            if (!((title.contains("天翼") && url.contains("e.189.cn"))
                    || (title.contains("移动") && url.contains("wap.cmpassport.com"))
                    || (title.contains("联通") && url.contains("ms.zzx9.cn")))) {
                //非运营商协议时替换闪验隐私协议页
                String className2 = StringUtils.getString(R.string.replaceable_shanyan_privacy_page_classname);
                if (!TextUtils.isEmpty(className2)) {
                    // The replacement is built by the inherited newActivity, not by mBase, from
                    // the same intent. An empty resource string leaves the original class in
                    // place.
                    return super.newActivity(cl, className2, intent);
                }
            }
        }
        if (mBase != null) {
            return mBase.newActivity(cl, className, intent);
        } else {
            return super.newActivity(cl, className, intent);
        }
    }

    public static void attachContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThread = activityThreadMethod.invoke(activityThreadClass);

            Field mInstrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentationField.setAccessible(true);

            Instrumentation oldInstrumentation = (Instrumentation) mInstrumentationField.get(activityThread);
            // Each call wraps whatever is installed at that moment, so calling twice nests one
            // proxy inside another. Any reflection failure leaves the old instance installed.
            ActivityProxyInstrumentation proxyInstrumentation = new ActivityProxyInstrumentation(oldInstrumentation);
            mInstrumentationField.set(activityThread, proxyInstrumentation);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
