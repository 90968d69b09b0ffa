/*
 * Stores vital-sign readings (blood pressure, pulse, temperature in both scales, breathing rate
 * and test date) in Vitals_Tbl on NativeApp.database. Two readers build identical VitalSigns
 * objects, one in table order and one sorted by TestDate ascending; saveVitals upserts by Id in
 * one transaction; and rows are removed singly by id or all together. Every reading except Id is
 * kept as a string, so values pass through without conversion.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.VitalSigns;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class VitalsDb {

    /**
     * Returns rows in whatever order the table yields them, or null when the table is empty; this
     * column-to-field mapping must stay in step with getVitalsOrderedByDate and saveVitals.
     */
    public static ArrayList<VitalSigns> getVitals() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from Vitals_Tbl", null);
        ArrayList<VitalSigns> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                VitalSigns obj = new VitalSigns();
                obj.id = cursor.getInt(cursor.getColumnIndex("Id"));
                // Column names differ from field names here, e.g. BodyTempCel to tempCelsius and
                // RateofBreathing to respiratoryRate, so renaming either side means editing all
                // three mappings.
                obj.systolic = cursor.getString(cursor.getColumnIndex("BloodPressureSystolic"));
                obj.diastolic = cursor.getString(cursor.getColumnIndex("BloodPressureDiaStolic"));
                obj.bloodPressurePosition = cursor.getString(cursor.getColumnIndex("PositionofBloodPressure"));
                obj.pulseRateLocation = cursor.getString(cursor.getColumnIndex("PulseRateLocation"));
                obj.testDate = cursor.getString(cursor.getColumnIndex("TestDate"));
                obj.tempCelsius = cursor.getString(cursor.getColumnIndex("BodyTempCel"));
                obj.tempFahrenheit = cursor.getString(cursor.getColumnIndex("BodyTempFer"));
                obj.pulseRate = cursor.getString(cursor.getColumnIndex("PulseRate"));
                obj.respiratoryRate = cursor.getString(cursor.getColumnIndex("RateofBreathing"));
                results.add(obj);
            } while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Same mapping as getVitals, with rows sorted by TestDate ascending in SQL; null when empty.
     */
    public static ArrayList<VitalSigns> getVitalsOrderedByDate() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from Vitals_Tbl Order By TestDate ASC", null);
        ArrayList<VitalSigns> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                VitalSigns obj = new VitalSigns();
                obj.id = cursor.getInt(cursor.getColumnIndex("Id"));
                obj.systolic = cursor.getString(cursor.getColumnIndex("BloodPressureSystolic"));
                obj.diastolic = cursor.getString(cursor.getColumnIndex("BloodPressureDiaStolic"));
                obj.bloodPressurePosition = cursor.getString(cursor.getColumnIndex("PositionofBloodPressure"));
                obj.pulseRateLocation = cursor.getString(cursor.getColumnIndex("PulseRateLocation"));
                obj.testDate = cursor.getString(cursor.getColumnIndex("TestDate"));
                obj.tempCelsius = cursor.getString(cursor.getColumnIndex("BodyTempCel"));
                obj.tempFahrenheit = cursor.getString(cursor.getColumnIndex("BodyTempFer"));
                obj.pulseRate = cursor.getString(cursor.getColumnIndex("PulseRate"));
                obj.respiratoryRate = cursor.getString(cursor.getColumnIndex("RateofBreathing"));
                results.add(obj);
            } while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * Each reading is checked with recordExists by its Id as text: a known Id is overwritten with
     * all ten columns and a new one is inserted; the update's where clause is built from the
     * integer, e.g. Id 12 gives Id=12.
     */
    public static void saveVitals(ArrayList<VitalSigns> vitals) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (VitalSigns obj : vitals) {
            ContentValues cv = new ContentValues();
            cv.put("Id", obj.id);
            cv.put("BloodPressureSystolic", obj.systolic);
            cv.put("BloodPressureDiaStolic", obj.diastolic);
            cv.put("PositionofBloodPressure", obj.bloodPressurePosition);
            cv.put("PulseRateLocation", obj.pulseRateLocation);
            cv.put("TestDate", obj.testDate);
            cv.put("BodyTempCel", obj.tempCelsius);
            cv.put("BodyTempFer", obj.tempFahrenheit);
            cv.put("PulseRate", obj.pulseRate);
            cv.put("RateofBreathing", obj.respiratoryRate);

            String id = Integer.toString(obj.id);

            if (!CommonUtils.recordExists("Vitals_Tbl", "Id", id)) {
                db.insert("Vitals_Tbl", null, cv);
            } else {
                db.update("Vitals_Tbl", cv, "Id=" + obj.id, null);
            }
        }

        // Commits every insert and update together when endTransaction runs.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the number of rows removed.
     */
    public static int deleteAll() {
        return NativeApp.database.delete("Vitals_Tbl", null, null);
    }

    /**
     * Removes the reading whose Id matches; no row matching changes nothing.
     */
    public static int deleteById(String id) {
        // The count of deleted rows is returned, 0 when no reading has that Id; the id is bound as
        // a where argument.
        return NativeApp.database.delete("Vitals_Tbl", "Id=?", new String[]{id});
    }
}
