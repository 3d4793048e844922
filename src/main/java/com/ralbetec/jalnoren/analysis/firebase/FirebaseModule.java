/*
 * BaseModule descriptor named firebaseAnalysis that lists SDK_AnalysisManager as its dependency
 * and supplies the FirebaseAnalysisImpl singleton as its BundleEventApi implementation.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.BundleEventApi;
import com.ralbetec.jalnoren.base.BaseModule;

public class FirebaseModule extends BaseModule<BundleEventApi> {
    @Override
    public String getModuleName() {
        // This is the same string that FirebaseAnalyticsWrapper.registerModule uses when it
        // registers this module.
        return "firebaseAnalysis";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "4.3.2";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    protected BundleEventApi getModuleImpl() {
        return FirebaseAnalysisImpl.getInstance();
    }

    @Override
    public void release() {
    }
}
