/*
 * Caches article pages in Article_Tbl on the shared NativeApp.database connection. getAllArticles
 * copies each row's page name, content, image and short description into a PageContent through its
 * setters, saveArticles appends the same four fields in one transaction, and deleteAllArticles
 * clears the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.PageContent;

import java.util.ArrayList;

public class ArticleDao {

    /**
     * Returns null when the table is empty; otherwise returns rows in the order SQLite yields
     * them.
     */
    public static ArrayList<PageContent> getAllArticles() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<PageContent> lstAllArticles = null;

        String query = "Select * from Article_Tbl";
        Cursor cursor = mDatabase.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            lstAllArticles = new ArrayList<>();
            do {
                PageContent article = new PageContent();
                article.setPageName(cursor.getString(cursor.getColumnIndex("PageName")));
                article.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                article.setImage1(cursor.getString(cursor.getColumnIndex("Image1")));
                article.setShortDescription(cursor.getString(cursor.getColumnIndex("ShortDescription")));
                lstAllArticles.add(article);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lstAllArticles;
    }

    /**
     * Only inserts and makes no existence check, so saving the same list twice stores each article
     * twice unless a table constraint rejects it. SQLiteDatabase.insert reports such a rejection
     * by returning -1, and the loop goes on to the next element.
     */
    public static void saveArticles(ArrayList<PageContent> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (PageContent objArticle : result) {
            ContentValues values = new ContentValues();
            values.put("PageName", objArticle.getPageName());
            values.put("Content", objArticle.getContent());
            values.put("Image1", objArticle.getImage1());
            values.put("ShortDescription", objArticle.getShortDescription());
            database.insert("Article_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllArticles() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Article_Tbl", null, null);
    }
}
