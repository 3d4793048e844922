package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean;

import java.io.File;

/**
 * The parent-center banner: its image downloaded to a local file, and the page it opens.
 */
public class ParentBannerBean {
    private String localImagePath;
    private String url;

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** True when the banner image has been downloaded. */
    public boolean isFileExist() {
        return localImagePath != null && new File(localImagePath).isFile();
    }
}
