package com.ralbetec.android.config.library.bean.report;

import java.util.Map;

/**
 * A stat report for the config server, as query parameters.
 */
public interface IReportBean {
    Map<String, String> toParams();
}
