/*
 * Stores TransactionRecord entries in ReportListOther_Tbl keyed by Ser_TranId and reads them back
 * through NativeApp.database. Saving is an upsert: each record is inserted or, when
 * CommonUtils.recordExists finds its Ser_TranId, overwritten in place, so saving the same list
 * twice leaves one row per id instead of duplicates.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.TransactionRecord;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class ReportListOtherDb {

    /**
     * Only Ser_TranId and CreatedSerName are mapped back; returns null when the table is empty.
     */
    public static ArrayList<TransactionRecord> getReportListOther() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from ReportListOther_Tbl", null);
        ArrayList<TransactionRecord> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                TransactionRecord entry = new TransactionRecord();
                entry.setSerTranId(cursor.getInt(cursor.getColumnIndex("Ser_TranId")));
                entry.setCreatedSerName(cursor.getString(cursor.getColumnIndex("CreatedSerName")));
                results.add(entry);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * The whole loop runs in one transaction, committed at endTransaction.
     */
    public static void saveReportListOther(ArrayList<TransactionRecord> results) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (TransactionRecord obj : results) {
            ContentValues cv = new ContentValues();
            cv.put("Ser_TranId", obj.getSerTranId());
            cv.put("CreatedSerName", obj.getCreatedSerName());

            // The existence check runs per record before the write, with the id turned into a
            // string; the update binds the same id as its where argument, so only that row's two
            // columns change.
            if (!CommonUtils.recordExists("ReportListOther_Tbl", "Ser_TranId", String.valueOf(obj.getSerTranId()))) {
                db.insert("ReportListOther_Tbl", null, cv);
            } else {
                db.update("ReportListOther_Tbl", cv, "Ser_TranId=?", new String[]{obj.getSerTranId() + ""});
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        return NativeApp.database.delete("ReportListOther_Tbl", null, null);
    }
}
