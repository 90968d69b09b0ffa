/*
 * Stores and reads mood log entries in FeelingLog_Tbl, carrying each row in a FourValueForm whose
 * four values are, in order, auto_Id, mood, moodDate and moodDetail. insert and update write only
 * the last three, so the first value matters only as the key that is passed separately to update.
 * getMoodCounts summarises the same table by mood.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.FourValueForm;
import com.health.model.KeyValue;

import java.util.ArrayList;

public class FeelingLogDao {

	public static ArrayList<FourValueForm> getFeelingLogs()
	{

		SQLiteDatabase db = NativeApp.database;
		ArrayList<FourValueForm> entries = null;
	    // Grouping by date(moodDate) yields one row per calendar day, newest day first, so several
	    // moods logged on the same day come back as a single entry; the result is null when the
	    // table is empty.
	    Cursor cursor = db.rawQuery("Select * from FeelingLog_Tbl GROUP BY date(moodDate) ORDER BY moodDate DESC", null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<FourValueForm>();
	        do
	        {
	        	FourValueForm feelingLog=new FourValueForm();

	        	feelingLog.setFirstValue(cursor.getString(cursor.getColumnIndex("auto_Id")));
	        	feelingLog.setSecondValue(cursor.getString(cursor.getColumnIndex("mood")));
	        	feelingLog.setThirdValue(cursor.getString(cursor.getColumnIndex("moodDate")));
	        	feelingLog.setFourthValue(cursor.getString(cursor.getColumnIndex("moodDetail")));

	        	entries.add(feelingLog);
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) {
	        cursor.close();
	    }

		return entries;

	}
	/**
	 * Each KeyValue pairs a distinct mood with its row count, read back as text; for example,
	 * three rows with one mood and one row with another give two entries with totals 3 and 1.
	 * Returns null when the table is empty.
	 */
	public static ArrayList<KeyValue> getMoodCounts()
	{

		SQLiteDatabase db = NativeApp.database;
		ArrayList<KeyValue> entries = null;
	    Cursor cursor = db.rawQuery("SELECT mood, count(mood)as total FROM FeelingLog_Tbl group by mood", null);

	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<KeyValue>();
	        do
	        {
	        	KeyValue moodCount=new KeyValue();
	        	moodCount.setKey(cursor.getString(cursor.getColumnIndex("mood")));
	        	moodCount.setValue(cursor.getString(cursor.getColumnIndex("total")));
	        	entries.add(moodCount);
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) {
	        cursor.close();
	    }

		return entries;

	}

	/**
	 * auto_Id is not put, so the database supplies it; this single insert runs inside its own
	 * transaction.
	 */
	public static void insert(FourValueForm feeling)
	{
		SQLiteDatabase db = NativeApp.database;

		db.beginTransaction();
		ContentValues values;

		values = new ContentValues(); 

		values.put("mood", feeling.getSecondValue());
		values.put("moodDate", feeling.getThirdValue());
		values.put("moodDetail", feeling.getFourthValue());
		
		db.insert("FeelingLog_Tbl", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * id is matched against auto_Id; a value that matches no row updates nothing and raises no
	 * error.
	 */
	public static void update(FourValueForm feeling, String id)
	{
		SQLiteDatabase db = NativeApp.database;

		db.beginTransaction();
		ContentValues values;

		values = new ContentValues(); 

		values.put("mood", feeling.getSecondValue());
		values.put("moodDate", feeling.getThirdValue());
		values.put("moodDetail", feeling.getFourthValue());

		db.update("FeelingLog_Tbl", values, "auto_Id=?", new String[] {id});

		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * Removes every mood entry and returns the number of rows deleted.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("FeelingLog_Tbl",null, null);
	}

}
