/*
 * Turns each report into a query map and sends it as a GET to the stat path below the stored base
 * URL on the io scheduler, logging the response code or the error message. reportError and
 * reportFailure build a two-entry map with the config ID and a stat type of "show" or "click";
 * report uses the bean's own parameters.
 */
package com.ralbetec.android.config.library.report;

import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Sends config stat reports to the config server (fire and forget; a failure is only logged).
 */
public class ReportHandler implements ConfigReporter {

    private static final String TAG = "ConfigReporter";

    @Override
    public void report(IReportBean reportBean) {
        if (reportBean != null) {
            send(reportBean.toParams());
        }
    }

    @Override
    public void reportError(String id) {
        send(statParams(id, "show"));
    }

    @Override
    public void reportFailure(String id) {
        send(statParams(id, "click"));
    }

    private Map<String, String> statParams(String id, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("ConfigID", id);
        params.put("StatType", type);
        return params;
    }

    private void send(Map<String, String> params) {
        BasicPackageInfoBean info = ConfigModule.getInstance().getBasicPackageInfo();
        // Nothing is sent before package info with a base URL is stored, or when a bean yields
        // null parameters; the report is dropped, not queued.
        if (info == null || info.getBaseUrl() == null || params == null) {
            return;
        }
        new AppConfigModel().report(info.getBaseUrl(), params)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> LogUtil2.logFormatted(TAG, " report " + params + " -> " + response.code),
                        throwable -> LogUtil2.logFormatted(TAG, " report failed " + throwable.getMessage()));
    }
}
