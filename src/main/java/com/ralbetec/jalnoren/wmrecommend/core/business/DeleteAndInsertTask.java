/*
 * Clears the report data table through the content resolver and then bulk-inserts the held list.
 * The delete runs on the calling thread under the DbInitializer class lock, and its row count goes
 * to onDeleteComplete. onDeleteComplete posts a runnable to the database worker thread, which
 * posts a BulkInsertReportTask for a non-empty list. If the delete throws, onAsyncOperateFailed
 * only logs and nothing is inserted.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IDeleteDbCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的清空和插入
 *
 */
public final class DeleteAndInsertTask implements Runnable {

    /**
     * 报备数据管理
     */
    public final ReportManager reporter;

    /**
     * 待插入的数据
     */
    public final List dataList;

    public DeleteAndInsertTask(ReportManager reporter, List arrayList) {
        this.reporter = reporter;
        this.dataList = arrayList;
    }

    @Override
    public final void run() {
        DbInitializer.getInstance();
        IDeleteDbCallback callback = new IDeleteDbCallback() {
            @Override
            public final void onAsyncOperateFailed() {
                WMRLog.i("WMR_数据上报", "删除数据失败");
            }

            @Override
            public final void onDeleteComplete(long dataCount) {
                WMRLog.i("WMR_数据上报", "删除数据成功");
                WMRThreadUtil.postDbWorkThread(new Runnable() {
                    @Override
                    public final void run() {
                        WMRLog.i("WMR_数据上报", "开始批量插入数据");
                        // An empty list stops here, so the table stays cleared with no new rows.
                        if (WMRCollectionUtil.isEmpty(dataList)) {
                            WMRLog.i("WMR_数据上报", "插入数据为空");
                            return;
                        }
                        // The insert runs later on the worker thread, outside the lock held during
                        // the delete, so the delete and the insert are separate steps.
                        WMRThreadUtil.postDbWorkThread(new BulkInsertReportTask(reporter, dataList));
                    }
                });
            }
        };
        // 同步删除数据并回调结果
        synchronized (DbInitializer.class) {
            // onDeleteComplete is called inside this try, so an exception raised while posting the
            // insert also lands in onAsyncOperateFailed.
            try {
                callback.onDeleteComplete(ModuleManager.getContext().getContentResolver()
                        .delete(ContentUriHolder.getInstance().reportDataUri, null, null));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onAsyncOperateFailed();
            }
        }
    }
}
