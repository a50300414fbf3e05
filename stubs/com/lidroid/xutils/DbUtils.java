/*
 * Stand-in for xUtils 2 (see HttpUtils): its database, reduced to what the app calls. Each saved
 * entity is one row (as JSON) of a SQLite table named after its class; saveBindingId puts the
 * row's new id into the entity's "id" field when it has one.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;

public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public boolean saveBindingId(Object entity) throws DbException {
        try {
            String table = entity.getClass().getName().replace('.', '_');
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
            ContentValues values = new ContentValues();
            values.put("json", new Gson().toJson(entity));
            long id = db.insertOrThrow(table, null, values);
            for (Field f : entity.getClass().getDeclaredFields()) {
                if (f.getName().equals("id") && (f.getType() == int.class || f.getType() == long.class)) {
                    f.setAccessible(true);
                    f.set(entity, f.getType() == int.class ? (Object) (int) id : (Object) id);
                }
            }
            return id > 0;
        } catch (Exception e) {
            throw new DbException(e.getMessage());
        }
    }
}
