/*
 * Reads, bulk-inserts and clears the single ProblemList text column of HealthProblemList_Tbl
 * through the shared NativeApp.database connection. getAll turns each row into a ProblemItem,
 * saveAll writes a whole list in one transaction, and deleteAll empties the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.ProblemItem;

import java.util.ArrayList;

public class HealthProblemListDao {
    public static ArrayList<ProblemItem> getAll(){
        ArrayList<ProblemItem> result = null;
        String sqlQuery = new StringBuilder("Select * from HealthProblemList_Tbl").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // moveToFirst returns false on an empty table, so the result stays null rather than
        // becoming an empty list, and callers must check for null before iterating.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                ProblemItem problem = new ProblemItem();
                problem.problemList = cursor.getString(cursor.getColumnIndex("ProblemList"));
                result.add(problem);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static void saveAll(ArrayList<ProblemItem> list){
        SQLiteDatabase db = NativeApp.database;
        // Running the loop in one transaction commits all inserts together; saveAll removes no
        // rows that are already stored.
        db.beginTransaction();
        for(ProblemItem problem : list){
            ContentValues values = new ContentValues();
            values.put("ProblemList", problem.problemList);
            db.insert("HealthProblemList_Tbl", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    public static int deleteAll() {
        SQLiteDatabase db = NativeApp.database;
        return db.delete("HealthProblemList_Tbl", null, null);
    }
}
