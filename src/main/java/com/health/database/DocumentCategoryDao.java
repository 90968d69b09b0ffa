/*
 * Holds document category names and their ids in DocumentCategory_Tbl on the shared
 * NativeApp.database connection. HospitalService objects carry them, with serviceId holding Id and
 * category holding the name. The readers return the full entries, just the names, or the id for
 * one name. saveDocumentCategories appends in one transaction, and deleteAllDocumentCategories
 * clears the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.HospitalService;

import java.util.ArrayList;

public class DocumentCategoryDao {
    /**
     * Returns null when there are no categories.
     */
    public static ArrayList<HospitalService> getAllDocumentCategories() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<HospitalService> lstAllDocumentCategories = null;

        String query = "Select * from DocumentCategory_Tbl";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllDocumentCategories = new ArrayList<>();
            do {
                HospitalService objDocument = new HospitalService();
                objDocument.serviceId = cursor.getInt(cursor.getColumnIndex("Id"));
                objDocument.category = cursor.getString(cursor.getColumnIndex("Category"));
                lstAllDocumentCategories.add(objDocument);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lstAllDocumentCategories;
    }

    /**
     * Runs the same query as getAllDocumentCategories but keeps only the names, in the same row
     * order. Returns null when the table is empty.
     */
    public static ArrayList<String> getDocumentCategoryNames() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<String> lstAllDocumentCategories = null;

        String query = "Select * from DocumentCategory_Tbl";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllDocumentCategories = new ArrayList<>();
            do {
                String strCategory = cursor.getString(cursor.getColumnIndex("Category"));
                lstAllDocumentCategories.add(strCategory);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lstAllDocumentCategories;
    }

    public static void saveDocumentCategories(ArrayList<HospitalService> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (HospitalService objDocument : result) {
            ContentValues values = new ContentValues();
            values.put("Id", Integer.valueOf(objDocument.serviceId));
            values.put("Category", objDocument.category);
            database.insert("DocumentCategory_Tbl", null, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Looks up a category's id by exact name. If several rows share the name, the loop keeps
     * overwriting resId, so the last row read wins. A null name is bound as the text "null" by
     * String.valueOf.
     */
    public static int getDocumentCategoryId(String category) {
        SQLiteDatabase mDatabase = NativeApp.database;
        // 1 when no category matches
        int resId = 1;

        String query = "Select * from DocumentCategory_Tbl where Category = ?";

        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(category)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                resId = cursor.getInt(cursor.getColumnIndex("Id"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return resId;
    }

    public static int deleteAllDocumentCategories() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("DocumentCategory_Tbl", null, null);
    }
}
