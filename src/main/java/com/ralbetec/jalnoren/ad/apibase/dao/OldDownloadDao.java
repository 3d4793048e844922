/*
 * Reads download records from an older database table into AdDownloadBean objects. exists tells
 * whether the database file is present, and queryAll opens the table through AdDatabaseHelper and
 * copies each row's columns field by field. Both methods are synchronized on the class, so a read
 * never overlaps the existence check.
 */
package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载表
 */
public class OldDownloadDao {
    /**
     * Column names of the old table. Each constant must match the stored schema exactly, because
     * queryAll looks up every column by name.
     */
    public static class Table {
        public static final String TABLE_NAME = "AdDownloadBean";
        public static final String TYPE = "type";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String DOWNLOAD_ID = "downloadId";
        public static final String DOWNLOAD_URL = "downloadUrl";
        public static final String PATH = "path";
        public static final String STATE = "state";
        public static final String DOWNLOAD_TIME = "downloadTime";

        public static final String START_DOWNLOAD_URL = "startDownloadUrl";

        public static final String DOWNLOADED_URL = "downloadedUrl";

        public static final String START_INSTALL_URL = "startInstallUrl";

        public static final String INSTALLED_URL = "installedUrl";
    }

    /**
     * The database file is looked up by the table name, so this is true only when a database of
     * that name exists in the app's database directory. Any exception gives false.
     */
    public static synchronized boolean exists(Context context) {
       try {
           return context.getDatabasePath(Table.TABLE_NAME).exists();
       }catch (Exception e){
           e.printStackTrace();
       }
       return false;
    }

    /**
     * Returns a list, never null. It is empty when the cursor is null, has no rows or fails to
     * open, and it can be partial when a row throws partway through.
     */
    public static synchronized List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getDefault(context).query(Table.TABLE_NAME,null,null);
            if(cursor!=null&&cursor.getCount()>0){
                while (cursor.moveToNext()) {
                    AdDownloadBean adDownloadBean = new AdDownloadBean();

                    // getColumnIndex returns -1 for a missing column, so a schema without one of
                    // these names makes the read throw and ends the loop.
                    int type = cursor.getInt(cursor.getColumnIndex(Table.TYPE));
                    String uniqueId = cursor.getString(cursor.getColumnIndex(Table.UNIQUE_ID));
                    long downloadId = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_ID));
                    String downloadUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOAD_URL));
                    String path = cursor.getString(cursor.getColumnIndex(Table.PATH));
                    int state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
                    long downloadTime = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_TIME));

                    String startDownloadUrl = cursor.getString(cursor.getColumnIndex(Table.START_DOWNLOAD_URL));
                    String downloadedUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = cursor.getString(cursor.getColumnIndex(Table.START_INSTALL_URL));
                    String installedUrl= cursor.getString(cursor.getColumnIndex(Table.INSTALLED_URL));

                    adDownloadBean.type = type;
                    adDownloadBean.uniqueId = uniqueId;
                    adDownloadBean.downloadId = downloadId;
                    adDownloadBean.downloadUrl = downloadUrl;
                    adDownloadBean.path = path;
                    adDownloadBean.state = state;
                    adDownloadBean.downloadTime = downloadTime;

                    adDownloadBean.startDownloadUrl = startDownloadUrl;
                    adDownloadBean.downloadedUrl = downloadedUrl;
                    adDownloadBean.startInstallUrl = startInstallUrl;
                    adDownloadBean.installedUrl = installedUrl;

                    list.add(adDownloadBean);
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(()->"DownloadDao",e);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
            LogUtil.e(()->"DownloadDao",e);
        }finally {
            // The finally block closes the cursor on every path, including the error paths that
            // skip the close inside the row branch.
            if(cursor!=null){
                try {
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }
}
