package com.ralbetec.android.analysis.exception;

/**
 * Thrown by BBAnalysis.initModule for a module name it does not know.
 */
public class AnalysisModuleException extends Exception {
    public AnalysisModuleException(String message) {
        super(message);
    }
}
