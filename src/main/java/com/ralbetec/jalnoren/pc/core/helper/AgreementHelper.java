/*
 * Opens agreement pages through AgreementManager. Each method passes its own fixed type code to
 * showAgreement, then shows the result as a title-bar view with automatic screen setup on the
 * given activity.
 */
package com.ralbetec.jalnoren.pc.core.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AgreementHelper {
    @NotNull
    public static final AgreementHelper INSTANCE = new AgreementHelper();

    private AgreementHelper() {
    }

    /**
     * Returns true for a null, finishing or destroyed activity; every show method returns early in
     * that case, so no page is opened on an activity that is going away.
     */
    private final boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public final void showPrivacy(@Nullable Activity activity) {
        if (isUnavailable(activity)) {
            return;
        }
        AgreementManager.get().showAgreement(1).asTitleView().setScreenAuto().show(activity);
    }

    public final void showSummary(@Nullable Activity activity) {
        if (isUnavailable(activity)) {
            return;
        }
        AgreementManager.get().showAgreement(3).asTitleView().setScreenAuto().show(activity);
    }

    public final void showUserService(@Nullable Activity activity) {
        if (isUnavailable(activity)) {
            return;
        }
        AgreementManager.get().showAgreement(2).asTitleView().setScreenAuto().show(activity);
    }
}
