package com.ralbetec.android.config.library.interfaces;

/**
 * A dialog button was acted on: its action code, the download URL, tips and the channel code.
 */
public interface UpdateListener {
    void onUpdateAction(String actionCode, String url, String tips, String channelCode);
}
