/*
 * Loads every HealthTips_Tbl row as a HealthArticle carrying header, title and description, or
 * clears the table through deleteAll, both using the shared NativeApp.database connection.
 */
package com.health.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.HealthArticle;

import java.util.ArrayList;

public class HealthTipsDao {
    public static ArrayList<HealthArticle> getAll(){
        ArrayList<HealthArticle> result = null;
        String sqlQuery = new StringBuilder("Select * from HealthTips_Tbl").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // An empty table leaves result null, not an empty list, so callers must null-check before
        // iterating.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                HealthArticle article = new HealthArticle();
                article.header = cursor.getString(cursor.getColumnIndex("Header"));
                article.title = cursor.getString(cursor.getColumnIndex("Title"));
                article.description = cursor.getString(cursor.getColumnIndex("Description"));
                result.add(article);
            }while(cursor.moveToNext());
        }
        // The cursor is closed on both the empty and the non-empty path.
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static int deleteAll() {
        SQLiteDatabase db = NativeApp.database;
        return db.delete("HealthTips_Tbl", null, null);
    }
}
