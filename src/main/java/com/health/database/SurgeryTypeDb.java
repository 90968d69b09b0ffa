/*
 * Caches surgery type names with their Id in SurgeryType_Tbl on NativeApp.database: reads map rows
 * to SurgeryType objects, saves insert a whole list in one transaction, and deleteAll empties the
 * table. Because saving only inserts, replacing the list takes deleteAll first.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.SurgeryType;

import java.util.ArrayList;

public class SurgeryTypeDb {

    /**
     * Null, not an empty list, comes back when the table has no rows.
     */
    public static ArrayList<SurgeryType> getSurgeryTypes() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from SurgeryType_Tbl", null);
        ArrayList<SurgeryType> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                SurgeryType obj = new SurgeryType();
                obj.surgeryType = cursor.getString(cursor.getColumnIndex("SurgeryType"));
                obj.id = cursor.getInt(cursor.getColumnIndex("Id"));
                results.add(obj);
            } while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Inserts commit together at endTransaction.
     */
    public static void saveSurgeryTypes(ArrayList<SurgeryType> surgeryTypes) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (SurgeryType obj : surgeryTypes) {
            ContentValues cv = new ContentValues();
            cv.put("Id", obj.id);
            cv.put("SurgeryType", obj.surgeryType);
            db.insert("SurgeryType_Tbl", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns how many rows were removed, 0 for an empty table.
     */
    public static int deleteAll() {
        return NativeApp.database.delete("SurgeryType_Tbl", null, null);
    }
}
