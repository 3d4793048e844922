package com.ralbetec.android.analysis.mode;

/**
 * The analysis modules BBAnalysis can send an event to; getValue is the module name given to
 * BBAnalysis.initModule.
 */
public enum AnalysisModuleTypeMode {
    UMENG("analysis_umeng"),
    AIOLOS("analysis_aiolos"),
    SHARJAH("analysis_sharjah"),
    GROWINGIO("analysis_growingio");

    private final String value;

    AnalysisModuleTypeMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
