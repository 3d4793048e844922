/*
 * Converts dp to pixels using the screen density, rounded half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5 = 28 px.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
