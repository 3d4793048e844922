/*
 * Gathers the shared store names and the numeric limits for the analytics modules in one holder of
 * constants.
 */
package com.ralbetec.android.analysis;

public class AnalysisConstants {

    public final static String UMENG_SP_NAME = "bb_umeng";

    public final static String AIOLOS_SP_NAME = "bb_aiolos";

    public final static String SHARJAH_SP_NAME = "bb_sharjah";

    public final static String GROWINGIO_SP_NAME = "bb_growingio";

    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, or three hours; the product is computed as an int, which
     * it fits well within, before being widened to long.
     */
    public final static long SESSION_TIMEOUT_MILLIS = 3 * 60 * 60 * 1000;

    public final static int MAX_BATCH_SIZE = 20;

    public final static int MAX_CACHE_EVENTS = 50;

    public final static int MAX_INIT_RETRY = 3;

    public final static int MAX_SEND_RETRY = 3;

    public final static int MAX_UPLOAD_RETRY = 3;

    public final static int REQUEST_TIMEOUT_MILLIS = 10000;
}
