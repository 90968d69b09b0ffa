/*
 * Loads and stores header/title/description rows of AboutHConnect_Tbl on the shared
 * NativeApp.database connection, mapping each row to a HealthArticle. Saving only appends and
 * stamps each row with the current time, so replacing the stored set takes deleteAll followed by
 * saveAboutEntries.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.HealthArticle;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class AboutDb {

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * null; the cursor is closed on both paths.
     */
    public static ArrayList<HealthArticle> getAboutEntries() {
        Cursor cursor = NativeApp.database.rawQuery("Select * from AboutHConnect_Tbl", null);
        ArrayList<HealthArticle> results = null;

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<>();

            do {
                HealthArticle obj = new HealthArticle();
                obj.header = cursor.getString(cursor.getColumnIndex("Header"));
                obj.title = cursor.getString(cursor.getColumnIndex("Title"));
                obj.description = cursor.getString(cursor.getColumnIndex("Description"));
                results.add(obj);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return results;
    }

    /**
     * All inserts share one transaction, so they become visible together once endTransaction
     * commits; modifieddate is the save time as text in yyyy-MM-dd HH:mm:ss form.
     */
    public static void saveAboutEntries(ArrayList<HealthArticle> articles) {
        SQLiteDatabase db = NativeApp.database;
        db.beginTransaction();

        for (HealthArticle obj : articles) {
            ContentValues cv = new ContentValues();
            cv.put("Header", obj.header);
            cv.put("Title", obj.title);
            cv.put("Description", obj.description);
            cv.put("modifieddate", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            db.insert("AboutHConnect_Tbl", null, cv);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the number of rows removed, 0 for an empty table.
     */
    public static int deleteAll() {
        return NativeApp.database.delete("AboutHConnect_Tbl", null, null);
    }
}
