/*
 * Mirrors surgery records in SetSurgery_Tbl on NativeApp.database, converting between rows and
 * Surgery objects through their setters and getters. Lists are appended in one transaction without
 * an existence check, single records are removed by Id, and deleteAll clears the table, so a full
 * refresh is deleteAll then saveSurgeries.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.Surgery;

import java.util.ArrayList;

public class SurgeryDb {

    /**
     * Reads eight columns per row, with Id and NoOfDays as integers and the rest as strings; an
     * empty table yields null instead of an empty list.
     */
    public static ArrayList<Surgery> getSurgeries() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from SetSurgery_Tbl", null);
        ArrayList<Surgery> surgeries = null;

        if (cursor != null && cursor.moveToFirst()) {
            surgeries = new ArrayList<>();

            do {
                Surgery obj = new Surgery();
                obj.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                obj.setSurgeryName(cursor.getString(cursor.getColumnIndex("SurgeryName")));
                obj.setSurgeryDate(cursor.getString(cursor.getColumnIndex("SurgeryDate")));
                obj.setSurgeryTypeId(cursor.getString(cursor.getColumnIndex("SurgeryTypeId")));
                obj.setSurgeryType(cursor.getString(cursor.getColumnIndex("SurgeryType")));
                obj.setPostSurgeryComplication(cursor.getString(cursor.getColumnIndex("PostSurgeryComplication")));
                obj.setNoOfDays(cursor.getInt(cursor.getColumnIndex("NoOfDays")));
                obj.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                surgeries.add(obj);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return surgeries;
    }

    /**
     * The eight puts mirror the columns read by getSurgeries, so a saved list reads back with the
     * same fields; all inserts commit together at endTransaction, and a row the database rejects
     * makes insert return -1 without stopping the loop.
     */
    public static void saveSurgeries(ArrayList<Surgery> surgeries) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (Surgery obj : surgeries) {
            ContentValues cv = new ContentValues();
            cv.put("Id", obj.getId());
            cv.put("SurgeryName", obj.getSurgeryName());
            cv.put("SurgeryDate", obj.getSurgeryDate());
            cv.put("SurgeryTypeId", obj.getSurgeryTypeId());
            cv.put("SurgeryType", obj.getSurgeryType());
            cv.put("PostSurgeryComplication", obj.getPostSurgeryComplication());
            cv.put("NoOfDays", obj.getNoOfDays());
            cv.put("Comments", obj.getComments());

            db.insert("SetSurgery_Tbl", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        return NativeApp.database.delete("SetSurgery_Tbl", null, null);
    }

    /**
     * The id arrives as a string and is bound as the ? argument; no match removes nothing and
     * nothing is reported back, unlike deleteAll, which returns a count.
     */
    public static void deleteSurgery(String surgeryId) {
        String query = "delete from SetSurgery_Tbl where Id=?";
        NativeApp.database.execSQL(query, new Object[]{surgeryId});
    }
}
