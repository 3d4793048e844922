package com.ralbetec.jalnoren.wmrecommend.core.network.logic;

/** Whether a stats upload is in flight; a second upload is not started while it is. */
public class ReportState {

    public static final ReportState INSTANCE = new ReportState();

    public volatile boolean reporting;
}
