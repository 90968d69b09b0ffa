/*
 * Reads and writes allergy rows in Allergy_Tbl through the shared NativeApp.database connection.
 * The three readers run a SELECT, copy six text columns of each row into a new Allergy and close
 * the cursor. They differ only in the WHERE clause, and each returns null rather than an empty
 * list when no row matches. saveAllergies only appends rows inside one transaction, and
 * deleteAllAllergies clears the table, so replacing the stored set means deleting before saving.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.utils.CommonUtils;
import com.health.model.Allergy;

import java.util.ArrayList;

public class AllergyDao {

    /**
     * Returns every row in the order SQLite yields it, since there is no ORDER BY. Callers must
     * handle a null result for an empty table.
     */
    public static ArrayList<Allergy> getAllAllergies() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<Allergy> lstAllAllergyData = null;

        String query = "Select * from Allergy_Tbl";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllAllergyData = new ArrayList<>();
            do {
                Allergy objAllergy = new Allergy();
                // Columns are looked up by name on each row. getColumnIndex gives -1 for a column
                // the table lacks, and reading at -1 fails, so the table must have all six
                // columns.
                objAllergy.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                objAllergy.id = cursor.getString(cursor.getColumnIndex("Id"));
                objAllergy.severity = cursor.getString(cursor.getColumnIndex("Severity"));
                objAllergy.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                objAllergy.allergy = cursor.getString(cursor.getColumnIndex("Allergy"));
                objAllergy.allergyStatus = cursor.getString(cursor.getColumnIndex("AllergyStatus"));
                lstAllAllergyData.add(objAllergy);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not any row was read, so it is also released when the
        // table is empty.
        if (cursor != null) {
            cursor.close();
        }

        return lstAllAllergyData;
    }

    public static ArrayList<Allergy> getActiveAllergies() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<Allergy> lstActiveAllergyData = null;

        // ifnull maps a NULL status to '' before comparing. Without it, NULL != 'Past' evaluates
        // to NULL and rows with no status would be dropped; with it, a NULL-status row counts as
        // active.
        String query = "Select * from Allergy_Tbl WHERE ifnull(AllergyStatus,'') != 'Past'";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstActiveAllergyData = new ArrayList<>();
            do {
                Allergy objAllergy = new Allergy();
                objAllergy.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                objAllergy.id = cursor.getString(cursor.getColumnIndex("Id"));
                objAllergy.severity = cursor.getString(cursor.getColumnIndex("Severity"));
                objAllergy.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                objAllergy.allergy = cursor.getString(cursor.getColumnIndex("Allergy"));
                objAllergy.allergyStatus = cursor.getString(cursor.getColumnIndex("AllergyStatus"));
                lstActiveAllergyData.add(objAllergy);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstActiveAllergyData;
    }

    public static ArrayList<Allergy> getPastAllergies() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<Allergy> lstActiveAllergyData = null;

        // Plain equality never matches NULL, so rows without a status never appear here. Together
        // with getActiveAllergies, every row lands in exactly one of the two lists.
        String query = "Select * from Allergy_Tbl WHERE AllergyStatus = 'Past'";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstActiveAllergyData = new ArrayList<>();
            do {
                Allergy objAllergy = new Allergy();
                objAllergy.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                objAllergy.id = cursor.getString(cursor.getColumnIndex("Id"));
                objAllergy.severity = cursor.getString(cursor.getColumnIndex("Severity"));
                objAllergy.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                objAllergy.allergy = cursor.getString(cursor.getColumnIndex("Allergy"));
                objAllergy.allergyStatus = cursor.getString(cursor.getColumnIndex("AllergyStatus"));
                lstActiveAllergyData.add(objAllergy);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstActiveAllergyData;
    }

    /**
     * Inserts one row per list element without checking for an existing row, all inside one
     * transaction so the batch commits together. An empty list commits nothing, and the list
     * itself must not be null.
     */
    public static void saveAllergies(ArrayList<Allergy> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (Allergy objAllergy : result) {
            ContentValues values = new ContentValues();
            values.put("RowNum", objAllergy.rowNum);
            values.put("Id", objAllergy.id);
            values.put("Severity", objAllergy.severity);
            values.put("PageCount", objAllergy.pageCount);
            values.put("Allergy", objAllergy.allergy);
            values.put("AllergyStatus", objAllergy.allergyStatus);
            // Every row saved in one call gets a stamp from the current clock in yyyy-MM-dd
            // HH:mm:ss form, a layout that sorts correctly as text and that SQLite date functions
            // can parse.
            values.put("modifieddate", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            database.insert("Allergy_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Passes no WHERE clause, so every allergy row is removed.
     */
    public static int deleteAllAllergies() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Allergy_Tbl", null, null);
    }
}
