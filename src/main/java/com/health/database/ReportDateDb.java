/*
 * Keeps patient/test date pairs in ReportDate_Tbl on NativeApp.database: a list is written in one
 * transaction, read back sorted by PatientDate descending, and removed either per testDate or all
 * at once. Saving appends without checking for existing rows.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.TestDate;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class ReportDateDb {

    /**
     * Sorting happens in SQL on the PatientDate column; an empty table gives null, not an empty
     * list.
     */
    public static ArrayList<TestDate> getReportDates() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from ReportDate_Tbl Order By PatientDate DESC", null);
        ArrayList<TestDate> dates = null;

        if (cursor != null && cursor.moveToFirst()) {
            dates = new ArrayList<>();
            do {
                TestDate obj = new TestDate();
                obj.patientDate = cursor.getString(cursor.getColumnIndex("PatientDate"));
                obj.testDate = cursor.getString(cursor.getColumnIndex("testDate"));
                dates.add(obj);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return dates;
    }

    public static void saveReportDates(ArrayList<TestDate> dates) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (TestDate obj : dates) {
            ContentValues cv = new ContentValues();
            // A 'T' between date and time is replaced with a space, so the stored value takes the
            // same date-space-time shape as modifieddate; patientDate must be non-null because
            // replace is called on it.
            cv.put("PatientDate", obj.patientDate.replace("T"," "));
            cv.put("testDate", obj.testDate);
            cv.put("modifieddate", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            db.insert("ReportDate_Tbl", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void deleteReportDateByTestDate(String testDate) {
        String query = "delete from ReportDate_Tbl where testDate=?";
        // testDate is bound as a parameter, so every row with exactly that value is removed, and
        // none when nothing matches.
        NativeApp.database.execSQL(query, new Object[]{testDate});
    }

    public static int deleteAll() {
        return NativeApp.database.delete("ReportDate_Tbl", null, null);
    }
}
