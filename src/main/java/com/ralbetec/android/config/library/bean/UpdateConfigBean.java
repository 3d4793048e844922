package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * The "updateConfig" entry: the version to update to and the dialog's buttons.
 */
public class UpdateConfigBean extends TimeWindowBean {

    private int targetUpdateVersion;
    private List<ServerButtonBean> buttonList;

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    public List<ServerButtonBean> getButtonList() {
        return buttonList;
    }
}
