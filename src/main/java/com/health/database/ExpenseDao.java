/*
 * Stores expense entries in Expenses_Tbl on the shared NativeApp.database connection and reads
 * them back as ExpenseRecord objects through their setters. getAllExpenses lists them by Date in
 * descending order, saveExpenses appends a list in one transaction, and deleteAllExpenses clears
 * the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.ExpenseRecord;

import java.util.ArrayList;

public class ExpenseDao {
    /**
     * Starts from an empty list, so an empty table yields an empty list rather than null, and
     * callers need no null check.
     */
    public static ArrayList<ExpenseRecord> getAllExpenses() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<ExpenseRecord> eExpenses = new ArrayList<ExpenseRecord>();

        // Date is ordered as stored text, so newest-first holds only when dates are written year
        // first, as in yyyy-MM-dd. Amount is also kept as text.
        String query = "Select * from Expenses_Tbl Order By Date DESC";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ExpenseRecord objEExpenses = new ExpenseRecord();
                objEExpenses.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                objEExpenses.setExpenseIn(cursor.getInt(cursor.getColumnIndex("ExpenseIn")));
                objEExpenses.setAmount(cursor.getString(cursor.getColumnIndex("Amount")));
                objEExpenses.setDate(cursor.getString(cursor.getColumnIndex("Date")));
                objEExpenses.setOtherDetails(cursor.getString(cursor.getColumnIndex("OtherDetails")));
                objEExpenses.setCustomerCode(cursor.getString(cursor.getColumnIndex("CustomerCode")));
                objEExpenses.setFileName(cursor.getString(cursor.getColumnIndex("FileName")));
                eExpenses.add(objEExpenses);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return eExpenses;
    }

    /**
     * Inserts every field, including the caller's Id, with no existence check. Saving the same
     * list twice stores it twice unless the table rejects the repeated Id.
     */
    public static void saveExpenses(ArrayList<ExpenseRecord> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (ExpenseRecord objEExpenses : result) {
            ContentValues values = new ContentValues();
            values.put("Id", Integer.valueOf(objEExpenses.getId()));
            values.put("ExpenseIn", Integer.valueOf(objEExpenses.getExpenseIn()));
            values.put("Amount", objEExpenses.getAmount());
            values.put("Date", objEExpenses.getDate());
            values.put("OtherDetails", objEExpenses.getOtherDetails());
            values.put("CustomerCode", objEExpenses.getCustomerCode());
            values.put("FileName", objEExpenses.getFileName());
            database.insert("Expenses_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllExpenses() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Expenses_Tbl", null, null);
    }

}
