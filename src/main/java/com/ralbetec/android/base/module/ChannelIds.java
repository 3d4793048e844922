/*
 * Contract exposing three channel strings: an id, a name and a code.
 */
package com.ralbetec.android.base.module;

public interface ChannelIds {
    String getChannelId();

    String getChannelName();

    String getChannelCode();
}
