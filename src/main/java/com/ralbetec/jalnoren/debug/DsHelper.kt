/*
 * Writes log entries to the debug database and opens the debug home screen. Each save is launched
 * on GlobalScope with Dispatchers.IO, so it returns before the insert runs and the caller never
 * sees a failure.
 */
package com.ralbetec.jalnoren.debug

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.bbnetwork.logging.RequestLog
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object DsHelper {
    fun saveTags(subTags:List<String>,msg: Array<out Any>) {
        GlobalScope.launch(Dispatchers.IO) {
            DsDatabaseManager.getDatabase().logDao().insert(LogEntry.create(null, subTags, msg))
        }
    }

    fun init() {
    }

    fun saveNetLog(netLogging: RequestLog) {
        GlobalScope.launch(Dispatchers.IO) {
            // Network logs are keyed by the RequestLog's hashCode as a string, while saveTags
            // passes a null key.
            DsDatabaseManager.getDatabase().logDao().insert(LogEntry.create(netLogging.hashCode().toString(),netLogging))
        }
    }

    fun openHome(activity: Activity) {
        activity.startActivity(Intent(activity, DsHomeActivity::class.java))
    }
}
