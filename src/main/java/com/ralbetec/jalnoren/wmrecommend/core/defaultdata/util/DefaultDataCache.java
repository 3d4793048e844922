package com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util;

import java.util.HashMap;
import java.util.List;

/**
 * The file names of each place's bundled default data (assets), loaded by WMRCoreManager.loadResourceInfoFromAssets:
 * a default item is shown only when its image is among them.
 */
public class DefaultDataCache {

    /** Whether any place's assets info was loaded. */
    public static volatile boolean isLoaded;
    /** Place id to the file names in its default data folder. */
    public static HashMap<Integer, List<String>> assetsResourceMap;
}
