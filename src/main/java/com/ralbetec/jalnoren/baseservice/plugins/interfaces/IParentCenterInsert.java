/*
 * Declares a plugin contract for a parent-center insert keyed by an int tag id: load it, check
 * whether it is loaded, show it, pause it, resume it and release its audio. Pause, resume and
 * release each come with and without a tag id.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IParentCenterInsert extends IBasePlugin {

    void loadParentCenterInsert(int tagId);

    /**
     * The listener is a Kotlin Function0, so a Java caller's lambda must return Unit.INSTANCE.
     */
    boolean showParentCenterInsert(Activity activity, int tagId,
                                   Function0<Unit> listener);

    boolean isParentCenterInsertLoad(int tagId);

    void onPauseParentCenterInsert(Activity activity);

    void onPauseParentCenterInsert(Activity activity, int tagId);

    void onResumeParentCenterInsert(Activity activity);

    void onResumeParentCenterInsert(Activity activity, int tagId);

    void parentCenterInsertReleaseAudio();

    void parentCenterInsertReleaseAudio(int tagId);
}
