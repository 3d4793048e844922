package com.ralbetec.jalnoren.ds.database.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate the key; position defaults to 0.
 */
@Entity(tableName = "quickAction")
class QuickAction {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var position: Int = 0
    var label: String = ""
}
