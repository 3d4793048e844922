/*
 * Singleton BundleEventApi that wraps each Firebase logging call in a Runnable and hands it to
 * BBAnalysisManager.post, so the wrapper code runs inside that Runnable and not directly in the
 * caller. The Bundle overload goes to FirebaseAnalyticsWrapper.logEvent, the map overload to
 * logEventMap, and the one-, two- and three-string overloads to logLabeledEvent. report goes to
 * AnalyticsHelper with this instance as the reporter.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.core.BBAnalysisManager;
import com.ralbetec.jalnoren.analysis.interfaces.BundleEventApi;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;

import java.util.Map;

public class FirebaseAnalysisImpl implements BundleEventApi {
    /**
     * Created eagerly and returned by getInstance; FirebaseModule supplies this same object as its
     * module implementation.
     */
    static FirebaseAnalysisImpl instance = new FirebaseAnalysisImpl();

    public static FirebaseAnalysisImpl getInstance() {
        return instance;
    }

    @Override
    public void logEventBundle(final String eventId, final Bundle bundle) {
        // The Bundle is passed by reference, and logEvent rewrites its String values in place, so
        // the caller's Bundle is changed once the Runnable has run.
        BBAnalysisManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FirebaseAnalyticsWrapper.logEvent(eventId, bundle);
            }
        });
    }

    @Override
    public void recordEvent(String eventId, Map<String, String> map) {
        BBAnalysisManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                FirebaseAnalyticsWrapper.logEventMap(eventId, map);
            }
        });
    }


    @Override
    public void recordEvent(AnalyticsEvent analyticsEvent) {

    }

    @Override
    public void recordEvent(final String eventId) {
        BBAnalysisManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The id becomes labels[0], and no further labels exist, so it is sent with an
                // empty Bundle.
                FirebaseAnalyticsWrapper.logLabeledEvent(eventId);
            }
        });
    }

    @Override
    public void recordEvent(final String eventId, final String label) {
        BBAnalysisManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // label is stored under key label_2, because logLabeledEvent numbers extras from
                // array index 1 as i + 1.
                FirebaseAnalyticsWrapper.logLabeledEvent(eventId, label);
            }
        });
    }

    @Override
    public void recordEvent(final String eventName, final String label, final String label2) {
        BBAnalysisManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // label goes under label_2 and label2 under label_3, following the i + 1 numbering
                // in logLabeledEvent.
                FirebaseAnalyticsWrapper.logLabeledEvent(eventName, label, label2);
            }
        });
    }


    @Override
    public void report(String productID, String data) {
        // Passes this instance to AnalyticsHelper as the reporter for the product and data.
        AnalyticsHelper.report(this, productID, data);
    }
}
