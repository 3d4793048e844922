/*
 * Shared constants for the recommend module: module names used as log tags, names of the
 * blacklist, prepared and request data files, and pieces used to build names and defaults.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

public class Constants {

    /** 模块名称 */
    public static final String MODULE_NAME_WMRECOMMEND_CORE = "WMRECOMMEND_CORE";
    /**
     * Two module-name values repeat their constant name while the others drop the prefix, so
     * compare by constant rather than by literal text.
     */
    public static final String MODULE_NAME_WMRECOMMEND_DOWNLOAD = "MODULE_NAME_WMRECOMMEND_DOWNLOAD";
    public static final String MODULE_NAME_WMRECOMMEND_DEFAULT_DATA = "WMRECOMMEND_DEFAULT_DATA";
    public static final String MODULE_NAME_WMRECOMMEND_OPERATIONAL = "WMRECOMMEND_OPERATIONAL";
    public static final String MODULE_NAME_WMRECOMMEND_NETWORK = "MODULE_NAME_WMRECOMMEND_NETWORK";
    public static final String HTTP_MODE = "1";

    public static final String BLACK_LIST_FILE_NAME = "blacklist.json";
    public static final String PREPARED_DATA_FILE_NAME = "prepared.json";
    public static final String REQUEST_DATA_FILE_NAME = "request.json";
    public static final String UNDERLINE = "_";
    public static final String OVERSEA_SUFFIX = ".overseas";

    public static final String PREFIX_FOLDER_NAME = "bb_";

    public static final int PROCESS_NUM = 1;

    public static final String EXCLUDE_ALGO_ACTION = "PersonalRecommend";
    public static final int DEFAULT_MATERIAL_ID = -1;

    public static final String DEFAULT_ACTIVE_TAG_IDS = "1251";

    /**
     * The only mutable field here. Any code can change it at runtime, unlike the final constants
     * above.
     */
    public static boolean isAllowToCheckMarketInstallInfo = false;
}
