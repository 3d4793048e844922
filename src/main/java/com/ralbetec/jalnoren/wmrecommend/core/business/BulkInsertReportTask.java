/*
 * Writes a batch of report rows to the report content provider in one bulkInsert call, holding the
 * DbInitializer class lock so it does not interleave with the other report database tasks that
 * lock the same class. Each DBReportDataBean becomes a ContentValues with its identifier and JSON
 * data. Whether the write succeeds or fails, the manager's exit listener is fired and cleared
 * afterwards.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import android.content.ContentValues;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;

import java.util.Iterator;
import java.util.List;

public final class BulkInsertReportTask implements Runnable {
    public final List dataList;
    public final ReportManager manager;

    public BulkInsertReportTask(ReportManager manager, List dataList) {
        this.manager = manager;
        this.dataList = dataList;
    }

    @Override
    public final void run() {
        DbInitializer.getInstance();
        List dataList = this.dataList;
        synchronized (DbInitializer.class) {
            try {
                // The array is sized from the list up front and filled by index. An empty list
                // sends a zero-length array, and a null list throws here inside the try, which
                // lands in the failure path.
                ContentValues[] valuesArray = new ContentValues[dataList.size()];
                Iterator iterator = dataList.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    DBReportDataBean bean = (DBReportDataBean) iterator.next();
                    ContentValues values = new ContentValues();
                    values.put("identifier", bean.getIdentifier());
                    values.put("data", bean.getData());
                    valuesArray[i] = values;
                    i++;
                }
                ModuleManager.getContext().getContentResolver()
                        .bulkInsert(ContentUriHolder.getInstance().reportUri, valuesArray);
                WMRLog.i("WMR_数据上报", "批量插入数据成功");
                ReportManager manager = this.manager;
                manager.logDbReports();
                manager.clearExitListener();
            } catch (Exception e) {
                e.printStackTrace();
                WMRLog.i("WMR_数据上报", "批量插入数据失败");
                this.manager.clearExitListener();
            }
        }
    }
}
