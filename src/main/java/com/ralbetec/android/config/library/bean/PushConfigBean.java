package com.ralbetec.android.config.library.bean;

/**
 * The "pushConfig" entry of the server config.
 */
public class PushConfigBean extends TimeWindowBean {
}
