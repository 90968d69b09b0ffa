/*
 * Stores insurance policies in Insurance_Tbl and reads them back, keyed by the integer Id column.
 * getAll maps fifteen columns of each row onto an InsurancePolicy, saveAll upserts a list inside
 * one transaction, and deleteAll and deleteById remove every row or a single policy. All methods
 * use the shared NativeApp.database connection, and saveAll also asks CommonUtils.recordExists
 * whether each Id is already stored.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.InsurancePolicy;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class InsuranceDao {
    public static ArrayList<InsurancePolicy> getAll(){
        ArrayList<InsurancePolicy> result = null;
        String sqlQuery = new StringBuilder("Select * from Insurance_Tbl").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // With no rows, moveToFirst returns false and the method returns null instead of an empty
        // list.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                InsurancePolicy insurancePolicy = new InsurancePolicy();
                // Id and RowNum are read as ints; every other column, amounts and dates included,
                // comes back as the stored string.
                insurancePolicy.id = cursor.getInt(cursor.getColumnIndex("Id"));
                insurancePolicy.customerCode = cursor.getString(cursor.getColumnIndex("CustomerCode"));
                insurancePolicy.insuranceCompany = cursor.getString(cursor.getColumnIndex("InsuranceCompany"));
                insurancePolicy.insurancePlanName = cursor.getString(cursor.getColumnIndex("InsurancePlanName"));
                insurancePolicy.insurancePolicyNo = cursor.getString(cursor.getColumnIndex("InsurancePolicyNo"));
                insurancePolicy.paybackDetails = cursor.getString(cursor.getColumnIndex("PaybackDetails"));
                insurancePolicy.premiumAmount = cursor.getString(cursor.getColumnIndex("PremiumAmount"));
                insurancePolicy.frequency = cursor.getString(cursor.getColumnIndex("Frequency"));
                insurancePolicy.expirationDate = cursor.getString(cursor.getColumnIndex("ExpirationDate"));
                insurancePolicy.nextPremiumDate = cursor.getString(cursor.getColumnIndex("NextPremiumDate"));
                insurancePolicy.rowNum = cursor.getInt(cursor.getColumnIndex("RowNum"));
                insurancePolicy.premiumAlarmDate = cursor.getString(cursor.getColumnIndex("PremiumAlarmDate"));
                insurancePolicy.premiumAlarmTime = cursor.getString(cursor.getColumnIndex("PremiumAlarmTime"));
                insurancePolicy.isSetAlarm = cursor.getString(cursor.getColumnIndex("IsSetAlarm"));
                insurancePolicy.fileName = cursor.getString(cursor.getColumnIndex("FileName"));
                result.add(insurancePolicy);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static void saveAll(ArrayList<InsurancePolicy> list){
        SQLiteDatabase db = NativeApp.database;
        // All inserts and updates in the loop are committed together once setTransactionSuccessful
        // runs before endTransaction.
        db.beginTransaction();
        for(InsurancePolicy insurancePolicy : list){
            ContentValues values = new ContentValues();
            // Id is written on both the insert and the update path, so an update rewrites it with
            // the same value it was matched on.
            values.put("Id", insurancePolicy.id);
            values.put("CustomerCode", insurancePolicy.customerCode);
            values.put("InsuranceCompany", insurancePolicy.insuranceCompany);
            values.put("InsurancePlanName", insurancePolicy.insurancePlanName);
            values.put("InsurancePolicyNo", insurancePolicy.insurancePolicyNo);
            values.put("PaybackDetails", insurancePolicy.paybackDetails);
            values.put("PremiumAmount", insurancePolicy.premiumAmount);
            values.put("Frequency", insurancePolicy.frequency);
            values.put("ExpirationDate", insurancePolicy.expirationDate);
            values.put("NextPremiumDate", insurancePolicy.nextPremiumDate);
            values.put("RowNum", insurancePolicy.rowNum);
            values.put("PremiumAlarmDate", insurancePolicy.premiumAlarmDate);
            values.put("PremiumAlarmTime", insurancePolicy.premiumAlarmTime);
            values.put("IsSetAlarm", insurancePolicy.isSetAlarm);
            values.put("FileName", insurancePolicy.fileName);
            // Insert new policies, update the ones already stored
            boolean found = CommonUtils.recordExists("Insurance_Tbl", "Id", Integer.toString(insurancePolicy.id));
            // Example: a stored policy with id 7 is updated in place with the where clause Id=7,
            // while a policy with id 8 that is not yet stored is inserted, so saving the same list
            // twice leaves one row per Id.
            if (!found) {
                db.insert("Insurance_Tbl", null, values);
            } else {
                db.update("Insurance_Tbl", values, "Id=" + insurancePolicy.id, null);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        SQLiteDatabase db = NativeApp.database;
        // The null where clause selects every row; the returned count is whatever
        // SQLiteDatabase.delete reports.
        return db.delete("Insurance_Tbl", null, null);
    }

    public static void deleteById(int id) {
        // The id is put into the SQL as a quoted literal, so id 7 gives where Id='7'; execSQL
        // returns nothing, so no count of removed rows is available.
        String sqlQuery = "delete from Insurance_Tbl where Id='" + id + "'";
        NativeApp.database.execSQL(sqlQuery);
    }
}
