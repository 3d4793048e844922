/*
 * Sends every report row stored in the database to the server, then deletes the rows it sent. Rows
 * are read first, each JSON data string is parsed back into a ReportDataBean, zero source app ids
 * are filled from BusinessConfig, and the list goes to NetworkImpl.report. Deletion runs in the
 * request callback under the DbInitializer class lock shared with the insert and update tasks.
 * This task does not touch ReportManager's in-memory maps or its isReporting flag.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.ContentUriHolder;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.DbInitializer;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IRequestCallback;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传数据库中的上报数据
 */
public final class UploadDbReportTask implements Runnable {

    /**
     * When true, the rows sent are deleted even if the upload fails, so they are never retried.
     */
    public final boolean deleteOnFail;
    public final ReportManager manager;

    public UploadDbReportTask(ReportManager manager, boolean deleteOnFail) {

        this.manager = manager;
        this.deleteOnFail = deleteOnFail;
    }

    @Override
    public final void run() {

        // All rows are read before the network check; with no connection or no rows the task
        // returns and the rows stay for a later run.
        List<DBReportDataBean> dataBeanList = DbInitializer.getInstance().queryReportDataList();
        if (!NetworkUtils.isConnected(ModuleManager.getContext().getApplicationContext())) {
            WMRLog.i("WMR_数据上报", "无网络，不上报数据");

            return;
        }

        if (WMRCollectionUtil.isEmpty(dataBeanList)) {

            WMRLog.i("WMR_数据上报", "无数据需要上报");
            return;
        }

        List<ReportDataBean> reportDataBeanList = new ArrayList<>();

        for (DBReportDataBean dbReportDataBean : dataBeanList) {
            // Each row's data holds one serialized ReportDataBean as written by the insert and
            // update tasks, and the list keeps the query order.
            ReportDataBean reportDataBean = WMRGsonUtil.getGson().fromJson(dbReportDataBean.getData(), ReportDataBean.class);
            reportDataBeanList.add(reportDataBean);
        }

        for (ReportDataBean reportDataBean : reportDataBeanList) {
            // A source app id of 0 is treated as unset and replaced by the current business id
            // before sending; the database rows themselves are not rewritten.
            if (reportDataBean.getSourceAppID() == 0) {
                reportDataBean.setSourceAppID(BusinessConfig.getInstance().businessId);
            }
        }

        WMRLog.i("WMR_数据上报", "需要上报数据:" + WMRGsonUtil.getGson().toJson(reportDataBeanList));

        //上报数据
        NetworkImpl.getInstance().report(reportDataBeanList, new IRequestCallback() {
            @Override
            public void success(ResultDataBean data) {

                WMRLog.i("WMR_数据上报", "上报数据成功");

                //删除本地数据
                DbInitializer.getInstance();
                synchronized (DbInitializer.class) {
                    try {
                        // Only the rows read and sent above are deleted; rows stored while the
                        // request ran stay for the next upload.
                        for (DBReportDataBean sent : dataBeanList) {
                            // Rows are deleted one identifier at a time inside a single try. If a
                            // delete throws partway, for example on the second of three rows, the
                            // remaining rows are kept and uploaded again on the next run.
                            ModuleManager.getContext().getContentResolver()
                                    .delete(ContentUriHolder.getInstance().reportDeleteUri, "identifier = ?", new String[]{sent.getIdentifier()});
                        }
                        WMRLog.i("WMR_数据上报", "删除数据成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        WMRLog.i("WMR_数据上报", "删除数据失败");
                    }
                }
            }

            @Override
            public void fail(String msg) {

                WMRLog.i("WMR_数据上报", "上报数据失败:" + msg);
                // With deleteOnFail false, the sent rows stay in the database and the next run
                // resends them along with any rows added since.
                if (deleteOnFail) {
                    //删除本地数据
                    DbInitializer.getInstance();
                    synchronized (DbInitializer.class) {
                        try {
                            for (DBReportDataBean sent : dataBeanList) {
                                ModuleManager.getContext().getContentResolver()
                                        .delete(ContentUriHolder.getInstance().reportDeleteUri, "identifier = ?", new String[]{sent.getIdentifier()});
                            }
                            WMRLog.i("WMR_数据上报", "删除数据成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            WMRLog.i("WMR_数据上报", "删除数据失败");
                        }
                    }
                }
            }
        });
    }
}
