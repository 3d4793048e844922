/*
 * Eager singleton ThreadRunner whose worker thread is named BBAnalysisManager.
 */
package com.ralbetec.jalnoren.analysis.core;

public class BBAnalysisManager extends ThreadRunner {

    private static BBAnalysisManager INSTANCE = new BBAnalysisManager();

    public static BBAnalysisManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getThreadName() {
        return "BBAnalysisManager";
    }
}
