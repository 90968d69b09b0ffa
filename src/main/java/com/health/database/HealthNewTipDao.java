/*
 * Keeps a health tip in HealthNewTip_Tbl: save adds a row and getTip reads the table back into one
 * HealthTip.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.HealthTip;

public class HealthNewTipDao {	
	/**
	 * Never returns null: with no rows, the new HealthTip keeps its default fields, and with
	 * several rows each one overwrites the same object, so the last row visited supplies all three
	 * values.
	 */
	public static HealthTip getTip()
	{
		SQLiteDatabase db = NativeApp.database;
		HealthTip healthTip = new HealthTip();
	    Cursor cursor = db.rawQuery("Select * from HealthNewTip_Tbl", null);
	    if (cursor != null && cursor.moveToFirst()) {
	        do
	        {
	        	healthTip.imageUrl = cursor.getString(cursor.getColumnIndex("imageurl"));
	        	healthTip.title = cursor.getString(cursor.getColumnIndex("Title"));
	        	healthTip.description = cursor.getString(cursor.getColumnIndex("Description"));
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) {
	        cursor.close();
	    }
	    return healthTip;
	}
	
	public static void save(HealthTip healthTip)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;
			
		values = new ContentValues(); 	
		
		values.put("imageurl", healthTip.imageUrl);
		values.put("Title", healthTip.title);
		values.put("Description", healthTip.description);
		// Insert only, so an earlier tip stays in the table unless deleteAll runs first.
		db.insert("HealthNewTip_Tbl", null, values);	
		
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public static int deleteAll()
	{
		return NativeApp.database.delete("HealthNewTip_Tbl",null, null);
	}
}
