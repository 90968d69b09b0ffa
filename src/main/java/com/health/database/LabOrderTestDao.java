/*
 * Saves and reads lab order entries in LabOrderTest_Tbl, each a Ser_TranId number paired with a
 * CreatedSerName string, through the shared NativeApp.database connection. saveAll appends a list
 * in one transaction, getAll returns every row, and deleteAll clears the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.LabOrder;

import java.util.ArrayList;

public class LabOrderTestDao {
    public static ArrayList<LabOrder> getAll(){
        ArrayList<LabOrder> result = null;
        String sqlQuery = new StringBuilder("Select * from LabOrderTest_Tbl").toString();
        Cursor cursor = NativeApp.database.rawQuery(sqlQuery, null);
        // An empty table yields null, not an empty list.
        if(cursor != null && cursor.moveToFirst()){
            result = new ArrayList<>();
            do{
                LabOrder labOrder = new LabOrder();
                labOrder.createdSerName = cursor.getString(cursor.getColumnIndex("CreatedSerName"));
                labOrder.serTranId = cursor.getInt(cursor.getColumnIndex("Ser_TranId"));
                result.add(labOrder);
            }while(cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        return result;
    }

    public static void saveAll(ArrayList<LabOrder> list){
        SQLiteDatabase db = NativeApp.database;
        // The transaction commits all inserts at once; rows already stored stay as they are, and
        // nothing here matches an entry against what is already in the table.
        db.beginTransaction();
        for(LabOrder labOrder : list){
            ContentValues values = new ContentValues();
            values.put("Ser_TranId", labOrder.serTranId);
            values.put("CreatedSerName", labOrder.createdSerName);
            db.insert("LabOrderTest_Tbl", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static int deleteAll() {
        SQLiteDatabase db = NativeApp.database;
        return db.delete("LabOrderTest_Tbl", null, null);
    }

}
