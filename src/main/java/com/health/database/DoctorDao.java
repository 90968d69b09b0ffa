/*
 * Keeps doctor entries in Doctor_Tbl on the shared NativeApp.database connection. getAllDoctors
 * reads them back as DoctorInfo objects, saveDoctors appends them in one transaction, and
 * deleteAllDoctors removes them all at once.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DoctorInfo;

import java.util.ArrayList;

public class DoctorDao {

    /**
     * Returns null for an empty table. The doctor id is read as an int from Id, while showEprofile
     * stays text as stored.
     */
    public static ArrayList<DoctorInfo> getAllDoctors() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<DoctorInfo> lstAllDoctors = null;

        String query = "Select * from Doctor_Tbl";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllDoctors = new ArrayList<>();
            do {
                DoctorInfo objDoctor = new DoctorInfo();
                objDoctor.doctorId = cursor.getInt(cursor.getColumnIndex("Id"));
                objDoctor.doctorName = cursor.getString(cursor.getColumnIndex("DoctorName"));
                objDoctor.showEprofile = cursor.getString(cursor.getColumnIndex("showEprofile"));
                lstAllDoctors.add(objDoctor);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstAllDoctors;
    }

    /**
     * Only inserts, so the stored list is replaced rather than extended only when deleteAllDoctors
     * runs first.
     */
    public static void saveDoctors(ArrayList<DoctorInfo> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (DoctorInfo objDoctor : result) {
            ContentValues values = new ContentValues();
            // The caller's id is written into Id, so the ids getAllDoctors reads back are the ones
            // that were saved.
            values.put("Id", objDoctor.doctorId);
            values.put("DoctorName", objDoctor.doctorName);
            values.put("showEprofile", objDoctor.showEprofile);
            database.insert("Doctor_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllDoctors() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Doctor_Tbl", null, null);
    }
}
