/*
 * Stores medication entries in MedicalCondition_Tbl and reads them back as MedicalCondition
 * objects through the shared NativeApp.database connection. Four readers differ only in their
 * filter and in which columns they copy: getAll takes every row, getActive and getPast split the
 * rows on the MedicalStatus value 'Past', and getAlarmStatuses copies just Id and IsAlarmSet.
 * saveAll inserts a list with a modification timestamp, updateAlarm changes the alarm flag of one
 * stored Id, and deleteAll clears the table. Every column, Id and RowNum included, is read and
 * written as a string here.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.MedicalCondition;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class MedicalConditionDao {
    public static ArrayList<MedicalCondition> getAll(){
        ArrayList<MedicalCondition> result = null;
        String sqlQuery = new StringBuilder("Select * from MedicalCondition_Tbl").toString();
        // The query has no ORDER BY, so rows come in the order SQLite returns them.
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // An empty table returns null, not an empty list; each row copies thirteen columns and
        // leaves modifieddate unread.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                MedicalCondition medicalCondition = new MedicalCondition();
                medicalCondition.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                medicalCondition.id = cursor.getString(cursor.getColumnIndex("Id"));
                medicalCondition.medicationName = cursor.getString(cursor.getColumnIndex("MedicationName"));
                medicalCondition.dose = cursor.getString(cursor.getColumnIndex("Dose"));
                medicalCondition.doseUnit = cursor.getString(cursor.getColumnIndex("DoseUnit"));
                medicalCondition.frequency = cursor.getString(cursor.getColumnIndex("Frequency"));
                medicalCondition.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                medicalCondition.strength = cursor.getString(cursor.getColumnIndex("Strength"));
                // This column is looked up as lower-case strengthUnit, the same name saveAll
                // writes.
                medicalCondition.strengthUnit = cursor.getString(cursor.getColumnIndex("strengthUnit"));
                medicalCondition.intakeMethod = cursor.getString(cursor.getColumnIndex("IntakeMethod"));
                medicalCondition.brandName = cursor.getString(cursor.getColumnIndex("BrandName"));
                medicalCondition.isAlarmSet = cursor.getString(cursor.getColumnIndex("IsAlarmSet"));
                medicalCondition.medicalStatus = cursor.getString(cursor.getColumnIndex("MedicalStatus"));

                result.add(medicalCondition);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static ArrayList<MedicalCondition> getActive(){
        ArrayList<MedicalCondition> result = null;
        // ifnull turns a missing status into an empty string so those rows count as active;
        // without it, NULL != 'Past' evaluates to NULL and those rows would be dropped. Example:
        // statuses 'Past', 'Current' and NULL give 'Current' and NULL here, and 'Past' from
        // getPast.
        String sqlQuery = new StringBuilder("Select * from MedicalCondition_Tbl WHERE ifnull(MedicalStatus,'') != 'Past'").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // Returns null when no row is active.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                MedicalCondition medicalCondition = new MedicalCondition();
                medicalCondition.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                medicalCondition.id = cursor.getString(cursor.getColumnIndex("Id"));
                medicalCondition.medicationName = cursor.getString(cursor.getColumnIndex("MedicationName"));
                medicalCondition.dose = cursor.getString(cursor.getColumnIndex("Dose"));
                medicalCondition.doseUnit = cursor.getString(cursor.getColumnIndex("DoseUnit"));
                medicalCondition.frequency = cursor.getString(cursor.getColumnIndex("Frequency"));
                medicalCondition.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                medicalCondition.strength = cursor.getString(cursor.getColumnIndex("Strength"));
                medicalCondition.strengthUnit = cursor.getString(cursor.getColumnIndex("strengthUnit"));
                medicalCondition.intakeMethod = cursor.getString(cursor.getColumnIndex("IntakeMethod"));
                medicalCondition.brandName = cursor.getString(cursor.getColumnIndex("BrandName"));
                medicalCondition.isAlarmSet = cursor.getString(cursor.getColumnIndex("IsAlarmSet"));
                medicalCondition.medicalStatus = cursor.getString(cursor.getColumnIndex("MedicalStatus"));

                result.add(medicalCondition);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }
    public static ArrayList<MedicalCondition> getPast(){
        ArrayList<MedicalCondition> result = null;
        // This is a plain equality test, so NULL statuses never match; together with getActive,
        // every row lands in exactly one of the two lists.
        String sqlQuery = new StringBuilder("Select * from MedicalCondition_Tbl WHERE MedicalStatus = 'Past'").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // No past rows gives null rather than an empty list.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                MedicalCondition medicalCondition = new MedicalCondition();
                medicalCondition.rowNum = cursor.getString(cursor.getColumnIndex("RowNum"));
                medicalCondition.id = cursor.getString(cursor.getColumnIndex("Id"));
                medicalCondition.medicationName = cursor.getString(cursor.getColumnIndex("MedicationName"));
                medicalCondition.dose = cursor.getString(cursor.getColumnIndex("Dose"));
                medicalCondition.doseUnit = cursor.getString(cursor.getColumnIndex("DoseUnit"));
                medicalCondition.frequency = cursor.getString(cursor.getColumnIndex("Frequency"));
                medicalCondition.pageCount = cursor.getString(cursor.getColumnIndex("PageCount"));
                medicalCondition.strength = cursor.getString(cursor.getColumnIndex("Strength"));
                medicalCondition.strengthUnit = cursor.getString(cursor.getColumnIndex("strengthUnit"));
                medicalCondition.intakeMethod = cursor.getString(cursor.getColumnIndex("IntakeMethod"));
                medicalCondition.brandName = cursor.getString(cursor.getColumnIndex("BrandName"));
                medicalCondition.isAlarmSet = cursor.getString(cursor.getColumnIndex("IsAlarmSet"));
                medicalCondition.medicalStatus = cursor.getString(cursor.getColumnIndex("MedicalStatus"));

                result.add(medicalCondition);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }
    public static ArrayList<MedicalCondition> getAlarmStatuses(){
        ArrayList<MedicalCondition> result = null;
        // This is the same unfiltered query as getAll, but only Id and IsAlarmSet are copied;
        // every other field keeps whatever value a new MedicalCondition starts with.
        String sqlQuery = new StringBuilder("Select * from MedicalCondition_Tbl").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // An empty table returns null rather than an empty list.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                MedicalCondition medicalCondition = new MedicalCondition();
                medicalCondition.id = cursor.getString(cursor.getColumnIndex("Id"));
                medicalCondition.isAlarmSet = cursor.getString(cursor.getColumnIndex("IsAlarmSet"));
                result.add(medicalCondition);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static void saveAll(ArrayList<MedicalCondition> list){
        SQLiteDatabase db = NativeApp.database;
        // One transaction commits every insert together; rows already stored are left alone, and
        // nothing checks whether an Id is already present.
        db.beginTransaction();
        for(MedicalCondition medicalCondition : list){
            // IsAlarmSet is not part of the insert, so a new row's alarm flag is whatever the
            // table supplies; updateAlarm is the method here that sets it.
            ContentValues values = new ContentValues();
            values.put("RowNum", medicalCondition.rowNum);
            values.put("Id", medicalCondition.id);
            values.put("MedicationName", medicalCondition.medicationName);
            values.put("Dose", medicalCondition.dose);
            values.put("DoseUnit", medicalCondition.doseUnit);
            values.put("Frequency", medicalCondition.frequency);
            values.put("PageCount", medicalCondition.pageCount);
            values.put("Strength", medicalCondition.strength);
            values.put("strengthUnit", medicalCondition.strengthUnit);
            values.put("IntakeMethod", medicalCondition.intakeMethod);
            // The timestamp is formatted once per row at save time in the yyyy-MM-dd HH:mm:ss
            // pattern, and none of the readers here return it.
            String modifiedDate = CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
            values.put("modifieddate", modifiedDate);
            values.put("BrandName", medicalCondition.brandName);
            // MedicalStatus decides whether getActive or getPast returns the row, and a null
            // status counts as active.
            values.put("MedicalStatus", medicalCondition.medicalStatus);
            db.insert("MedicalCondition_Tbl", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    // Only updates a condition that is already stored
    public static void updateAlarm(String id, String isAlarmSet){
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // Id is written back with the value it is matched on, so only IsAlarmSet actually changes.
        values.put("Id", id);
        values.put("IsAlarmSet", isAlarmSet);
        boolean found = CommonUtils.recordExists("MedicalCondition_Tbl", "Id", id);
        if (found) {
            // When the Id is not stored, the transaction still commits with no change; if several
            // rows share the Id, all of them are updated.
            db.update("MedicalCondition_Tbl", values, "Id=?", new String[]{String.valueOf(id)});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        // The null where clause deletes every row, and the method returns the count
        // SQLiteDatabase.delete reports.
        SQLiteDatabase db = NativeApp.database;
        return db.delete("MedicalCondition_Tbl", null, null);
    }
}
