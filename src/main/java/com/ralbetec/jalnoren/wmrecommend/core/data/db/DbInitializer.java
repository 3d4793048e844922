/*
 * Reads and writes download records and report data through the app's content resolver, using URIs
 * held by ContentUriHolder. Every public method is static and runs inside a lock on the
 * DbInitializer class, so inserts and queries made through it never overlap, and none of them
 * needs the singleton instance. An insert writes one row stamped with the current time. The
 * single-record query returns the last matching row as a DownloadBean, and the list queries turn
 * every row of the download or report table into a new list. Failures are printed and swallowed,
 * so callers get null or a possibly partial list instead of an exception.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DBReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.DownloadBean;

import java.util.ArrayList;

public final class DbInitializer {
    public static DbInitializer instance;
    /**
     * Creates the single instance lazily under the class lock. The outer null check skips locking
     * once the instance exists.
     */
    public static DbInitializer getInstance() {
        if (instance == null) {
            synchronized (DbInitializer.class) {
                if (instance == null) {
                    instance = new DbInitializer();
                }
            }
        }
        return instance;
    }
    /**
     * Stores recommentId in the type column and an empty string in statsKey, and takes
     * downloadTime from the wall clock at insert time. An exception from the resolver is only
     * printed, so the row is not written and the caller gets no signal.
     */
    public static void insertDownload(int recommentId, String uniqueId, long downloadId, String downloadUrl, String path) {
        // Shares the class lock with the query methods, so a query never runs in the middle of an
        // insert made here.
        synchronized (DbInitializer.class) {
            try {
                ContentValues values = new ContentValues();
                values.put("type", recommentId);
                values.put("uniqueId", uniqueId);
                values.put("downloadId", downloadId);
                values.put("downloadUrl", downloadUrl);
                values.put("path", path);
                values.put("statsKey", "");
                values.put("downloadTime", System.currentTimeMillis());
                ModuleManager.getContext().getContentResolver().insert(ContentUriHolder.getInstance().downloadUri, values);// 插入数据
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static DownloadBean queryDownloadBean(int recommentId, String uniqueId, String downloadUrl) {
        synchronized (DbInitializer.class) {
            String selection;
            String selectionArgs[];
            // A non-empty uniqueId is the match key. Only a null or empty one falls back to
            // downloadUrl: recommentId 3 with uniqueId "" selects type like "3" and downloadUrl
            // like the given URL.
            if (TextUtils.isEmpty(uniqueId)) {
                selectionArgs = new String[]{String.valueOf(recommentId), downloadUrl};
                selection = "type like ? and downloadUrl like ?";
            } else {
                selectionArgs = new String[]{String.valueOf(recommentId), uniqueId};
                selection = "type like ? and uniqueId like ?";
            }
            DownloadBean downloadBean = null;
            Cursor cursor = null;
            try {
                cursor = ModuleManager.getContext().getContentResolver().query(ContentUriHolder.getInstance().downloadUri, null, selection, selectionArgs, null);
                // moveToLast takes the final row the provider returns, so when several rows share
                // a key the last one wins, and no match leaves the result null. The type and
                // downloadTime columns are not copied into the bean.
                if (cursor != null && cursor.moveToLast()) {
                    downloadBean = new DownloadBean();
                    downloadBean.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                    downloadBean.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                    downloadBean.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                    downloadBean.path = cursor.getString(cursor.getColumnIndex("path"));
                    downloadBean.statsKey = cursor.getString(cursor.getColumnIndex("statsKey"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return downloadBean;
        }
    }

    public static ArrayList queryDownloadList() {
        synchronized (DbInitializer.class) {
            ArrayList downloaded = new ArrayList();
            // Try-with-resources closes the cursor, and a null cursor is allowed and skipped. With
            // no selection, every download row is returned.
            try (Cursor cursor = ModuleManager.getContext().getContentResolver().query(ContentUriHolder.getInstance().downloadUri, null, null, null, null)) {
                // A false moveToFirst means the table is empty, and the method then returns an
                // empty list rather than null.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        DownloadBean reportBean = new DownloadBean();
                        reportBean.uniqueId = cursor.getString(cursor.getColumnIndex("uniqueId"));
                        reportBean.downloadId = cursor.getLong(cursor.getColumnIndex("downloadId"));
                        reportBean.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
                        reportBean.path = cursor.getString(cursor.getColumnIndex("path"));
                        reportBean.statsKey = cursor.getString(cursor.getColumnIndex("statsKey"));
                        downloaded.add(reportBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return downloaded;
        }
    }

    public static ArrayList queryReportDataList() {
        synchronized (DbInitializer.class) {
            ArrayList reportList = new ArrayList();
            // Each report row keeps only its data and identifier columns. If a later row fails,
            // the rows already added stay in the returned list.
            try (Cursor cursor = ModuleManager.getContext().getContentResolver().query(ContentUriHolder.getInstance().reportUri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        DBReportDataBean reportBean = new DBReportDataBean();
                        reportBean.setData(cursor.getString(cursor.getColumnIndex("data")));
                        reportBean.setIdentifier(cursor.getString(cursor.getColumnIndex("identifier")));
                        reportList.add(reportBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return reportList;
        }
    }
}
