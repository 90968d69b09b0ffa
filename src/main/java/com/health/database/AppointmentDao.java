/*
 * Stores appointments in Appointment_Tbl on the shared NativeApp.database connection and reads
 * them back as AppointmentDetail objects. Rows are split into groups by the IsUpcoming text that
 * saveAppointments stamps on each row, and getAppointmentsByUpcoming and
 * deleteAppointmentsByUpcoming pick one group by that value. saveAppointments upserts by
 * AppointmentId, so saving a list again updates rows in place instead of duplicating them. The two
 * list readers map the same seventeen columns and return null when nothing matches, while
 * getNextAlarm reads only the two alarm columns.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.AppointmentDetail;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class AppointmentDao {

    /**
     * Every row overwrites the same object, so the result holds the alarm date and time of the
     * last row the cursor returns, with no ordering applied. The result is never null. With an
     * empty table its fields stay as the AppointmentDetail constructor left them.
     */
    public static AppointmentDetail getNextAlarm() {
        SQLiteDatabase mDatabase = NativeApp.database;
        AppointmentDetail nextAlarm = new AppointmentDetail();

        String query = "Select * from Appointment_Tbl";
        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                nextAlarm.alarmDate = cursor.getString(cursor.getColumnIndex("AlarmDate"));
                nextAlarm.alarmTime = cursor.getString(cursor.getColumnIndex("AlarmTime"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return nextAlarm;
    }

    /**
     * Selects rows that have a non-empty doctor note and Recommendation equal to '1', earliest
     * first. A NULL DoctorNote also fails the != '' test, because a comparison with NULL is never
     * true. Sorting uses datetime(Date), so Date must be in a form SQLite's date functions read. A
     * Date they cannot parse yields NULL, and that row sorts ahead of all dated rows in ascending
     * order.
     */
    public static ArrayList<AppointmentDetail> getRecommendedAppointments() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<AppointmentDetail> lstAppointmentDays = null;

        String query = "Select * from Appointment_Tbl where DoctorNote != '' AND Recommendation == '1' Order By datetime(Date) ASC";
        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAppointmentDays = new ArrayList<>();
            do {
                AppointmentDetail objEAppointmentDay = new AppointmentDetail();
                objEAppointmentDay.isUpcoming = cursor.getString(cursor.getColumnIndex("IsUpcoming"));
                objEAppointmentDay.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                objEAppointmentDay.appointmentId = cursor.getString(cursor.getColumnIndex("AppointmentId"));
                objEAppointmentDay.name = cursor.getString(cursor.getColumnIndex("Name"));
                objEAppointmentDay.address = cursor.getString(cursor.getColumnIndex("Address"));
                objEAppointmentDay.mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
                objEAppointmentDay.date = cursor.getString(cursor.getColumnIndex("Date"));
                objEAppointmentDay.time = cursor.getString(cursor.getColumnIndex("Time"));
                objEAppointmentDay.reason = cursor.getString(cursor.getColumnIndex("Reason"));
                objEAppointmentDay.isSetAlarm = cursor.getString(cursor.getColumnIndex("IsSetAlarm"));
                objEAppointmentDay.alarmDate = cursor.getString(cursor.getColumnIndex("AlarmDate"));
                objEAppointmentDay.alarmTime = cursor.getString(cursor.getColumnIndex("AlarmTime"));
                objEAppointmentDay.doctorNotes = cursor.getString(cursor.getColumnIndex("DoctorNote"));
                objEAppointmentDay.myNotes = cursor.getString(cursor.getColumnIndex("MyNote"));
                // Recommendation is read as an int, matching the Integer that saveAppointments
                // writes.
                objEAppointmentDay.recommendation = cursor.getInt(cursor.getColumnIndex("Recommendation"));
                objEAppointmentDay.bookAppointmentName = cursor.getString(cursor.getColumnIndex("BookAppointmentName"));
                // Flag is stored as 1 or 0 from the Boolean put in saveAppointments and is turned
                // back into a boolean here. Any positive value reads as true.
                objEAppointmentDay.flag = cursor.getInt(cursor.getColumnIndex("Flag")) > 0;
                lstAppointmentDays.add(objEAppointmentDay);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstAppointmentDays;
    }

    /**
     * Returns the rows of one group, or null when the group is empty. String.valueOf turns a null
     * argument into the text "null", so a null call does not find rows that were saved with a null
     * group, which hold SQL NULL.
     */
    public static ArrayList<AppointmentDetail> getAppointmentsByUpcoming(String isUpcoming) {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<AppointmentDetail> lstAppointmentDays = null;

        // SQLite column names are case-insensitive, so date is the Date column. It is compared as
        // stored text, not through datetime() as in getRecommendedAppointments.
        String query = "Select * from Appointment_Tbl where IsUpcoming =? Order By date ASC";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(isUpcoming)});
        if (cursor != null && cursor.moveToFirst()) {
            lstAppointmentDays = new ArrayList<>();
            do {
                AppointmentDetail objEAppointmentDay = new AppointmentDetail();
                objEAppointmentDay.isUpcoming = cursor.getString(cursor.getColumnIndex("IsUpcoming"));
                objEAppointmentDay.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                objEAppointmentDay.appointmentId = cursor.getString(cursor.getColumnIndex("AppointmentId"));
                objEAppointmentDay.name = cursor.getString(cursor.getColumnIndex("Name"));
                objEAppointmentDay.address = cursor.getString(cursor.getColumnIndex("Address"));
                objEAppointmentDay.mobileNo = cursor.getString(cursor.getColumnIndex("MobileNo"));
                objEAppointmentDay.date = cursor.getString(cursor.getColumnIndex("Date"));
                objEAppointmentDay.time = cursor.getString(cursor.getColumnIndex("Time"));
                objEAppointmentDay.reason = cursor.getString(cursor.getColumnIndex("Reason"));
                objEAppointmentDay.isSetAlarm = cursor.getString(cursor.getColumnIndex("IsSetAlarm"));
                objEAppointmentDay.alarmDate = cursor.getString(cursor.getColumnIndex("AlarmDate"));
                objEAppointmentDay.alarmTime = cursor.getString(cursor.getColumnIndex("AlarmTime"));
                objEAppointmentDay.doctorNotes = cursor.getString(cursor.getColumnIndex("DoctorNote"));
                objEAppointmentDay.myNotes = cursor.getString(cursor.getColumnIndex("MyNote"));
                objEAppointmentDay.recommendation = cursor.getInt(cursor.getColumnIndex("Recommendation"));
                objEAppointmentDay.bookAppointmentName = cursor.getString(cursor.getColumnIndex("BookAppointmentName"));
                objEAppointmentDay.flag = cursor.getInt(cursor.getColumnIndex("Flag")) > 0;
                lstAppointmentDays.add(objEAppointmentDay);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstAppointmentDays;
    }

    /**
     * Writes each element in one transaction. The isUpcoming argument overrides each element's own
     * isUpcoming field. Because the upsert key is AppointmentId alone, saving the same list under
     * a second value moves the rows into that group rather than copying them.
     */
    public static void saveAppointments(ArrayList<AppointmentDetail> result, String isUpcoming) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (AppointmentDetail objEAppointmentDay : result) {
            ContentValues values = new ContentValues();
            values.put("IsUpcoming", isUpcoming);
            values.put("RowNum", objEAppointmentDay.rowNum);
            values.put("AppointmentId", objEAppointmentDay.appointmentId);
            values.put("Name", objEAppointmentDay.name);
            values.put("Address", objEAppointmentDay.address);
            values.put("MobileNo", objEAppointmentDay.mobileNo);
            values.put("Date", objEAppointmentDay.date);
            values.put("Time", objEAppointmentDay.time);
            values.put("Reason", objEAppointmentDay.reason);
            values.put("IsSetAlarm", objEAppointmentDay.isSetAlarm);
            values.put("AlarmDate", objEAppointmentDay.alarmDate);
            values.put("AlarmTime", objEAppointmentDay.alarmTime);
            values.put("MyNote", objEAppointmentDay.myNotes);
            values.put("DoctorNote", objEAppointmentDay.doctorNotes);
            values.put("Recommendation", Integer.valueOf(objEAppointmentDay.recommendation));
            values.put("BookAppointmentName", objEAppointmentDay.bookAppointmentName);
            values.put("Flag", objEAppointmentDay.flag);

            // CommonUtils.recordExists is asked about the AppointmentId before each write. When it
            // reports the id absent, the row is inserted; otherwise every row with that id is
            // overwritten with all seventeen columns.
            if (!CommonUtils.recordExists("Appointment_Tbl", "AppointmentId", objEAppointmentDay.appointmentId)) {
                database.insert("Appointment_Tbl", null, values);
            } else {
                database.update("Appointment_Tbl", values, "AppointmentId=?", new String[]{objEAppointmentDay.appointmentId});
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Removes rows with the given AppointmentId, bound as text. A null id becomes "null" through
     * String.valueOf.
     */
    public static void deleteAppointmentById(String appointmentId) {
        SQLiteDatabase mDatabase = NativeApp.database;
        mDatabase.execSQL("delete from Appointment_Tbl where AppointmentId=?",
                new Object[]{String.valueOf(appointmentId)});
    }

    /**
     * Clears one group by its IsUpcoming value; rows in other groups stay.
     */
    public static void deleteAppointmentsByUpcoming(String isUpcoming) {
        SQLiteDatabase mDatabase = NativeApp.database;
        mDatabase.execSQL("delete from Appointment_Tbl where IsUpcoming=?",
                new Object[]{String.valueOf(isUpcoming)});
    }

    /**
     * Removes every appointment in every group.
     */
    public static int deleteAllAppointments() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Appointment_Tbl", null, null);
    }
}
