/*
 * Keeps one SQLiteOpenHelper at a time in a volatile field: initModule replaces it when the name
 * changes, and every record class shares it through getIDatabaseForClass. Each class's table is
 * created lazily from its fields, up the superclasses to DBSupport, and rows map back to objects
 * by reflection. Queries run through where(...).find, which returns an empty list before
 * initModule; save updates by id or inserts.
 */
package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.db.crud.DBSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain SQLite storage of DBSupport records. initModule opens the named database; records of any
 * class are then kept there, one table per class (created on first use), columns from the
 * class's int, long, boolean and String fields.
 */
public class DatabaseManager {

    private static final DatabaseManager INSTANCE = new DatabaseManager();

    /**
     * Volatile so other threads see the helper initModule installed; it is written only inside the
     * synchronized initModule.
     */
    private volatile SimpleDatabase database;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens (creating if needed) the database file dbName in the app's context.
     */
    public synchronized void initModule(String dbName, SQLiteDatabase.CursorFactory factory) {
        // The same name keeps the open helper and its cached table fields; a new name installs the
        // new helper before closing the previous one, so the field never points to a closed
        // helper.
        if (database == null || !database.name.equals(dbName)) {
            SimpleDatabase previous = database;
            database = new SimpleDatabase(ModuleManager.getContext(), dbName, factory);
            if (previous != null) {
                previous.close();
            }
        }
    }

    /**
     * clazz is not used: all classes share the current database, which is null before initModule.
     */
    public IDatabase getIDatabaseForClass(Class<? extends DBSupport> clazz) {
        return database;
    }

    /**
     * A query of the records matching where (an SQL condition with ? for args; empty = all).
     */
    public static Query where(String where, String... args) {
        return new Query(where, args);
    }

    public static class Query {
        private final String where;
        private final String[] args;

        Query(String where, String[] args) {
            this.where = where;
            this.args = args;
        }

        /** The matching records, or an empty list when no database is open. */
        public <T extends DBSupport> List<T> find(Class<T> clazz) {
            IDatabase database = getInstance().getIDatabaseForClass(clazz);
            return database == null ? new ArrayList<>() : database.find(clazz, where, args);
        }
    }

    static class SimpleDatabase extends SQLiteOpenHelper implements IDatabase {
        private final String name;
        /**
         * A class has an entry only after its CREATE statement has run on this helper.
         */
        private final ConcurrentHashMap<Class<?>, List<Field>> tables = new ConcurrentHashMap<>();

        SimpleDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version is fixed at 1 and onCreate and onUpgrade do nothing: tables come only
            // from columns().
            super(context, name, factory, 1);
            this.name = name;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        private static String table(Class<?> clazz) {
            // Example: ConfigDataProcessV2 maps to the table configdataprocessv2.
            return clazz.getSimpleName().toLowerCase();
        }

        /** The column fields of clazz; the first call creates its table. */
        private synchronized List<Field> columns(Class<?> clazz) {
            List<Field> fields = tables.get(clazz);
            if (fields != null) {
                return fields;
            }
            fields = new ArrayList<>();
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(clazz)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            // Walks from the class up to, but not including, DBSupport, so the four
            // ConfigDataProcess fields become columns of the ConfigDataProcessV2 table.
            for (Class<?> c = clazz; c != null && c != DBSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    // Only String becomes TEXT; every other type, boolean included, becomes
                    // INTEGER.
                    sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
            // IF NOT EXISTS leaves an existing table unchanged, so its columns stay those of the
            // fields present when it was first created.
            getWritableDatabase().execSQL(sql.append(")").toString());
            // Cached only after the CREATE succeeds, so a failed statement is tried again on the
            // next call.
            tables.put(clazz, fields);
            return fields;
        }

        @Override
        public <T extends DBSupport> List<T> find(Class<T> clazz, String where, String... args) {
            List<Field> fields = columns(clazz);
            List<T> result = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(table(clazz), null,
                    TextUtils.isEmpty(where) ? null : where, TextUtils.isEmpty(where) ? null : args, null, null, "id")) {
                while (cursor.moveToNext()) {
                    // Needs a no-argument constructor; a failure here surfaces as
                    // IllegalStateException.
                    T record = clazz.getDeclaredConstructor().newInstance();
                    record.setBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    for (Field field : fields) {
                        int index = cursor.getColumnIndexOrThrow(field.getName());
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            field.set(record, cursor.getString(index));
                        } else if (type == int.class || type == Integer.class) {
                            field.set(record, cursor.getInt(index));
                        } else if (type == long.class || type == Long.class) {
                            field.set(record, cursor.getLong(index));
                        } else if (type == boolean.class || type == Boolean.class) {
                            // Booleans are stored as 0 or 1 and any nonzero value reads as true;
                            // fields of other types keep their default values.
                            field.set(record, cursor.getInt(index) != 0);
                        }
                    }
                    result.add(record);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + clazz.getName(), e);
            }
            return result;
        }

        @Override
        public long save(DBSupport record) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns(record.getClass())) {
                    Object value = field.get(record);
                    if (value instanceof Boolean) {
                        values.put(field.getName(), (Boolean) value ? 1 : 0);
                    } else {
                        // Other values are stored as their toString text, which the INTEGER column
                        // affinity turns back into numbers; null stays NULL.
                        values.put(field.getName(), value == null ? null : value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot write " + record.getClass().getName(), e);
            }
            SQLiteDatabase db = getWritableDatabase();
            String table = table(record.getClass());
            // Example: a record read with id 5 updates row 5; if that row is gone or the id is 0,
            // a new row is inserted and its id written back, -1 when the insert fails.
            if (record.getBaseObjId() > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(record.getBaseObjId())}) > 0) {
                return record.getBaseObjId();
            }
            long id = db.insert(table, null, values);
            record.setBaseObjId(id);
            return id;
        }

        @Override
        public int deleteAll(Class<? extends DBSupport> clazz, String where, String... args) {
            // Creates the table if needed, so deleting for a class never saved returns 0; an empty
            // where deletes every row.
            columns(clazz);
            return getWritableDatabase().delete(table(clazz), TextUtils.isEmpty(where) ? null : where, args);
        }
    }
}
