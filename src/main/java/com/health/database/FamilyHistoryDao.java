/*
 * Moves family-history rows between FamilyHistory_Tbl and PatientHistory objects through the
 * shared NativeApp.database handle, which must be open before any call. getAll copies every column
 * of every row into a list, saveAll writes a batch of objects inside one transaction, and
 * deleteAll or deleteById remove rows. saveAll only inserts, so calling deleteAll first replaces
 * the stored set instead of adding to it.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.PatientHistory;

import java.util.ArrayList;

public class FamilyHistoryDao {
	/**
	 * Returns null rather than an empty list when the table has no rows, so callers must check for
	 * null; rows come back in whatever order the unordered query yields.
	 */
	public static ArrayList<PatientHistory> getAll()
	{
		SQLiteDatabase db = NativeApp.database;
		ArrayList<PatientHistory> entries = null;
	    Cursor cursor = db.rawQuery("Select * from FamilyHistory_Tbl", null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<PatientHistory>();
	        do
	        {
	        	PatientHistory patientHistory=new PatientHistory();
	        	
	        	patientHistory.setRowNum(cursor.getInt(cursor.getColumnIndex("RowNum")));
	        	patientHistory.setId(cursor.getInt(cursor.getColumnIndex("Id")));
	        	patientHistory.setCustomerCode(cursor.getString(cursor.getColumnIndex("CustomerCode")));
	        	patientHistory.setOrganizationId(cursor.getInt(cursor.getColumnIndex("OrganizationId")));
	        	patientHistory.setRelation(cursor.getString(cursor.getColumnIndex("Relation")));
	        	patientHistory.setAge(cursor.getInt(cursor.getColumnIndex("Age")));
	        	patientHistory.setAgeUnit(cursor.getString(cursor.getColumnIndex("AgeUnit")));
	        	patientHistory.setAliveStatus(cursor.getString(cursor.getColumnIndex("AliveStatus")));
	        	patientHistory.setMedicalCondition(cursor.getString(cursor.getColumnIndex("MedicalCondition")));
	        	patientHistory.setCauseOfDeath(cursor.getString(cursor.getColumnIndex("CauseOfDeath")));
	        	patientHistory.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
	        	patientHistory.setStopDate(cursor.getString(cursor.getColumnIndex("StopDate")));
	        	patientHistory.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
	        	
	        	entries.add(patientHistory);
	        } 
	        while (cursor.moveToNext());
	    }
	    // The cursor is closed on both the empty and the filled path, and a null cursor is
	    // skipped.
	    if (cursor != null) {
	    	cursor.close();
	    }
	    return entries;
	}
	
	/**
	 * Each entry becomes one insert with RowNum and Id written as given. The batch commits only at
	 * setTransactionSuccessful followed by endTransaction, so the rows appear together; an empty
	 * list opens and commits an empty transaction.
	 */
	public static void saveAll(ArrayList<PatientHistory> patientHistories)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;
		
		for(PatientHistory entry:patientHistories)
		{
			values = new ContentValues(); 	
			
			values.put("RowNum", entry.getRowNum());
			values.put("Id", entry.getId());
			values.put("CustomerCode", entry.getCustomerCode());
			values.put("OrganizationId", entry.getOrganizationId());
			values.put("Relation", entry.getRelation());
			values.put("Age", entry.getAge());
			values.put("AgeUnit", entry.getAgeUnit());
			values.put("AliveStatus", entry.getAliveStatus());
			values.put("MedicalCondition", entry.getMedicalCondition());
			values.put("CauseOfDeath", entry.getCauseOfDeath());
			values.put("StartDate", entry.getStartDate());
			values.put("StopDate", entry.getStopDate());
			values.put("Remarks", entry.getRemarks());
			db.insert("FamilyHistory_Tbl", null, values);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Removes every row and returns how many were deleted, which is 0 on an empty table.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("FamilyHistory_Tbl",null, null);
	}
	/** Deletes the entry with the given id. **/
	public static void deleteById(String id)
	{
		// The id is bound as a parameter and compared with the Id column; when no row matches, the
		// table is left unchanged and nothing is reported back.
		NativeApp.database.execSQL("delete from FamilyHistory_Tbl where Id=?", new Object[] {id});
	}
}
