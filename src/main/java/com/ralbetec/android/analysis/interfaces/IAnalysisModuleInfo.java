package com.ralbetec.android.analysis.interfaces;

/**
 * Describes a module for BBAnalysis.initModule; the name is one of AnalysisModuleTypeMode's values.
 */
public interface IAnalysisModuleInfo {
    String getModuleName();
}
