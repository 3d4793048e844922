/*
 * Callback contract for a download: updateState reports a state change together with a non-null
 * string, and setProgress reports an integer progress value; the nested enum defines the five
 * states and exposes them through a cached Kotlin EnumEntries list.
 */
package com.ralbetec.jalnoren.ad.apibase.util.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface IDownloadProgressListener {

    void updateState(@NotNull DownloadState downloadState, @NotNull String out);


    void setProgress(int progress);

    enum DownloadState {
        NORMAL,
        DOWNLOADING,
        PAUSED,
        COMPLETED,
        FAILED;

        private static final EnumEntries<DownloadState> ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<DownloadState> getEntries() {
            return ENTRIES;
        }
    }
}
