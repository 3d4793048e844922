/*
 * Holds the fixed event identifiers used when recording patch download and unzip analytics.
 */
package com.jalnoren.plugin.gamefix;

public class AnalyticsIds {
    public static final String DOWNLOAD_EVENT_ID = "806bb3ca-1521-4924-9f36-f719818bab79";
    public static final String UNZIP_EVENT_ID = "81aecb86-e7c1-4d79-9c90-ba98d9baf77d";
}
