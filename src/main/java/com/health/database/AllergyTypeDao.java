/*
 * Keeps allergy type names in AllergyType_Tbl on the shared NativeApp.database connection.
 * getAllAllergyTypes reads them back as AllergyRecord objects, saveAllergyTypes appends names in
 * one transaction, and deleteAllAllergyTypes empties the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.AllergyRecord;

import java.util.ArrayList;

public class AllergyTypeDao {
    /**
     * Returns null, not an empty list, when the table has no rows. Rows come back in the order
     * SQLite yields them.
     */
    public static ArrayList<AllergyRecord> getAllAllergyTypes() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<AllergyRecord> lstAllergyTypes = null;

        String query = "Select * from AllergyType_Tbl";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllergyTypes = new ArrayList<>();
            do {
                AllergyRecord objAllergyType = new AllergyRecord();
                objAllergyType.allergy = cursor.getString(cursor.getColumnIndex("Allergy"));
                objAllergyType.id = cursor.getString(cursor.getColumnIndex("Id"));
                lstAllergyTypes.add(objAllergyType);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstAllergyTypes;
    }

    public static void saveAllergyTypes(ArrayList<AllergyRecord> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (AllergyRecord objAllergyType : result) {
            ContentValues values = new ContentValues();
            // Only the name is written and the input's id is ignored, so the Id that
            // getAllAllergyTypes later reads back is not the caller's id.
            values.put("Allergy", objAllergyType.allergy);
            database.insert("AllergyType_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllAllergyTypes() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("AllergyType_Tbl", null, null);
    }
}
