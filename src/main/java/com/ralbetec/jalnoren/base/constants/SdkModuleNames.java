/*
 * Module name constants, each built at compile time from PREFIX, an underscore and a name, such as
 * SDK_JSON.
 */
package com.ralbetec.jalnoren.base.constants;

/**
 * 描述：SDK模块名称
 */

public class SdkModuleNames {
    public static final String PREFIX = "SDK";
    public static final String LOG_MANAGER = PREFIX + "_LogManager";
    public static final String DEBUG_SYSTEM = PREFIX + "_DebugSystem";
    public static final String ANALYSIS_MANAGER = PREFIX + "_AnalysisManager";
    public static final String JSON = PREFIX + "_JSON";
    public static final String IPC = PREFIX + "_IPC";
    public static final String BUG_MANAGER = PREFIX + "_BugManager";

    public static final String THREAD_MANAGER = PREFIX + "_ThreadManager";

    /**
     * Same separator as the one written inline in the names above; changing this constant does not
     * change them.
     */
    public static final String UNDERSCORE = "_";
}
