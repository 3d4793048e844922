package com.ralbetec.jalnoren.download.template;

/**
 * An icon listener that needs only the result.
 */
public abstract class IconDownloadListener implements IIconDownloadListener {
    @Override
    public void onStart() {
    }
}
