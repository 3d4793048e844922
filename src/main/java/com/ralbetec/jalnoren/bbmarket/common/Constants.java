/*
 * Shared constants for the market code: integer codes for the installed-market check state, run
 * environment and auto-download type, Google UTM parameter keys, and a fixed table from package
 * name to numeric app ID.
 */
package com.ralbetec.jalnoren.bbmarket.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Constants {

    /**
     * Starts at 0, the same value as CheckMarketLogicState.UN_ALLOW; being atomic, it can be
     * updated from several threads without a lock.
     */
    public static final AtomicInteger checkMarketInstallInfoState = new AtomicInteger(0);

    public interface CheckMarketLogicState {
        int UN_ALLOW = 0;
        int ALLOW = 1;
        int CHECK_COMPLETED = 2;
    }

    public static final String UNDERLINE = "_";

    public interface RunEnvironment {
        int DOMESTIC = 0;
        int GOOGLE = 1;
        int OVERSEAS = 2;
    }

    public interface AutoDownloadType {
        int DEFAULT = 0;
        int AUTO = 1;
        int DIRECT = 2;
    }

    public interface GoogleUTMKey {
        String SOURCE = "utm_source";
        String MEDIUM = "utm_medium";
        String CAMPAIGN = "utm_campaign";
        String TERM = "utm_term";
    }

    /**
     * 华为静默安装的应用包名与appID对应表
     */
    public static final Map<String, Integer> HuaweiSilentData;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("com.ralbetec.jalnoren.adventure", 1);
        map.put("com.ralbetec.jalnoren.amusement", 3);
        map.put("com.ralbetec.jalnoren.career", 28);
        map.put("com.ralbetec.jalnoren.chants", 32);
        map.put("com.ralbetec.jalnoren.drinks", 59);
        map.put("com.ralbetec.jalnoren.garden", 87);
        map.put("com.ralbetec.jalnoren.recommendapp", 146);
        map.put("com.ralbetec.jalnoren.shopping", 159);
        map.put("com.ralbetec.jalnoren.talk2kiki", 176);
        map.put("com.ralbetec.jalnoren.world", 191);
        map.put("com.ralbetec.jalnoren.dinosaurIII", 240);
        map.put("com.ralbetec.jalnoren.cat", 272);
        // Wrapped as unmodifiable, so put calls throw UnsupportedOperationException; get on an
        // unlisted package returns null.
        HuaweiSilentData = Collections.unmodifiableMap(map);
    }

}
