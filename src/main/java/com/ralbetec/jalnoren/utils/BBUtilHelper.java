/*
 * Static accessor for the application Context held by AppContextHolder.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;

import com.ralbetec.jalnoren.base.AppContextHolder;

public class BBUtilHelper {
    public static Context getContext() {
        return AppContextHolder.getAppContext();
    }

}
