/*
 * Names under which analysis modules are registered; AiolosManager registers its module under
 * AIOLOS_ANALYSIS.
 */
package com.ralbetec.jalnoren.analysis.constants;

public class AnalysisModuleNames {
    public static final String SHARJAH_ANALYSIS = "sharjahAnalysis";
    public static final String UMENG_ANALYSIS = "umengAnalysis";
    public static final String AIOLOS_ANALYSIS = "aiolosAnalysis";
    public static final String FIREBASE_ANALYSIS = "firebaseAnalysis";
    public static final String HW_ANALYSIS = "hwAnalysis";
    public static final String EMPTY = "";
    public static final String GROWINGIO_ANALYSIS = "growingioAnalysis";
}
