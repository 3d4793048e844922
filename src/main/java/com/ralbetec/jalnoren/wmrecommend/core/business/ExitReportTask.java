package com.ralbetec.jalnoren.wmrecommend.core.business;

/** On exit, uploads the pending stats at once; the exit listener hears when the upload has ended. */
public final class ExitReportTask implements Runnable {

    public final ReportManager reportManager;

    public ExitReportTask(ReportManager reportManager) {
        this.reportManager = reportManager;
    }

    @Override
    public void run() {
        reportManager.upload();
    }
}
