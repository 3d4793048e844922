/*
 * Runnable that blocks its thread for three seconds and then calls clearExitListener on the
 * ReportManager it was built with. An interruption skips that call.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

public final class DelayedRunnable implements Runnable {
    public final ReportManager owner;

    public DelayedRunnable(ReportManager reportManager) {
        this.owner = reportManager;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000L);
            owner.clearExitListener();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
