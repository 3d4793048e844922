package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The config keys whose show and click are reported to the server.
 */
public class StatData {

    private List<String> statCodes;

    public List<String> getStatCodes() {
        return statCodes;
    }
}
