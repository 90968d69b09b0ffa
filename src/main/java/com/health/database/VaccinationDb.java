/*
 * Keeps vaccination records in Vaccination_Tbl on NativeApp.database, including alarm settings and
 * an attached file name. Reads turn each row into a Vaccination; saves upsert each record by Id,
 * so a list from a later fetch overwrites matching rows and adds new ones without duplicating
 * them. Single rows are removed by id and the whole table by deleteAll.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.Vaccination;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class VaccinationDb {

    /**
     * Eleven columns are mapped per row, only Id as an integer; alarm date, time and the
     * issetalarm flag come back as the stored strings. An empty table yields null.
     */
    public static ArrayList<Vaccination> getVaccinations() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from Vaccination_Tbl", null);
        ArrayList<Vaccination> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                Vaccination obj = new Vaccination();
                obj.id = cursor.getInt(cursor.getColumnIndex("Id"));
                obj.vaccinationFor = cursor.getString(cursor.getColumnIndex("VaccinationFor"));
                obj.vaccinationName = cursor.getString(cursor.getColumnIndex("VaccinationName"));
                obj.vaccinationDetails = cursor.getString(cursor.getColumnIndex("VaccinationDetails"));
                obj.vaccinationLotNumber = cursor.getString(cursor.getColumnIndex("VaccinationLotNumber"));
                obj.testDate = cursor.getString(cursor.getColumnIndex("TestDate"));
                obj.notes = cursor.getString(cursor.getColumnIndex("Notes"));
                obj.alarmDate = cursor.getString(cursor.getColumnIndex("alarmdate"));
                obj.alarmTime = cursor.getString(cursor.getColumnIndex("alarmtime"));
                obj.isSetAlarm = cursor.getString(cursor.getColumnIndex("issetalarm"));
                obj.fileName = cursor.getString(cursor.getColumnIndex("FileName"));
                results.add(obj);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    public static void saveVaccinations(ArrayList<Vaccination> vaccinations) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        // Each record carries the same eleven columns back, so a row written here reads back with
        // the same field values.
        for (Vaccination obj : vaccinations) {
            ContentValues cv = new ContentValues();
            cv.put("Id", obj.id);
            cv.put("VaccinationFor", obj.vaccinationFor);
            cv.put("VaccinationName", obj.vaccinationName);
            cv.put("VaccinationDetails", obj.vaccinationDetails);
            cv.put("VaccinationLotNumber", obj.vaccinationLotNumber);
            cv.put("TestDate", obj.testDate);
            cv.put("Notes", obj.notes);
            cv.put("issetalarm", obj.isSetAlarm);
            cv.put("alarmdate", obj.alarmDate);
            cv.put("alarmtime", obj.alarmTime);
            cv.put("FileName", obj.fileName);

            String id = Integer.toString(obj.id);

            // recordExists is asked with the id as text; when it reports a match the row is
            // overwritten in place, otherwise it is inserted. Rows in the table but absent from
            // the list are left untouched.
            if (!CommonUtils.recordExists("Vaccination_Tbl", "Id", id)) {
                db.insert("Vaccination_Tbl", null, cv);
            } else {
                // The integer id goes straight into the where clause, e.g. id 7 gives Id=7.
                db.update("Vaccination_Tbl", cv, "Id=" + obj.id, null);
            }
        }

        // All inserts and updates commit together at endTransaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        return NativeApp.database.delete("Vaccination_Tbl", null, null);
    }

    /**
     * The id is bound as the ? argument; a non-matching id deletes nothing.
     */
    public static void deleteVaccination(String vaccinationId){
        String query = "delete from Vaccination_Tbl where Id=?";
        NativeApp.database.execSQL(query, new Object[]{vaccinationId});
    }
}
