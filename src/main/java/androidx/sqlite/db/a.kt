package androidx.sqlite.db

import android.annotation.SuppressLint

object a {
    /**
     * Always returns false, whatever database is passed, including null.
     */
    @JvmStatic
    fun for_(db: SupportSQLiteDatabase?): Boolean = false

    /**
     * Always throws, whatever arguments are given.
     */
    @JvmStatic
    fun if__2(
        db: SupportSQLiteDatabase?,
        sql: String,
        @SuppressLint("ArrayReturn") args: Array<Any?>?,
    ) {
        throw UnsupportedOperationException()
    }
}
