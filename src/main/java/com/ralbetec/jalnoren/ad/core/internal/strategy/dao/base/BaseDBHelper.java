/*
 * Opens the encrypted SQLite database that stores ad impression counts, ad statistics, errors,
 * downloads and per-hour request and show counts. One process-wide helper is built lazily by
 * getInstance, and it picks a separate database file when either debug flag is on. onCreate builds
 * all five tables for a fresh install. onUpgrade steps up one version at a time, adding the tables
 * each version introduced. onDowngrade drops every table and rebuilds the current schema, losing
 * stored rows. getDbKey derives a short key from the app package name.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 用于存储广告展示数，广告统计、错误、下载及请求数据的数据库
 */
public class BaseDBHelper extends SQLiteOpenHelper {

    /**
     * Schema version. Version 1 had only placement_ad_impression, version 2 added ad_stat,
     * ad_error and ad_download, and version 3 added ad_fail; onUpgrade's switch cases follow these
     * steps.
     */
    private static final int DB_VERSION = 3;
    /**
     * Shared instance, set once by getInstance. It stays null if construction failed.
     */
    private static BaseDBHelper baseDBHelper;
    private final Context mContext;

    private BaseDBHelper(Context context, boolean isDebug) {
        // Debug and release builds write to different files, so data gathered in debug mode never
        // mixes with release data.
        super(context, isDebug ? DEBUG_DB_NAME : DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * Used only by onDowngrade. Failures are printed and swallowed, so onCreate still runs
     * afterwards.
     */
    private void dropTable(SQLiteDatabase db) {
        try {
            db.execSQL("DROP TABLE IF EXISTS 'placement_ad_impression'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_stat'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_error'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_download'");
            db.execSQL("DROP TABLE IF EXISTS 'ad_fail'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例
     *
     * @return
     */
    public static BaseDBHelper getInstance(Context context) {
        if (baseDBHelper == null) {
            synchronized (BaseDBHelper.class) {
                // A null context falls back to the platform's stored context.
                if (context == null) {
                    context = BBAdPlatform.getInstance().getContext();
                }
                // Swapping an Activity for its application context keeps the long-lived singleton
                // from holding a reference to the Activity.
                if (context instanceof Activity) {
                    context = context.getApplicationContext();
                }
                try {
                    AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
                    //调试或服务端调试模式下使用debug数据库
                    baseDBHelper = new BaseDBHelper(context, adConfig.isDebug() || adConfig.isServerDebug());
                    // Loads SQLCipher's native libraries. The constructor does not open the
                    // database, so they are loaded before any open through this helper.
                    SQLiteDatabase.loadLibs(context);
                } catch (Exception e) {
                    // Exceptions and Errors, such as a native library link failure, are both
                    // swallowed. In that case baseDBHelper may stay null, and callers get null.
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
        return baseDBHelper;
    }

    /**
     * MD5加密
     *
     * @param text
     * @return
     */
    private static String md5(String text) {
        // Null or empty input yields "" without hashing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // text.getBytes() uses the platform default charset, so the digest depends on that
            // encoding.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes());
            //把密文转换成十六进制的字符串形式
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 becomes "ff" and not
                // a sign-extended value. A byte of 10 gives "a", which the next step pads to "0a".
                // This keeps the output at 32 hex characters.
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取数据库加密密钥
     *
     * @return
     */
    public String getDbKey() {
        try {
            String dbKey = md5(mContext.getPackageName() + ".ad");
            // The key is the first 8 hex characters of the digest. If md5 returned "", substring
            // throws, the catch logs it, and "" is returned.
            return dbKey.substring(0, 8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 创建数据库表
     *
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Every statement uses IF NOT EXISTS, so running onCreate on a database that already
            // has some of these tables, as onDowngrade does after a failed drop, is harmless.
            db.execSQL("CREATE TABLE IF NOT EXISTS placement_ad_impression("
                    + "format INTEGER ,"            //广告位样式，格式为INT值
                    + "placement_id TEXT ,"         //广告位id
                    + "adsource_id TEXT ,"          //广告源id
                    + "hour_time TEXT ,"            //时间（小时）
                    + "hour_imp INTEGER ,"          //对应小时展示总数
                    + "date_time TEXT ,"            //日期
                    + "date_imp INTEGER , "         //对应日期展示总数
                    + "show_time INTEGER)");        //展示时间
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_stat("
                    + "id TEXT, "
                    + "content TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_error("
                    + "key TEXT ,"
                    + "value TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS ad_download("
                    + "_id integer primary key autoincrement not null, "
                    + "type integer, "
                    + "uniqueId TEXT, "
                    + "downloadId integer, "
                    + "downloadUrl TEXT, "
                    + "path TEXT, "
                    + "state integer, "
                    + "downloadTime integer, "
                    + "startDownloadUrl TEXT, "
                    + "downloadedUrl TEXT, "
                    + "startInstallUrl TEXT, "
                    + "installedUrl TEXT )");

            db.execSQL("CREATE TABLE IF NOT EXISTS ad_fail("
                    + "format INTEGER ,"                    //广告位样式，格式为INT值
                    + "placement_id TEXT ,"                 //广告位id
                    + "adsource_id TEXT ,"                  //广告源id
                    + "date_time TEXT ,"                    //日期
                    + "hour_time TEXT ,"                    //时间（小时）
                    + "placement_hour_request INTEGER ,"    //广告位按小时请求总数
                    + "source_hour_request INTEGER ,"       //平台按小时请求总数
                    + " source_hour_show INTEGER)");        //平台按小时展示总数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade does not migrate: all five tables are dropped and rebuilt empty.
        dropTable(db);
        //重新创建
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int currVer = oldVersion;
        // Runs one step per version gap. Going from 1 to 3, the loop runs case 1 and falls through
        // into case 2, then runs case 2 again at currVer 2, where IF NOT EXISTS turns the repeat
        // into a no-op. It stops when currVer reaches 3.
        while (currVer < newVersion) {
            switch (currVer) {
                case 1:
                    //新增广告统计、广告错误信息表，广告下载信息表
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_stat("
                            + "id TEXT, "
                            + "content TEXT )");
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_error("
                            + "key TEXT ,"
                            + "value TEXT )");
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_download("
                            + "_id integer primary key autoincrement not null, "
                            + "type integer, "
                            + "uniqueId TEXT, "
                            + "downloadId integer, "
                            + "downloadUrl TEXT, "
                            + "path TEXT, "
                            + "state integer, "
                            + "downloadTime integer, "
                            + "startDownloadUrl TEXT, "
                            + "downloadedUrl TEXT, "
                            + "startInstallUrl TEXT, "
                            + "installedUrl TEXT )");
                // Reached by fall-through from case 1 as well as directly from version 2.
                case 2:
                    //新增请求数统计
                    db.execSQL("CREATE TABLE IF NOT EXISTS ad_fail("
                            + "format INTEGER ,"                    //广告位样式，格式为INT值
                            + "placement_id TEXT ,"                 //广告位id
                            + "adsource_id TEXT ,"                  //广告源id
                            + "date_time TEXT ,"                    //日期
                            + "hour_time TEXT ,"                    //时间（小时）
                            + "placement_hour_request INTEGER ,"    //广告位按小时请求总数
                            + "source_hour_request INTEGER ,"       //平台按小时请求总数
                            + " source_hour_show INTEGER)");        //平台按小时展示总数
                default:
                    break;
            }
            currVer++;
        }
    }

    /**
     * The database file names are chosen in the constructor from the debug flags.
     */
    private static final String DB_NAME = "babybusad.db";
    private static final String DEBUG_DB_NAME = "babybusad-debug.db";
}
