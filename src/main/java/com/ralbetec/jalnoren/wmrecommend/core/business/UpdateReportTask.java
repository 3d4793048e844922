/*
 * Rewrites the data column of an existing report row, matched by identifier, after
 * ReportManager.saveReport has merged new stats into a report it already held. It waits 100 ms,
 * then takes the DbInitializer class lock shared with the insert and upload tasks before calling
 * the content resolver.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;

public final class UpdateReportTask implements Runnable {
    public final DBReportDataBean dataBean;
    public final ReportManager manager;

    public UpdateReportTask(ReportManager manager, DBReportDataBean dataBean) {
        this.manager = manager;
        this.dataBean = dataBean;
    }

    @Override
    public final void run() {
        try {
            // An interrupt during the pause is only logged; the update still runs.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DbInitializer.getInstance();
        DBReportDataBean dataBean = this.dataBean;
        synchronized (DbInitializer.class) {
            try {
                ContentValues values = new ContentValues();
                values.put("data", dataBean.getData());
                // The identifier fills the ? placeholder as a selection argument. The returned row
                // count is not used, and an exception is only logged.
                ModuleManager.getContext().getContentResolver()
                        .update(ContentUriHolder.getInstance().reportUri, values, "identifier = ?",
                        new String[]{dataBean.getIdentifier()});
                WMRLog.i("WMR_数据上报", "更新数据成功");
                manager.logDbReports();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "更新数据失败");
            }
        }
    }
}
