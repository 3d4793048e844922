/*
 * Contract for resolving channel strings, mostly from an Android Context and some with an extra
 * string argument. It also has an enabled check and joinChannel, which takes two strings.
 */
package com.ralbetec.android.base.module;

import android.content.Context;

public interface ChannelProvider {
    /**
     * Interface constant, implicitly public static final, shared by every implementor.
     */
    String DEFAULT_CHANNEL = "examplevendor";

    String getAbstractChannel(Context value);

    String getStrictChannel(Context value);

    boolean isChannelEnabled(Context value);

    String getTransientChannel(String value, String value1);

    String getSyncChannel(Context value);

    String getPackageChannel(Context value, String value1);

    String getVolatileChannel(Context value, String value1);

    String joinChannel(String value, String value1);

    String getHostChannel2(Context value);

    String getContinueChannel(Context value, String value1);
}
