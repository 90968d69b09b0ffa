package com.health.utils;

import android.database.Cursor;

import com.health.NativeApp;

/**
 * Shared helpers used across the app: database upkeep, preferences, dates, JSON and validation.
 */
public class CommonUtils {

    /** Columns that the app keeps only on the device; a database copied by an older build lacks them. */
    private static final String[][] LOCAL_COLUMNS = {
            {"MedicalCondition_Tbl", "IsAlarmSet"},
            {"Appointment_Tbl", "Flag"},
            {"UserData_Tbl", "touchLogin"},
    };

    /** Brings the opened database up to the schema the DAOs use: adds each local column it lacks. */
    public static void upgradeDatabase() {
        for (String[] column : LOCAL_COLUMNS) {
            Cursor cursor = NativeApp.database.rawQuery("PRAGMA table_info(" + column[0] + ")", null);
            boolean found = false;
            while (cursor.moveToNext()) {
                found |= column[1].equals(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            if (!found) {
                NativeApp.database.execSQL("ALTER TABLE " + column[0] + " ADD COLUMN " + column[1] + " TEXT");
            }
        }
    }
}
