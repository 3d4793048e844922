/*
 * Fallback per-connection SQL helpers: support is always reported as false, and execution always
 * throws UnsupportedOperationException, whatever database, SQL or arguments are passed.
 */
package androidx.sqlite.db

import android.annotation.SuppressLint

object SupportSQLiteDatabaseDefaults {
    @JvmStatic
    fun isExecPerConnectionSQLSupported(db: SupportSQLiteDatabase?): Boolean = false

    @JvmStatic
    fun execPerConnectionSQL(
        db: SupportSQLiteDatabase?,
        sql: String,
        @SuppressLint("ArrayReturn") args: Array<Any?>?,
    ) {
        throw UnsupportedOperationException()
    }
}
