/*
 * Keeps per-session activity records (session id, creation date, seconds, total seconds, update
 * flag) in the user_active table. init starts a background thread that loads the SQLCipher native
 * libraries, copies an older database file into the encrypted one, marks the store ready and then
 * notifies a listener. Rows are read and written through the app's content provider at the
 * user_active URI. getDatabase hands out the CipherDbHelper database, which is used for
 * transactions and direct deletes. Each insert, update, query and delete method locks
 * UserActiveDatabase.class and catches its own exceptions.
 */
package com.jalnoren.aiolos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.aiolos.callback.ActiveCallback;
import com.jalnoren.aiolos.callback.ClearCallback;
import com.jalnoren.aiolos.callback.DbReadyListener;
import com.jalnoren.aiolos.callback.ResultCallback2;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * @desc 用户日活数据操作
 */
public class UserActiveDatabase {

    private static UserActiveDatabase instance;
    /**
     * initialized gates getDatabase. loadingSo is true only while the background thread is loading
     * libraries and migrating.
     */
    private boolean initialized, loadingSo;
    private SQLiteDatabase database;
    private Context context;

    public static UserActiveDatabase getInstance() {
        if (instance == null) {
            synchronized (UserActiveDatabase.class) {
                if (instance == null) {
                    instance = new UserActiveDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * @desc 数据库初始化完成后通知外部
     */
    private DbReadyListener initListener;

    /**
     * Clearing initialized before the thread starts makes getDatabase return null until the thread
     * finishes, even when init is called a second time.
     */
    private void initDatabase() {
        LogUtil2.info("【数据库】:数据库初始化开始");
        initialized = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadingSo = true;
                // The native libraries must be loaded before any SQLCipher call, so this comes
                // ahead of the migration and the open.
                SQLiteDatabase.loadLibs(context);
                // Migrating before opening means the exported rows are already in the encrypted
                // file when the helper opens it.
                migrateOldDatabase(context);
                // initialized is still false at this point, so this call returns null and database
                // stays null. The actual open happens on the first getDatabase call after the flag
                // is set below.
                database = getDatabase();
                initialized = true;
                loadingSo = false;
                LogUtil2.info("【数据库】:数据库初始化结束");
                if (initListener != null) {
                    LogUtil2.info("【数据库】:通知外部数据库准备完毕");
                    initListener.onReady();
                }
                // The listener fires at most once. A listener set after this line runs is never
                // called.
                initListener = null;

            }
        }).start();
    }

    /**
     * Returns true until the background thread completes, and also before init has been called.
     */
    public boolean isNotInitialized() {
        return !initialized;
    }

    public boolean isLoadingSo() {
        boolean result = loadingSo;
        LogUtil2.info("【数据库】:正在加载so:" + result);
        return result;
    }

    /**
     * Returns null before initialization. After that it delegates to CipherDbHelper, which also
     * returns null when no key is available, so every caller must handle null.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (!initialized) {
            return null;
        }
        if (database == null) {
            database = CipherDbHelper.getDatabase(context);
        }
        return database;
    }

    /**
     * Must run before any other method, since it sets the context used by every content resolver
     * call and builds the shared URIs.
     */
    public void init(Context context) {
        this.context = context;
        ProviderUris.getInstance().initUris(this.context.getPackageName());
        initDatabase();
    }

    private void migrateOldDatabase(Context context) {
        //将旧数据库迁移到新数据库
        File oldDatabasePath = context.getDatabasePath("aiolosdata.db");
        SQLiteDatabase oldDatabase = null;
        try {
            // When the old file exists, its contents are exported into the encrypted file and the
            // old file is deleted. If no key is available, or any step throws, the old file is
            // closed and deleted without copying, and its rows are lost.
            if (oldDatabasePath.exists()) {
                LogUtil2.info("旧数据库存在数据，开始进行数据迁移");
                File newPath = context.getDatabasePath(CipherDbHelper.CIPHER_DATABASE_NAME);
                oldDatabase = SQLiteDatabase.openOrCreateDatabase(oldDatabasePath, "", null);
                if (TextUtils.isEmpty(ProviderUris.getDbAesKey(context))) {
                    closeAndDeleteFile(oldDatabasePath, oldDatabase);
                    return;
                }
                // ATTACH opens or creates the encrypted file, with the key passed as a bound
                // parameter. sqlcipher_export then copies the schema and rows from the main
                // database into it, and DETACH releases it before the close.
                oldDatabase.execSQL(String.format("ATTACH DATABASE '%s' AS cipher_aiolosdata KEY ?", newPath.getAbsolutePath()), new Object[]{ProviderUris.getDbAesKey(context)});
                oldDatabase.rawExecSQL("select sqlcipher_export('cipher_aiolosdata')");
                oldDatabase.rawExecSQL("DETACH DATABASE cipher_aiolosdata");
                oldDatabase.close();
                LogUtil2.info("旧数据库存在数据，进行数据迁移结束");
                oldDatabasePath.delete();
                LogUtil2.info("旧数据库文件删除");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            closeAndDeleteFile(oldDatabasePath, oldDatabase);
        }
    }

    /**
     * Accepts a null database for the case where opening the old file failed.
     */
    private void closeAndDeleteFile(File path, SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
        if (path.exists()) {
            path.delete();
        }
    }

    /**
     * @desc 插入数据
     */
    public void insertUserActive(UserActiveBean event) {
        synchronized (UserActiveDatabase.class) {
            try {
                insertUserActiveOrThrow(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @desc 插入数据，可通知
     */
    public void insertUserActiveWithCallback(UserActiveBean event, ActiveCallback callback) {
        synchronized (UserActiveDatabase.class) {
            try {
                // onSuccess only means the provider insert returned without throwing. The URI it
                // returns is not checked.
                insertUserActiveOrThrow(event);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }

    /**
     * 数据更新
     */
    public void updateUserActive(UserActiveBean event) {
        synchronized (UserActiveDatabase.class) {
            try {
                ContentValues value = new ContentValues();
                value.put("isUpdate", event.getIsUpdate());
                // Changes only isUpdate, and does so on every row with the event's session id.
                context.getContentResolver().update(ProviderUris.getInstance().getUserActiveUri(), value, "sessionId = ?", new String[]{event.getSessionID()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 批量插入事件
     */
    public void insertUserActiveBatch(List<UserActiveBean> event, ResultCallback2 callback) {
        // Each insert runs under the class lock held here and a failed insert reports onFailure.
        // The callback receives (0, 0L) whatever the list size.
        synchronized (UserActiveDatabase.class) {
            try {
                // If the database is not ready, getDatabase returns null here. The resulting
                // exception is caught and onFailure is reported, and the null access in the
                // finally block is caught the same way.
                getDatabase().beginTransaction();
                for (UserActiveBean bean : event) {
                    insertUserActiveOrThrow(bean);
                }
                // Reached only if every insert returned without throwing. Otherwise the finally
                // block ends the transaction without marking it successful.
                getDatabase().setTransactionSuccessful();
                if (callback != null) {
                    callback.onSuccess(0, 0L);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            } finally {
                try {
                    if (getDatabase().inTransaction()) {
                        getDatabase().endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets exceptions reach its caller, which holds the class lock and decides whether to report a
     * callback.
     */
    private void insertUserActiveOrThrow(UserActiveBean event) {
        ContentValues value = new ContentValues();
        value.put("sessionId", event.getSessionID());
        value.put("createDate", event.getCreateDate());
        value.put("seconds", event.getSeconds());
        value.put("isUpdate", event.getIsUpdate());
        value.put("totalSeconds", event.getTotalSeconds());
        context.getContentResolver().insert(ProviderUris.getInstance().getUserActiveUri(), value);
    }

    /**
     * @desc 数据获取
     */
    public List<UserActiveBean> queryUserActives() {
        synchronized (UserActiveDatabase.class) {
            List<UserActiveBean> result = new ArrayList<>();
            try {
                Cursor cursor = context.getContentResolver().query(ProviderUris.getInstance().getUserActiveUri(), null, null, null, null);
                // try-with-resources accepts a null cursor and closes a non-null one on exit,
                // including when a column read throws.
                try (cursor) {
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            UserActiveBean bean = new UserActiveBean();
                            // Columns are looked up by name, so their order in the provider's
                            // result does not matter. If a read throws, the catch returns the rows
                            // gathered so far.
                            bean.setSessionID(cursor.getString(cursor.getColumnIndex("sessionId")));
                            bean.setCreateDate(cursor.getLong(cursor.getColumnIndex("createDate")));
                            bean.setSeconds(cursor.getLong(cursor.getColumnIndex("seconds")));
                            bean.setIsUpdate(cursor.getInt(cursor.getColumnIndex("isUpdate")));
                            bean.setTotalSeconds(cursor.getInt(cursor.getColumnIndex("totalSeconds")));
                            result.add(bean);
                        } while (cursor.moveToNext());
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }


    /**
     * @desc 删除数据
     */
    public void deleteUserActiveBatch(List<UserActiveBean> value) {
        synchronized (UserActiveDatabase.class) {
            try {
                getDatabase().beginTransaction();
                for (UserActiveBean v : value) {
                    // Rows are matched by both total seconds and session id. The int is turned
                    // into a string for the bound argument; for example, 120 becomes "120".
                    deleteByUri(ProviderUris.getInstance().getUserActiveUri(), v.getTotalSeconds() + "", v.getSessionID());
                }
                getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (getDatabase().inTransaction()) {
                        getDatabase().endTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteByUri(Uri uri, String totalSeconds, String sessionID) {
        synchronized (UserActiveDatabase.class) {
            // The class lock is reentrant, so taking it again inside deleteUserActiveBatch does
            // not block. The delete is skipped quietly when the database is not ready.
            if (getDatabase() != null) {
                try {
                    // SQLite matches column names case-insensitively, so sessionid selects the
                    // sessionId column.
                    context.getContentResolver().delete(uri, "totalSeconds = ? and sessionid = ?", new String[]{totalSeconds, sessionID});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @desc 清空所有日活数据
     */
    public void clearUserActives(ClearCallback callback) {
        // Deletes directly on the database, not through the provider. When the database is not
        // ready or the delete fails the callback is never called; otherwise it is called with 0L.
        synchronized (UserActiveDatabase.class) {
            if (getDatabase() != null) {
                try {
                    getDatabase().delete("user_active", null, null);
                    if (callback != null) {
                        callback.onCleared(0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @desc 设置数据库监听，用于通知数据库初始化信息完成
     */
    public void setDbReadyListener(DbReadyListener l) {
        // Must be set before the init thread finishes, or it is never called.
        this.initListener = l;
    }

}
