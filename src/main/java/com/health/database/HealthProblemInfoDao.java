/*
 * Copies health-problem records between HealthProblemInfo_Tbl and ProblemRecord objects through
 * the shared NativeApp.database handle. saveAll only inserts, so deleteAll is the way to drop
 * earlier rows before storing a fresh batch.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.ProblemRecord;

import java.util.ArrayList;

public class HealthProblemInfoDao {
	/**
	 * Returns null rather than an empty list when the table has no rows.
	 */
	public static ArrayList<ProblemRecord> getAll()
	{
		SQLiteDatabase db = NativeApp.database;
		ArrayList<ProblemRecord> entries = null;
	    Cursor cursor = db.rawQuery("Select * from HealthProblemInfo_Tbl", null);
	    // The finally block closes the cursor even when reading a row throws, for example when
	    // parsing Id fails.
	    try {
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<ProblemRecord>();
	        do
	        {
	        	ProblemRecord problemRecord=new ProblemRecord();
	        	
	        	// Id is read as text and parsed into an integer, so the column must hold a decimal
	        	// number; text such as 12 becomes 12.
	        	problemRecord.id = Integer.valueOf(cursor.getString(cursor.getColumnIndex("Id")));
	        	problemRecord.problemList = cursor.getString(cursor.getColumnIndex("ProblemList"));
	        	problemRecord.startDate = cursor.getString(cursor.getColumnIndex("StartDate"));
	        	problemRecord.endDate = cursor.getString(cursor.getColumnIndex("EndDate"));
	        	problemRecord.chronic = cursor.getString(cursor.getColumnIndex("Chronic"));

	        	entries.add(problemRecord);
	        } 
	        while (cursor.moveToNext());
	    }
	    } finally {
	    	if (cursor != null) cursor.close();
	    }
	    return entries;
	}
	
	public static void saveAll(ArrayList<ProblemRecord> problemRecords)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;
		
		for(ProblemRecord entry:problemRecords)
		{
			values = new ContentValues(); 	
			
			values.put("Id", entry.id);
			values.put("ProblemList", entry.problemList);
			values.put("StartDate", entry.startDate);
			values.put("EndDate", entry.endDate);
			values.put("Chronic", entry.chronic);

			// Inserted without any lookup on Id, unlike the upsert used for providers and
			// calculator rows; the whole batch commits as one transaction.
			db.insert("HealthProblemInfo_Tbl", null, values);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Removes every problem record and returns the number of rows deleted.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("HealthProblemInfo_Tbl",null, null);
	}
}
