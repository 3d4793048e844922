/*
 * Stores one newly created report as a row in the report content provider, keyed by the bean's
 * identifier with its JSON as data. ReportManager.saveReport posts it for ids not yet in its
 * collection, and the DbInitializer class lock keeps it ordered against the other report database
 * tasks.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;

public final class InsertReportTask implements Runnable {
    public final DBReportDataBean dataBean;
    public final ReportManager manager;

    public InsertReportTask(ReportManager manager, DBReportDataBean dataBean) {
        this.manager = manager;
        this.dataBean = dataBean;
    }

    @Override
    public final void run() {
        DbInitializer.getInstance();
        DBReportDataBean dataBean = this.dataBean;
        synchronized (DbInitializer.class) {
            try {
                ContentValues values = new ContentValues();
                values.put("identifier", dataBean.getIdentifier());
                values.put("data", dataBean.getData());
                ModuleManager.getContext().getContentResolver()
                        .insert(ContentUriHolder.getInstance().reportUri, values);
                WMRLog.i("WMR_数据上报", "插入单条数据成功");
                // This is only reached after a successful insert; a failure is logged and, unlike
                // the bulk task, does not fire the exit listener.
                manager.logDbReports();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "插入单条数据失败");
            }
        }
    }
}
