/*
 * Keeps per-placement and per-source request and show counters in the SQLite table ad_fail, keyed
 * by the placement_id and adsource_id pair. A single shared instance comes from getInstance.
 * insertOrUpdate checks isExist and then either updates the matching row or inserts a new one.
 * queryFailBean and queryFailInfoByFormat rebuild FailBean objects and zero any counter whose
 * stored hour or date string differs from the caller's current one, so stale rows read as zero
 * without being deleted. The clean methods delete rows, and every write and query method locks on
 * the instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import java.util.HashMap;
import java.util.Map;

public class FailDao extends BaseDao {

	/**
	 * Created on first use and then returned for every later getInstance call.
	 */
	private static FailDao instance;

	protected FailDao(BaseDBHelper helper) {
		super(helper);
	}

	/**
	 * The helper only matters on the first call; later calls return the existing instance whatever
	 * helper they pass.
	 */
	public static FailDao getInstance(BaseDBHelper helper) {
		if (instance == null) {
			instance = new FailDao(helper);
		}
		return instance;
	}

	public static class Table {
		public final static String TABLE_NAME = "ad_fail";
		public final static String C_FORMAT_NAME = "format";
		public final static String C_PLACEMENT_NAME = "placement_id";
		public final static String C_ADSOURCEID_NAME = "adsource_id";
		public final static String C_DATETIME_NAME = "date_time";
		public final static String C_HOURTIME_NAME = "hour_time";

		public final static String C_HOUR_PLACEMENT_REQUEST_NAME = "placement_hour_request";
		public final static String C_HOUR_SOURCE_REQUEST_NAME = "source_hour_request";

		public final static String C_HOUR_SOURCE_SHOW_NAME = "source_hour_show";

		/**
		 * The schema has no key or unique constraint, so one row per pair depends on
		 * insertOrUpdate checking isExist first; hour_time and date_time are text that readers
		 * compare as exact strings.
		 */
		public final static String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS ad_fail"
				+ "(format INTEGER ," + "placement_id TEXT ," + "adsource_id TEXT ," + "date_time TEXT ,"
				+ "hour_time TEXT ," + "placement_hour_request INTEGER ," + "source_hour_request INTEGER ,"
				+ " source_hour_show INTEGER)";
	}

	/**
	 * 数据库是否有placement_id对应的记录
	 * 
	 * @param placement_id
	 *            ad_fail表中的placement_id
	 * @return 是否存在
	 */
	private boolean isExist(String placement_id, String adsourceId) {
		Cursor query = null;
		try {
			// GROUP BY folds any duplicate rows for the pair into one result row, and only whether
			// the count is above zero is used.
			query = getReadableDatabase().rawQuery("SELECT placement_id FROM ad_fail WHERE placement_id=? "
					+ " and adsource_id=? GROUP BY placement_id", new String[] { placement_id, adsourceId });
			if (query != null && query.getCount() > 0) {
				return true;
			}
		} catch (Throwable e) {
			// Any query error falls through to false, which makes insertOrUpdate insert rather
			// than update.
			e.printStackTrace();
		} finally {
			if (query != null) {
				try {
					query.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return false;
	}

	public void clean(String datestr) {
		synchronized (this) {
			try {
				// Deletes every row whose date_time differs from datestr, keeping only that day's
				// rows; in SQL a NULL date_time does not satisfy != so such rows stay.
				String where = Table.C_DATETIME_NAME + "!=?";
				if (getWritableDatabase() != null) {
					// A null datestr becomes the literal text "null" here, so only rows holding
					// that text survive.
					getWritableDatabase().delete(Table.TABLE_NAME, where, new String[] { String.valueOf(datestr) });
				}
			} catch (Throwable e) {
			}
		}
	}

	public void cleanPlacementId(String placementId) {
		synchronized (this) {
			try {
				// Matches only the placement-level row, stored with an empty adsource_id;
				// per-source rows of the same placement and rows with a NULL adsource_id are kept.
				String where = Table.C_PLACEMENT_NAME + "=? and "
						+ Table.C_ADSOURCEID_NAME + "=''";
				if (getWritableDatabase() != null) {
					getWritableDatabase().delete(Table.TABLE_NAME, where, new String[] { String.valueOf(placementId) });
				}
			} catch (Throwable e) {
			}
		}
	}

	public void cleanPlacementIdAndAdSourceId(String placementId, String adSourceId) {
		synchronized (this) {
			try {
				// Removes the row for one placement and source pair; both values go through
				// String.valueOf, so a null arrives as the text "null".
				String where = Table.C_PLACEMENT_NAME + "=? and "
						+ Table.C_ADSOURCEID_NAME + "=?";
				if (getWritableDatabase() != null) {
					getWritableDatabase().delete(Table.TABLE_NAME, where,
							new String[] { String.valueOf(placementId), String.valueOf(adSourceId) });
				}
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * On success the result is the number of rows updated or the new row id from insert, and -1
	 * means no database, a null bean or an error, so callers should only test for -1.
	 */
	public synchronized long insertOrUpdate(int format, String placementId, FailBean failBean) {
		if (getWritableDatabase() == null || failBean == null) {
			return -1;
		}
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(Table.C_FORMAT_NAME, format);
			contentValues.put(Table.C_PLACEMENT_NAME, placementId);
			// The bean's unitId is what is stored in, and matched against, the adsource_id column.
			contentValues.put(Table.C_ADSOURCEID_NAME, failBean.unitId);
			contentValues.put(Table.C_DATETIME_NAME, failBean.dateTimeFormat);
			contentValues.put(Table.C_HOURTIME_NAME, failBean.hourTimeFormat);

			contentValues.put(Table.C_HOUR_PLACEMENT_REQUEST_NAME, failBean.hourPlacementRequestCount);

			contentValues.put(Table.C_HOUR_SOURCE_REQUEST_NAME, failBean.hourSourceRequestCount);
			contentValues.put(Table.C_HOUR_SOURCE_SHOW_NAME, failBean.hourSourceShowCount);

			// The same placement and unitId pair used for the existence check also selects the row
			// to overwrite, so all columns of that row are replaced.
			if (isExist(placementId, failBean.unitId)) {
				return getWritableDatabase().update(Table.TABLE_NAME, contentValues,
						Table.C_PLACEMENT_NAME + " = ? " + " and " + Table.C_ADSOURCEID_NAME + " = ? ",
						new String[] { placementId, failBean.unitId });
			} else {
				return getWritableDatabase().insert(Table.TABLE_NAME, null, contentValues);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return -1;
	}

	public synchronized FailBean queryFailBean(String placementId, String adsourceId, String datestr,
			String datehourstr) {
		// Bind values below follow the placeholder order, source first and then placement.
		String sql = "SELECT * FROM " + Table.TABLE_NAME + " WHERE " + Table.C_ADSOURCEID_NAME + "=? AND "
				+ Table.C_PLACEMENT_NAME + "=?";
		Cursor cursor = null;
		FailBean failBean = null;
		try {

			cursor = getReadableDatabase().rawQuery(sql,
					new String[] { String.valueOf(adsourceId), String.valueOf(placementId) });
			failBean = formatFailBean(cursor, datestr, datehourstr);

		} catch (OutOfMemoryError oom) {
			// After running out of memory the method returns the null bean it started with.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable h) {
			h.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return failBean;
	}

	/**
	 * Reads only the first row, because the loop breaks after one pass, and returns null for an
	 * empty or null cursor. The placement request count is kept only when the stored hour string
	 * equals datehourstr, and the source request and show counts only when the stored date equals
	 * datestr. Example: a row with hour "h1", date "d1" and counts 5, 3, 2, read with datestr "d1"
	 * and datehourstr "h2", yields 0, 3, 2.
	 */
	private FailBean formatFailBean(Cursor cursor, String datestr, String datehourstr) {
		if (cursor == null || cursor.getCount() <= 0) {
			return null;
		}
		FailBean failBean = null;
		while (cursor.moveToNext()) {
			failBean = new FailBean();
			failBean.format = cursor.getInt(cursor.getColumnIndex(Table.C_FORMAT_NAME));
			failBean.placementId = cursor.getString(cursor.getColumnIndex(Table.C_PLACEMENT_NAME));
			failBean.unitId = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));
			failBean.hourTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME));
			failBean.dateTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME));

			if (TextUtils.equals(failBean.hourTimeFormat, datehourstr)) {
				failBean.hourPlacementRequestCount = cursor.getInt(cursor
						.getColumnIndex(Table.C_HOUR_PLACEMENT_REQUEST_NAME));
			} else {
				failBean.hourPlacementRequestCount = 0;
			}

			if (TextUtils.equals(failBean.dateTimeFormat, datestr)) {
				failBean.hourSourceRequestCount = cursor.getInt(cursor
						.getColumnIndex(Table.C_HOUR_SOURCE_REQUEST_NAME));
			} else {
				failBean.hourSourceRequestCount = 0;
			}

			if (TextUtils.equals(failBean.dateTimeFormat, datestr)) {
				failBean.hourSourceShowCount = cursor.getInt(cursor
						.getColumnIndex(Table.C_HOUR_SOURCE_SHOW_NAME));
			} else {
				failBean.hourSourceShowCount = 0;
			}
			break;
		}
		return failBean;
	}

	/**
	 * Returns an empty map, never null, when nothing matches or the query fails.
	 */
	public synchronized Map<String, FailBean> queryFailInfoByFormat(int format, String datestr,
			String datehourstr) {

		Map<String, FailBean> failBeans = new HashMap<String, FailBean>();
		// format is an int, so only its digits are placed inside the quoted literal.
		String sql = "SELECT * FROM " + Table.TABLE_NAME + " WHERE " + Table.C_FORMAT_NAME + "='"
				+ format + "'";
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String placementId = cursor.getString(cursor.getColumnIndex(Table.C_PLACEMENT_NAME));
					String adSourceId = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));

					FailBean failBean = new FailBean();
					failBean.placementId = placementId;
					failBean.format = cursor.getInt(cursor.getColumnIndex(Table.C_FORMAT_NAME));
					failBean.unitId = cursor.getString(cursor.getColumnIndex(Table.C_ADSOURCEID_NAME));
					failBean.dateTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_DATETIME_NAME));
					failBean.hourTimeFormat = cursor.getString(cursor.getColumnIndex(Table.C_HOURTIME_NAME));

					// Keys look like "p1_s1" for a source row and "p1_" for a row whose source is
					// empty or null; a later row with the same key replaces the earlier bean.
					failBeans.put(placementId + "_" + (TextUtils.isEmpty(adSourceId) ? "" : adSourceId),
							failBean);

					// Unlike formatFailBean, all three counters here depend only on the stored
					// hour string matching datehourstr, so a row from an earlier hour of the same
					// day reads as all zeros.
					if (TextUtils.equals(failBean.hourTimeFormat, datehourstr)) {

						failBean.hourPlacementRequestCount = cursor.getInt(cursor
								.getColumnIndex(Table.C_HOUR_PLACEMENT_REQUEST_NAME));
						failBean.hourSourceRequestCount = cursor.getInt(cursor
								.getColumnIndex(Table.C_HOUR_SOURCE_REQUEST_NAME));
						failBean.hourSourceShowCount = cursor.getInt(cursor
								.getColumnIndex(Table.C_HOUR_SOURCE_SHOW_NAME));

					} else {

						failBean.hourPlacementRequestCount = 0;
						failBean.hourSourceRequestCount = 0;
						failBean.hourSourceShowCount = 0;

					}

				}
			}
		} catch (OutOfMemoryError oom) {
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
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
		return failBeans;
	}

}
