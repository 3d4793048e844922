/*
 * Does no registering itself and only answers the framework's queries: it reports the name NAME,
 * no dependencies, and AnalysisManager2.getInstance() as its implementation object.
 */
package com.ralbetec.jalnoren.analysis.core;

import com.ralbetec.jalnoren.base.BaseModule;
import com.ralbetec.jalnoren.base.modules.AnalysisModule;

/**
 * Module descriptor of AnalysisManager2; registered as "SDK_AnalysisManager", the name
 * crj.base.proxy.AnalysisManager and the sink modules look it up by.
 */
public class AnalysisManagerModule extends BaseModule<AnalysisModule> {

    /**
     * Public so that dependents such as AiolosModule can list this module by the same string.
     */
    public static final String NAME = "SDK_AnalysisManager";

    @Override
    public String getModuleName() {
        return NAME;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getVersionName() {
        return "1.0";
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String[] listDependencies() {
        // The array is empty because this module depends on no other.
        return new String[0];
    }

    @Override
    protected AnalysisModule getModuleImpl() {
        return AnalysisManager2.getInstance();
    }

    @Override
    public void release() {
    }
}
