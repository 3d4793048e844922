package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

import java.util.Map;

/**
 * The home page that HomePageShowManager shows once its interceptor chain is through.
 */
public interface OnHomePageShowListener {

    Map<String, Object> getHomePageShowParams(boolean isFirst);

    /**
     * @return false when the home page was not shown
     */
    boolean showHomePage(boolean isFirst, Bundle bundle);
}
