/*
 * Describes the Aiolos analytics sink to the module framework: its name, its version, its one
 * dependency and the AnalysisApi object handed out through getModuleImpl.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.base.BaseModule;

/**
 * Module descriptor of the Aiolos sink; AiolosManager registers it under AIOLOS_ANALYSIS.
 */
public class AiolosModule extends BaseModule<AnalysisApi> {
    @Override
    public String getModuleName() {
        return AnalysisModuleNames.AIOLOS_ANALYSIS;
    }

    @Override
    public int getVersionCode() {
        return 113090;
    }

    @Override
    public String getVersionName() {
        return "11.3.0.90";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        // Same string as AnalysisManagerModule.NAME, so this names that module as the dependency.
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    protected AnalysisApi getModuleImpl() {
        return AiolosAnalysis.getInstance();
    }

    @Override
    public void release() {
    }
}
