package com.ralbetec.android.config.library.report;

import com.ralbetec.android.config.library.bean.report.IReportBean;

/**
 * Reports the use of a config to the config server: a stat bean, or a show (reportError) or a
 * click (reportFailure) of the config with the given ID.
 */
public interface ConfigReporter {
    void report(IReportBean reportBean);

    void reportError(String id);

    void reportFailure(String id);
}
