/*
 * Opens and versions one SQLCipher-encrypted database file for the whole process. getDatabase
 * lazily builds a single helper and a single open database, both kept in static fields. It opens
 * the file only when ProviderUris.getDbAesKey yields a non-empty key. The SQLiteOpenHelper
 * callbacks keep the user_active table in place and drop an older index and table that are no
 * longer used.
 */
package com.jalnoren.aiolos.db;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;

import com.jalnoren.aiolos.util.LogUtil2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * @desc 使用加密方式进行版本管理
 */
public class CipherDbHelper extends SQLiteOpenHelper {
    /**
     * Compared with the version stored in the file: a lower stored version runs onUpgrade, and a
     * higher one runs onDowngrade.
     */
    private static final int VERSION = 4;
    /**
     * Package-visible so the migration in UserActiveDatabase can attach this same file as its
     * export target.
     */
    static final String CIPHER_DATABASE_NAME = "cipher_aiolosdata.db";
    private static SQLiteDatabase database;
    private static CipherDbHelper instance;

    private CipherDbHelper(Context context) {
        super(context, CIPHER_DATABASE_NAME, null, VERSION);
    }

    /**
     * The method is already synchronized on the class, so the inner double check adds no further
     * guard. A constructor that throws leaves instance null, which makes getDatabase return null.
     */
    private static synchronized CipherDbHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (CipherDbHelper.class) {
                if (instance == null) {
                    try {
                        instance = new CipherDbHelper(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * The open database is cached after the first success. While the key is empty or opening
     * throws, null is returned and the next call tries again.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (database == null && getHelper(context) != null) {
            try {
                if (!TextUtils.isEmpty(ProviderUris.getDbAesKey(context))) {
                    database = getHelper(context).getWritableDatabase(ProviderUris.getDbAesKey(context));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return database;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil2.infoTagged("【数据库】:", "数据库onCreate");
        if (db != null) {
            // onCreate also drops the retired index and table. On a new file they do not exist,
            // and IF EXISTS keeps those statements from failing.
            String CREATE_USER_ACTIVE_TABLE = "CREATE TABLE IF NOT EXISTS user_active(sessionId VARCHAR,createDate INTEGER,seconds INTEGER," +
                    "totalSeconds INTEGER,isUpdate INTEGER)";
            db.execSQL(CREATE_USER_ACTIVE_TABLE);
            //移除不再启用的事件编码索引
            String DELETE_ANALYSIS_CODING = "DROP INDEX IF EXISTS code_index";
            db.execSQL(DELETE_ANALYSIS_CODING);
            //移除事件编码统计
            String DELETE_EVENT_CODE_TABLE = "drop table if exists analysis_coding";
            db.execSQL(DELETE_EVENT_CODE_TABLE);
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil2.infoTagged("【数据库】:", "数据库版本降级，oldVersion =" + oldVersion + ",newVersion = " + newVersion);
        // Dropping and recreating user_active discards every stored row, so after a downgrade the
        // table is empty.
        String DELETE_USER_ACTIVE_TABLE = "drop table if exists user_active";
        db.execSQL(DELETE_USER_ACTIVE_TABLE);
        String CREATE_USER_ACTIVE_TABLE = "CREATE TABLE IF NOT EXISTS user_active(sessionId VARCHAR,createDate INTEGER,seconds INTEGER," +
                "totalSeconds INTEGER,isUpdate INTEGER)";
        db.execSQL(CREATE_USER_ACTIVE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil2.infoTagged("【数据库】:", "数据库版本升级，oldVersion =" + oldVersion + ",newVersion = " + newVersion);
        if (db == null) {
            return;
        }
        try {
            // Only a file stored at version 2 gets the cleanup. From version 1 or 3 nothing runs,
            // and existing tables are left as they are.
            if (oldVersion == 2) {
                //移除不再启用的事件编码索引
                String DELETE_ANALYSIS_CODING = "DROP INDEX IF EXISTS code_index";
                db.execSQL(DELETE_ANALYSIS_CODING);
                //移除事件编码统计
                String DELETE_EVENT_CODE_TABLE = "drop table if exists analysis_coding";
                db.execSQL(DELETE_EVENT_CODE_TABLE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
