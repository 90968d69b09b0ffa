/*
 * Keeps login entries in UserData_Tbl on NativeApp.database, packing userId, password and
 * touchLogin into the primary, secondary and tertiary fields of a TextTriple. saveUserData adds
 * one row per call without checking for existing ones, so keeping a single stored entry takes
 * deleteAll before saving.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.TextTriple;

import java.util.ArrayList;

public class UserDataDb {

    /**
     * Returns every stored row, or null when the table is empty, so callers must check for null
     * before indexing.
     */
    public static ArrayList<TextTriple> getUserData() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from UserData_Tbl", null);
        ArrayList<TextTriple> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                TextTriple obj = new TextTriple();
                obj.primary = cursor.getString(cursor.getColumnIndex("userId"));
                obj.secondary = cursor.getString(cursor.getColumnIndex("password"));
                obj.tertiary = cursor.getString(cursor.getColumnIndex("touchLogin"));
                results.add(obj);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * The single insert still runs inside a transaction and commits at endTransaction.
     */
    public static void saveUserData(TextTriple data) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("userId", data.primary);
        cv.put("password", data.secondary);
        cv.put("touchLogin", data.tertiary);
        db.insert("UserData_Tbl", null, cv);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        return NativeApp.database.delete("UserData_Tbl", null, null);
    }
}
