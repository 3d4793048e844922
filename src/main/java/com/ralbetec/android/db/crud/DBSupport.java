package com.ralbetec.android.db.crud;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;

/**
 * A record stored in the table of its class: every non-static field of the subclasses is a
 * column. A record read back or saved once keeps its row id, so a later save updates that row.
 */
public abstract class DBSupport {

    private transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void setBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /**
     * Inserts or updates the record; false when no database serves its class.
     */
    public boolean save() {
        IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(getClass());
        return database != null && database.save(this) > 0;
    }
}
