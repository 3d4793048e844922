/*
 * Stores ad download records in one SQLite table and prunes them along with their cached files.
 * Records enter through either insert overload, are changed by download id or primary key, and are
 * read back singly by unique id or URL, or all at once. Video cleanup reads type 1 rows oldest
 * first, deletes the files beyond the keep count, then removes those rows through the time-based
 * delete. Six methods synchronize on the shared instance, and failures are caught so that callers
 * get null, an empty list or -1 rather than an exception.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.database.sqlite.SQLiteException;

public class DownloadDao extends BaseDao{
    /**
     * The single cached DAO, built on the first getInstance call and reused after that.
     */
    private static DownloadDao instance;
    /**
     * Column names and the create statement live together so that the schema and every query use
     * the same strings.
     */
    public static class Table{
        public static final String TABLE_NAME = "ad_download";
        public static final String ID = "_id";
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

        /**
         * _id autoincrements and is the key that updateAdDownloadBeanWithPk matches on;
         * downloadTime is an integer, so the cleanup compares it numerically.
         */
        public static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS " +
                TABLE_NAME + "("
                + ID + " integer primary key autoincrement not null, "
                + TYPE + " integer, "
                + UNIQUE_ID + " TEXT, "
                + DOWNLOAD_ID + " integer, "
                + DOWNLOAD_URL + " TEXT, "
                + PATH + " TEXT, "
                + STATE + " integer, "
                + DOWNLOAD_TIME + " integer, "
                + START_DOWNLOAD_URL + " TEXT, "
                + DOWNLOADED_URL + " TEXT, "
                + START_INSTALL_URL + " TEXT, "
                + INSTALLED_URL + " TEXT "
                + ")";
    }

    public DownloadDao(BaseDBHelper mDBHelper) {
        super(mDBHelper);
    }

    /**
     * Builds the DAO on the first call only; later calls return the cached instance and ignore the
     * helper they pass in.
     */
    public static DownloadDao getInstance(BaseDBHelper mDBHelper){
        if(instance == null){
            instance = new DownloadDao(mDBHelper);
        }
        return instance;
    }

    /**
     * Removes rows of the given type whose downloadTime is at or before currentTime, so passing a
     * boundary row's time removes that row and every older one. Errors are swallowed with no
     * logging.
     */
    public void delete(final int type, final long currentTime) {
        synchronized(this) {
            try{
                if (getWritableDatabase() != null) {
                    String[] whereArgs = {String.valueOf(type),String.valueOf(currentTime)};
                    getWritableDatabase().delete(Table.TABLE_NAME, Table.TYPE + " like ? and " + Table.DOWNLOAD_TIME + " <= ?", whereArgs);
                }
            }catch (Throwable e){

            }

        }
    }

    /**
     * Removes rows that match both type and download URL; a null or empty URL deletes nothing.
     */
    public synchronized void deleteByTypeAndUrl(int type, String downloadUrl) {
        try {
            if (getWritableDatabase() != null) {
                if (!TextUtils.isEmpty(downloadUrl)) {
                    String[] whereArgs = { String.valueOf(type), downloadUrl };
                    getWritableDatabase().delete(Table.TABLE_NAME, Table.TYPE
                            + " like ? and " + Table.DOWNLOAD_URL + " like ?",
                            whereArgs);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除限制数量之外的视频缓存
     * @param limit 最多保留的视频数量
     */
    public void deleteVideoExceedLimit(int limit)
    {
        // A zero or negative limit prunes nothing, which also covers a non-positive keep count
        // from AdConfig.
        if(limit <= 0){
            return;
        }
        // Only type 1 rows are read, ordered oldest downloadTime first, so the rows to drop sit at
        // the front of the cursor.
        String[] whereArgs = { String.valueOf(1) };
        Cursor c = null;
        long endTime = 0;
        try{
            c = getReadableDatabase().query(Table.TABLE_NAME, null,
                            Table.TYPE + " like ?",
                            whereArgs, null, null,
                            Table.DOWNLOAD_TIME + " ASC");
            // With 5 rows and limit 3, the cursor moves to position 1 (5 - 3 - 1), the newest row
            // to drop. It then visits positions 1 and 0, and positions 2 to 4 are kept. When the
            // count does not exceed the limit, nothing happens.
            if (c != null && limit < c.getCount()) {
                if (c.moveToPosition(c.getCount() - limit - 1)) {
                    boolean hasNext = false;
                    do {
                        // endTime is taken from the first row visited, the newest one to drop, and
                        // it later bounds the row deletion.
                        if(0 == endTime){
                            endTime = c.getLong(c.getColumnIndex(Table.DOWNLOAD_TIME));
                        }
                        String path = c.getString(c.getColumnIndex(Table.PATH));
                        if(!TextUtils.isEmpty(path)){
                            File file = new File(path);
                            if(file.exists()){
                                file.delete();
                            }
                        }
                        // Walks toward older rows; moveToPrevious returns false after position 0,
                        // which ends the loop.
                        hasNext = c.moveToPrevious();
                    } while (hasNext);
                }
            }
        } catch(Throwable t) {
            t.printStackTrace();
        } finally{
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 删除该时间及更早的视频记录
        if(0 != endTime){
            // Records are removed only after the cursor is closed and only when a boundary time
            // was read, so a failed query leaves the rows in place.
            delete(1, endTime);
        }
    }

    /**
     * 仅保留最新的若干个视频（默认3个）
     */
    public void deleteVideoMoreThan3(){
        BBAdPlatform adPlatform = BBAdPlatform.getInstance();
        AdConfig adConfig = adPlatform.getAdConfig();
        // The default of 3 applies only when the platform has no AdConfig; otherwise the
        // configured count is used as is.
        int keepLocalVideoResNum = 3;
        if (adConfig != null) {
            keepLocalVideoResNum = adConfig.getKeepLocalVideoResNum();
        }
        deleteVideoExceedLimit(keepLocalVideoResNum);
    }


    /**
     * 插入一条下载记录
     */
    public synchronized long insert(AdDownloadBean downloadBean) {
        // Returns the new row id, or -1 when the database or the bean is null or the insert
        // throws. The state column is not written here.
        if (getWritableDatabase() != null && downloadBean != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(Table.TYPE, downloadBean.type);
                values.put(Table.UNIQUE_ID, downloadBean.uniqueId);
                values.put(Table.DOWNLOAD_ID, downloadBean.downloadId);
                values.put(Table.DOWNLOAD_URL, downloadBean.downloadUrl);
                values.put(Table.PATH, downloadBean.path);
                values.put(Table.DOWNLOAD_TIME, downloadBean.downloadTime);
                values.put(Table.START_DOWNLOAD_URL,downloadBean.startDownloadUrl);
                values.put(Table.DOWNLOADED_URL,downloadBean.downloadedUrl);
                values.put(Table.START_INSTALL_URL,downloadBean.startInstallUrl);
                values.put(Table.INSTALLED_URL,downloadBean.installedUrl);
                return getWritableDatabase().insert(Table.TABLE_NAME, null, values);
            } catch (Throwable t) {
                t.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String downloadUrl) {
        AdDownloadBean adDownloadBean = null;
        // The lookup prefers uniqueId and falls back to matching on the download URL when uniqueId
        // is null or empty.
        String selection = Table.TYPE + " like ? and " + Table.UNIQUE_ID + " like ?";
        String selectionArg = uniqueId;
        if (TextUtils.isEmpty(uniqueId)) {
            selectionArg = downloadUrl;
            selection = Table.TYPE + " like ? and " + Table.DOWNLOAD_URL + " like ?";
        }
        String[] selectionArgs = new String[] { String.valueOf(type), selectionArg };
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(Table.TABLE_NAME, null, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                // Takes the last row the cursor yields, with no ORDER BY, when several rows match.
                // The result stays null when nothing matches or the query throws.
                if (cursor.moveToLast()) {
                    adDownloadBean = new AdDownloadBean();
                    adDownloadBean.uniqueId = cursor.getString(cursor.getColumnIndex(Table.UNIQUE_ID));
                    adDownloadBean.downloadId = cursor.getLong(cursor.getColumnIndex(Table.DOWNLOAD_ID));
                    adDownloadBean.downloadUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOAD_URL));
                    adDownloadBean.path = cursor.getString(cursor.getColumnIndex(Table.PATH));
                    adDownloadBean.startDownloadUrl = cursor.getString(cursor.getColumnIndex(Table.START_DOWNLOAD_URL));
                    adDownloadBean.downloadedUrl = cursor.getString(cursor.getColumnIndex(Table.DOWNLOADED_URL));
                    adDownloadBean.startInstallUrl = cursor.getString(cursor.getColumnIndex(Table.START_INSTALL_URL));
                    adDownloadBean.installedUrl = cursor.getString(cursor.getColumnIndex(Table.INSTALLED_URL));
                    // type and downloadTime are matched or kept in the table and are not copied
                    // into the returned bean.
                    adDownloadBean.state = cursor.getInt(cursor.getColumnIndex(Table.STATE));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adDownloadBean;
    }


    /**
     * 获得所有AdDownloadBean
     * @return List&lt;AdDownloadBean&gt;
     */
    public synchronized List<AdDownloadBean> queryAll(){
        // Each bean gets only type, downloadId, path, downloadedUrl and startInstallUrl. The list
        // is empty when the table is empty or the query fails before any row is read.
        List<AdDownloadBean> adDownloadBeanList = new ArrayList<>();
        Cursor c = null;
        try{
            c = getReadableDatabase().query(Table.TABLE_NAME, null,
                            null, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    AdDownloadBean downloadBean = new AdDownloadBean();
                    int type = c.getInt(c.getColumnIndex(Table.TYPE));
                    long downloadId = c.getLong(c.getColumnIndex(Table.DOWNLOAD_ID));
                    String downloadPlacePath = c.getString(c.getColumnIndex(Table.PATH));
                    String downloadedUrl = c.getString(c.getColumnIndex(Table.DOWNLOADED_URL));
                    String startInstallUrl = c.getString(c.getColumnIndex(Table.START_INSTALL_URL));
                    downloadBean.type = type;
                    downloadBean.downloadId = downloadId;
                    downloadBean.path = downloadPlacePath;
                    downloadBean.downloadedUrl = downloadedUrl;
                    downloadBean.startInstallUrl = startInstallUrl;
                    adDownloadBeanList.add(downloadBean);
                }
                c.close();
            }
        }catch(Exception e){
            LogUtil.e(()->"DownloadDao",e);
        }catch(OutOfMemoryError e){
            // On OutOfMemoryError the beans read so far are still returned, so the list may be
            // partial.
            System.gc();
        }catch(Throwable t){
            LogUtil.e(()->"DownloadDao",t);
        } finally{
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adDownloadBeanList;
    }

    /**
     * Applies values to every row whose downloadId matches. A null database shows up as a
     * NullPointerException, which is caught and logged; other runtime exceptions reach the caller.
     */
    public void updateAdDownloadBean(long DownloadId,ContentValues values){
        String[] selectionArgs = new String[] { String.valueOf(DownloadId) };
        try{
            getWritableDatabase().update(Table.TABLE_NAME,values,Table.DOWNLOAD_ID+" like ?" , selectionArgs);
        }catch(SQLiteException sqLiteException){
            sqLiteException.printStackTrace();
        }catch(NullPointerException e){
            LogUtil.e(()->"getWritableDatabase() returns null");
            e.printStackTrace();
        }
    }

    /**
     * Same as updateAdDownloadBean but matches the autoincrement _id, so at most one row changes.
     */
    public void updateAdDownloadBeanWithPk(long id,ContentValues values){
        String[] selectionArgs = new String[] { String.valueOf(id) };
        try{
            getWritableDatabase().update(Table.TABLE_NAME,values,Table.ID+" like ?" , selectionArgs);
        }catch(SQLiteException sqLiteException){
            sqLiteException.printStackTrace();
        }catch(NullPointerException e){
            LogUtil.e(()->"getWritableDatabase() returns null");
            e.printStackTrace();
        }
    }

    /**
     * Builds the row from explicit arguments plus the tracking URLs in systemDownloadBean, and
     * returns -1 when that bean or the database is null.
     */
    public synchronized long insert(int type, String uniqueId, long downloadId, String downloadUrl, String path, SystemDownloadBean systemDownloadBean) {
        if (getWritableDatabase() != null && systemDownloadBean != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(Table.TYPE, type);
                values.put(Table.UNIQUE_ID, uniqueId);
                values.put(Table.DOWNLOAD_ID, downloadId);
                values.put(Table.DOWNLOAD_URL, downloadUrl);
                values.put(Table.PATH, path);
                // The insert time in milliseconds is what deleteVideoExceedLimit sorts by and
                // compares against when pruning.
                values.put(Table.DOWNLOAD_TIME,System.currentTimeMillis());
                values.put(Table.START_DOWNLOAD_URL,systemDownloadBean.getStartDownloadUrl());
                values.put(Table.DOWNLOADED_URL,systemDownloadBean.getDownloadedUrl());
                values.put(Table.START_INSTALL_URL,systemDownloadBean.getStartInstallUrl());
                values.put(Table.INSTALLED_URL,systemDownloadBean.getInstalledUrl());
                return getWritableDatabase().insert(Table.TABLE_NAME, null, values);
            } catch (Throwable t) {
                t.printStackTrace();
                return -1;
            }
        }
        return -1;
    }
}
