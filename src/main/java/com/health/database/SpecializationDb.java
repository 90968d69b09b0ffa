/*
 * Caches Id/Specialization pairs in Specialization_Tbl on NativeApp.database: getSpecializations
 * maps rows to Specialization objects, saveSpecializations inserts a list in one transaction, and
 * deleteAll empties the table. Saving does no existence check, so refreshing the list means
 * calling deleteAll first.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.Specialization;

import java.util.ArrayList;

public class SpecializationDb {

    /**
     * Returns null, not an empty list, when no rows exist; the cursor is closed either way.
     */
    public static ArrayList<Specialization> getSpecializations() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from Specialization_Tbl", null);
        ArrayList<Specialization> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                Specialization obj = new Specialization();
                obj.id = cursor.getInt(cursor.getColumnIndex("Id"));
                obj.specialization = cursor.getString(cursor.getColumnIndex("Specialization"));
                results.add(obj);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Inserts commit together when endTransaction runs after setTransactionSuccessful; a row the
     * database rejects makes insert return -1 and the loop carries on.
     */
    public static void saveSpecializations(ArrayList<Specialization> objects) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (Specialization obj : objects) {
            ContentValues cv = new ContentValues();
            cv.put("Id", obj.id);
            cv.put("Specialization", obj.specialization);
            db.insert("Specialization_Tbl", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        return NativeApp.database.delete("Specialization_Tbl", null, null);
    }
}
