/*
 * Detects whether the device has a navigation bar and shows or hides the system bars for a window,
 * view or activity. Detection works in two ways. One is reflection into the window manager
 * service. The other, for the Activity overload on R and up, is a nonzero bar height, which
 * requires both a configured bar and a visible navigationBarBackground view. Hiding uses
 * WindowInsetsController on R and up for views, and the older system UI visibility flags before R
 * and in the Activity overloads. Every hide path first runs a detection check and does nothing
 * when it reports no bar.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * 隐藏/显示虚拟按键
 */

public class VirtualKeyUtil {

    /**
     * Reflects WindowManagerGlobal.getWindowManagerService and calls its hasNavigationBar, passing
     * an int 0 from Q on. getMethod finds only public methods. Any failure prints the stack trace
     * and returns false.
     */
    public static boolean deviceHasNavigationBar() {
        try {
            Class<?> forName = Class.forName("android.view.WindowManagerGlobal");
            Method method = forName.getDeclaredMethod("getWindowManagerService");
            method.setAccessible(true); // 私有化函数也能使用的关键代码
            Object windowManagerService = method.invoke(null);
            Class<?> aClass = windowManagerService.getClass();
            Method has_navigation_bar;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                has_navigation_bar = aClass.getMethod("hasNavigationBar", int.class);
                has_navigation_bar.setAccessible(true);
                return (boolean) has_navigation_bar.invoke(windowManagerService, 0);
            } else {
                has_navigation_bar = aClass.getMethod("hasNavigationBar");
                has_navigation_bar.setAccessible(true); // 私有化函数也能使用的关键代码
                return (boolean) has_navigation_bar.invoke(windowManagerService);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @TargetApi(14)
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Framework bool resource; an id of 0 means it is absent, which selects the menu-key
        // fallback below.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                return false;
            } else if ("0".equals(sNavBarOverride)) {
                return true;
            } else {
                return hasNav;
            }
        } else { // fallback
            // Without the resource, a device with no permanent menu key is taken to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection for qemu.hw.mainkeys; returns
     * null if the reflection fails, which hasNavBar treats as no override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sNavBarOverride;
    }

    private static boolean isNavBarVisible(@NonNull Activity activity){
        // A null or finishing activity counts as having no visible bar, despite the NonNull
        // annotation.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        Window w = activity.getWindow();
        ViewGroup decorView = (ViewGroup) w.getDecorView();
        boolean isVisible = false;
        // 遍历 DecorView 的子 View
        int count = decorView.getChildCount();
        // Only direct children of the decor view are checked; children without an id, or whose id
        // has no resource entry name, are skipped.
        for (int i = 0; i < count; i++) {
            View v = decorView.getChildAt(i);
            final int id = v.getId();
            if (id != View.NO_ID) {
                String resourceEntryName = "";
                try {
                    resourceEntryName = activity.getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException ignore) {
                    continue;
                }
                if ("navigationBarBackground".equals(resourceEntryName) && v.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }
        }
        // A visible background view is only a first hint. From R the root insets decide, and the
        // result stays true while insets are not yet available. Before R the hide-navigation flag
        // on the decor view decides.
        if(isVisible){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                WindowInsets rootWindowInsets = w.getDecorView().getRootWindowInsets();
                if (rootWindowInsets != null) {
                    isVisible = rootWindowInsets.isVisible(WindowInsets.Type.navigationBars());
                }
            }else{
                isVisible = (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
            }
        }
        return isVisible;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int result = 0;
        // Both checks must pass, so a configured but hidden bar gives 0; the dimen is read in
        // pixels, and a missing resource also gives 0.
        if (hasNavBar(activity) && isNavBarVisible(activity)) {
            final Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 显示虚拟按键
     *
     * @param window 窗口
     */
    public static void showVirtualKey(Window window) {
        // Shows both the status and navigation bars; before R, setting SYSTEM_UI_FLAG_VISIBLE
        // replaces all earlier visibility flags on the decor view.
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                // 显示系统 UI 元素（包括状态栏和导航栏）
                insetsController.show(WindowInsets.Type.systemBars());
            }
        } else {
            // 在 Android 11 之前的版本，使用 SYSTEM_UI_FLAG_VISIBLE 来显示系统 UI
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 隐藏虚拟键
     *
     * @param view view
     */
    public static void hideVirtualKey(View view) {
        if (view == null) {
            return;
        }
        //判断设备是否有虚拟按键
        if (!deviceHasNavigationBar()) {
            return;
        }
        // R and up goes through the insets controller; older versions set immersive-sticky flags
        // that hide both bars and reveal them only transiently on a swipe.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            hideVirtualKeyWithInsets(view);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 隐藏虚拟键
     *
     * @param window 窗口
     */
    public static void hideVirtualKeyWindow(Window window) {
        if (window == null) {
            return;
        }
        // Delegates with the decor view, so every check in hideVirtualKey(View) applies.
        hideVirtualKey(window.getDecorView());
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private static void hideVirtualKeyWithInsets(@NonNull View view) {
        // Does nothing when the view has no insets controller.
        WindowInsetsController insetsController = view.getWindowInsetsController();
        if (insetsController != null) {
            // 隐藏状态栏
            insetsController.hide(WindowInsets.Type.statusBars());
            // 隐藏导航栏（虚拟按键）
            insetsController.hide(WindowInsets.Type.navigationBars());
            // 让系统栏在用户滑动时临时显示
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    /**
     * 隐藏虚拟键
     *
     * @param activity activity
     */
    public static void hideVirtualKey(Activity activity) {
        // Unlike the View overload, this always uses the older flags, even on R and up. Detection
        // goes through deviceHasNavigationBar(Activity), which on R and up needs the bar to be
        // visible, so a bar that is already hidden skips the call. getWindow() must return
        // non-null.
        if (activity == null) {
            return;
        }
        //判断设备是否有虚拟按键
        if (deviceHasNavigationBar(activity)) {
            //使虚拟按键隐藏
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * 隐藏虚拟键
     *
     * @param activity activity
     */
    public static void hideVirtualKeyWindow(Activity activity) {
        // Has the same effect as hideVirtualKey(Activity); only the null check is repeated.
        if (activity == null) {
            return;
        }
        hideVirtualKey(activity);
    }

    /**
     * From R a bar counts only if its visible height is above zero, so a hidden bar reads as
     * absent. Earlier versions call hasNavigationBar by reflection (with an int argument of 0 on
     * Q) and return false on failure.
     */
    public static boolean deviceHasNavigationBar(Activity activity) {
        boolean haveNav = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            haveNav = getNavigationBarHeight(activity) > 0;
        } else {
            try {
                Class<?> forName = Class.forName("android.view.WindowManagerGlobal");
                Method method = forName.getDeclaredMethod("getWindowManagerService");
                method.setAccessible(true);
                Object windowManagerService = method.invoke(null);
                Class<?> aClass = windowManagerService.getClass();
                boolean takesDisplayId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                // getDeclaredMethod matches only methods declared on the service's own runtime
                // class, unlike getMethod in the no-argument overload, which also finds inherited
                // public ones.
                Method has_navigation_bar = takesDisplayId
                        ? aClass.getDeclaredMethod("hasNavigationBar", int.class)
                        : aClass.getDeclaredMethod("hasNavigationBar");
                has_navigation_bar.setAccessible(true);
                haveNav = (boolean) (takesDisplayId
                        ? has_navigation_bar.invoke(windowManagerService, 0)
                        : has_navigation_bar.invoke(windowManagerService));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return haveNav;
    }

}
