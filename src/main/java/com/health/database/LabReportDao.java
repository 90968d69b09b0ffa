/*
 * Keeps lab report parameter rows in LabReport_Tbl, grouped by a string id that many rows share.
 * saveForId swaps out the whole group for one id inside a transaction, getById reads a group back
 * as TemplateParameter objects, and deleteAll clears every group. All work goes through the shared
 * NativeApp.database connection, with CommonUtils supplying the existence check and the
 * modification timestamp.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.health.NativeApp;
import com.health.model.TemplateParameter;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class LabReportDao {
    // Replaces all stored report rows for the given id with the given list
    public static void saveForId(ArrayList<TemplateParameter> list, String id) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();
        // The delete runs only when CommonUtils.recordExists finds the id, and because it sits in
        // the same transaction as the inserts, the old and new rows are swapped in a single
        // commit.
        boolean found = CommonUtils.recordExists("LabReport_Tbl", "id", id);
        if (found) {
            String sqlQuery = "delete from LabReport_Tbl where id=?";
            db.execSQL(sqlQuery, new Object[]{String.valueOf(id)});
        }
        // A null or empty list still clears the id's rows and leaves it with none; for example, id
        // "12" with three stored rows and a two-item list ends with exactly two rows.
        if (list != null && list.size() > 0) {
            for (TemplateParameter templateParameter : list) {
                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("parameterName", templateParameter.parameterName);
                values.put("result", templateParameter.result);
                values.put("templateId", templateParameter.templateId);
                values.put("parameterId", templateParameter.parameterId);
                values.put("templateName", templateParameter.templateName);
                values.put("hospitalImgPath", templateParameter.hospitalImgPath);
                // The timestamp is taken per row, so rows written in one call can differ if the
                // loop crosses a second boundary; getById does not read it back.
                String modifiedDate = CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss");
                values.put("modifieddate", modifiedDate);
                values.put("sequence", templateParameter.sequence);
                values.put("displayValue", templateParameter.displayValue);
                db.insert("LabReport_Tbl", null, values);

            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        SQLiteDatabase db = NativeApp.database;
        return db.delete("LabReport_Tbl", null, null);
    }

    public static ArrayList<TemplateParameter> getById(String id) {
        ArrayList<TemplateParameter> lstLabReports = null;
        SQLiteDatabase db = NativeApp.database;
        String sqlQuery = "Select * from LabReport_Tbl where id = ?";
        // Only the query text with its placeholder is logged, not the id value.
        Log.e("Query",sqlQuery);
        Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(id)});
        // No matching rows gives null, not an empty list; the query has no ORDER BY, so rows come
        // back in whatever order SQLite returns.
        if (cursor != null && cursor.moveToFirst()) {
            lstLabReports = new ArrayList<>();
            do {
                TemplateParameter templateParameter = new TemplateParameter();
                templateParameter.parameterName = cursor.getString(cursor.getColumnIndex("parameterName"));
                templateParameter.result = cursor.getString(cursor.getColumnIndex("result"));
                templateParameter.templateId = cursor.getString(cursor.getColumnIndex("templateId"));
                templateParameter.parameterId = cursor.getString(cursor.getColumnIndex("parameterId"));
                templateParameter.templateName = cursor.getString(cursor.getColumnIndex("templateName"));
                templateParameter.hospitalImgPath = cursor.getString(cursor.getColumnIndex("hospitalImgPath"));
                templateParameter.sequence = cursor.getString(cursor.getColumnIndex("sequence"));
                templateParameter.displayValue = cursor.getString(cursor.getColumnIndex("displayValue"));

                lstLabReports.add(templateParameter);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lstLabReports;
    }
}
