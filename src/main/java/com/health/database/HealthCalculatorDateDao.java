/*
 * Keeps the list of calculator dates in HealthCalculatorDate_Tbl as single-column DateEntry rows,
 * which are read back newest first and written as one batch.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DateEntry;

import java.util.ArrayList;

public class HealthCalculatorDateDao {
	public static ArrayList<DateEntry> getAll()
	{
		SQLiteDatabase db = NativeApp.database;
		ArrayList<DateEntry> entries = null;
	    // Sorting compares the stored text, so DESC order is chronological only when every
	    // CalculatorDate uses the same zero-padded, most-significant-first format; returns null on
	    // an empty table.
	    Cursor cursor = db.rawQuery("Select * from HealthCalculatorDate_Tbl Order By CalculatorDate DESC", null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<DateEntry>();
	        do
	        {
	        	DateEntry dateEntry=new DateEntry();
	        	
	        	dateEntry.date = cursor.getString(cursor.getColumnIndex("CalculatorDate"));
	        	entries.add(dateEntry);
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) {
	    	cursor.close();
	    }
	    return entries;
	}
	
	/**
	 * Inserts every entry without checking for an existing date, so saving the same list twice
	 * stores each date twice; the batch commits as one transaction.
	 */
	public static void saveAll(ArrayList<DateEntry> dates)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;
		
		for(DateEntry entry:dates)
		{
			values = new ContentValues(); 	
			
			values.put("CalculatorDate", entry.date);
			db.insert("HealthCalculatorDate_Tbl", null, values);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Removes every stored date and returns the number of rows deleted.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("HealthCalculatorDate_Tbl",null, null);
	}
}
