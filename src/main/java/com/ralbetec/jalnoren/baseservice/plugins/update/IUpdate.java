/*
 * Declares the plugin contract for app updates. Callers trigger update handling or a launch, query
 * the update, forced-update and download states, and register a state listener that can be read
 * back later.
 */
package com.ralbetec.jalnoren.baseservice.plugins.update;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IUpdate extends IBasePlugin {

    void handleAppUpdate();

    void onFinish();

    boolean launchBbsUpdate();

    boolean isUpdate();

    boolean isForceUpdate();

    int getUpdateDownloadStatus();

    void setUpdateStateListener(@NotNull UpdateStateListener updateStateListener);

    @Nullable UpdateStateListener getUpdateStateListener();

}
