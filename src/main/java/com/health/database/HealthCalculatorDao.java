/*
 * Maps HealthCalculator_Tbl rows to HealthCalculatorInfo objects and back, all through the shared
 * NativeApp.database handle. The three readers share the same column-to-field copy: getAll keeps
 * every row, while getLatest and getByDate rebuild one object per row and so return only the final
 * row they visit, or null when none is found. saveAll upserts by Id inside one transaction and
 * stamps each row with the current time, and the two delete methods remove every row or rows with
 * one Id. Every column is read as text, so numeric-looking fields such as height or bodyMassIndex
 * reach callers as strings.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.HealthCalculatorInfo;

import java.util.ArrayList;

public class HealthCalculatorDao {
	/**
	 * Returns null when the table is empty; otherwise it returns one object per row, in the
	 * unordered query's row order, with every mapped column copied as a string.
	 */
	public static ArrayList<HealthCalculatorInfo> getAll()
	{
		SQLiteDatabase db = NativeApp.database;
		ArrayList<HealthCalculatorInfo> entries = null;
	    Cursor cursor = db.rawQuery("Select * from HealthCalculator_Tbl", null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<HealthCalculatorInfo>();
	        do
	        {
	        	HealthCalculatorInfo hcInfo=new HealthCalculatorInfo();
	        	
	        	hcInfo.id = cursor.getString(cursor.getColumnIndex("Id"));
	        	hcInfo.customerCode = cursor.getString(cursor.getColumnIndex("customerCode"));
	        	hcInfo.height = cursor.getString(cursor.getColumnIndex("height"));
	        	hcInfo.weight = cursor.getString(cursor.getColumnIndex("weight"));
	        	hcInfo.bodyMassIndex = cursor.getString(cursor.getColumnIndex("bodyMassIndex"));
	        	// Column keys here are spelled as the table spells them (waisttoHeightRatio,
	        	// activilyStatus, idealBodyWeigth, protien) and differ from the field names;
	        	// saveAll uses the same keys, so a rename must change both places.
	        	hcInfo.waistToHeightRatio = cursor.getString(cursor.getColumnIndex("waisttoHeightRatio"));
	        	hcInfo.bodyAdiposityIndex = cursor.getString(cursor.getColumnIndex("bodyAdiposityIndex"));
	        	hcInfo.neck = cursor.getString(cursor.getColumnIndex("neck"));
	        	hcInfo.chest = cursor.getString(cursor.getColumnIndex("chest"));
	        	hcInfo.waist = cursor.getString(cursor.getColumnIndex("waist"));
	        	hcInfo.hips = cursor.getString(cursor.getColumnIndex("hips"));
	        	hcInfo.activityStatus = cursor.getString(cursor.getColumnIndex("activilyStatus"));
	        	hcInfo.orgId = cursor.getString(cursor.getColumnIndex("orgId"));
	        	hcInfo.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));
	        	
	        	// date is the column that getByDate matches exactly.
	        	hcInfo.date = cursor.getString(cursor.getColumnIndex("date"));
	        	hcInfo.pageCount = cursor.getString(cursor.getColumnIndex("pageCount"));

	        	hcInfo.calorie = cursor.getString(cursor.getColumnIndex("calorie"));
	        	hcInfo.basicMetabolicRate = cursor.getString(cursor.getColumnIndex("basicMetabolicRate"));
	        	hcInfo.idealBodyWeight = cursor.getString(cursor.getColumnIndex("idealBodyWeigth"));
	        	hcInfo.leanMass = cursor.getString(cursor.getColumnIndex("leanMass"));
	        	hcInfo.totalBodyWater = cursor.getString(cursor.getColumnIndex("totalBodyWater"));
	        	hcInfo.carbohydrate = cursor.getString(cursor.getColumnIndex("carbohydrate"));
	        	hcInfo.protein = cursor.getString(cursor.getColumnIndex("protien"));
	        	hcInfo.fatIntake = cursor.getString(cursor.getColumnIndex("fatIntake"));
	        	hcInfo.bodyShape = cursor.getString(cursor.getColumnIndex("bodyShape"));
	        	hcInfo.maxHeartRate = cursor.getString(cursor.getColumnIndex("maxHeartRate"));
	        	hcInfo.targetHeartRate = cursor.getString(cursor.getColumnIndex("targetHeartRate"));
	        	hcInfo.healthyWeightRange = cursor.getString(cursor.getColumnIndex("healthyWeightRange"));
	        	hcInfo.gender = cursor.getString(cursor.getColumnIndex("gender"));
	        	hcInfo.age = cursor.getString(cursor.getColumnIndex("age"));
	        	hcInfo.ageUnit = cursor.getString(cursor.getColumnIndex("ageUnit"));

	        	entries.add(hcInfo);
	        } 
	        while (cursor.moveToNext());
	    }
	    // Closing here covers both the empty and the filled result.
	    if (cursor != null) cursor.close();
	    return entries;
	}

	/**
	 * Reads the whole table without ORDER BY and replaces hcInfo on every row, so the result is
	 * whichever row the cursor visits last; the result is null only when the table is empty.
	 */
	public static HealthCalculatorInfo getLatest()
	{
		HealthCalculatorInfo hcInfo = null;
		SQLiteDatabase db = NativeApp.database;
	    Cursor cursor = db.rawQuery("Select * from HealthCalculator_Tbl", null);
	    if (cursor != null && cursor.moveToFirst()) {
	        do
	        {

	        	// A new object for each row means no field from an earlier row can leak into the
	        	// returned one.
	        	hcInfo=new HealthCalculatorInfo();

	        	hcInfo.id = cursor.getString(cursor.getColumnIndex("Id"));
	        	hcInfo.customerCode = cursor.getString(cursor.getColumnIndex("customerCode"));
	        	hcInfo.height = cursor.getString(cursor.getColumnIndex("height"));
	        	hcInfo.weight = cursor.getString(cursor.getColumnIndex("weight"));
	        	hcInfo.bodyMassIndex = cursor.getString(cursor.getColumnIndex("bodyMassIndex"));
	        	hcInfo.waistToHeightRatio = cursor.getString(cursor.getColumnIndex("waisttoHeightRatio"));
	        	hcInfo.bodyAdiposityIndex = cursor.getString(cursor.getColumnIndex("bodyAdiposityIndex"));
	        	hcInfo.neck = cursor.getString(cursor.getColumnIndex("neck"));
	        	hcInfo.chest = cursor.getString(cursor.getColumnIndex("chest"));
	        	hcInfo.waist = cursor.getString(cursor.getColumnIndex("waist"));
	        	hcInfo.hips = cursor.getString(cursor.getColumnIndex("hips"));
	        	hcInfo.activityStatus = cursor.getString(cursor.getColumnIndex("activilyStatus"));
	        	hcInfo.orgId = cursor.getString(cursor.getColumnIndex("orgId"));
	        	hcInfo.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));

	        	hcInfo.date = cursor.getString(cursor.getColumnIndex("date"));
	        	hcInfo.pageCount = cursor.getString(cursor.getColumnIndex("pageCount"));

	        	hcInfo.calorie = cursor.getString(cursor.getColumnIndex("calorie"));
	        	hcInfo.basicMetabolicRate = cursor.getString(cursor.getColumnIndex("basicMetabolicRate"));
	        	hcInfo.idealBodyWeight = cursor.getString(cursor.getColumnIndex("idealBodyWeigth"));
	        	hcInfo.leanMass = cursor.getString(cursor.getColumnIndex("leanMass"));
	        	hcInfo.totalBodyWater = cursor.getString(cursor.getColumnIndex("totalBodyWater"));
	        	hcInfo.carbohydrate = cursor.getString(cursor.getColumnIndex("carbohydrate"));
	        	hcInfo.protein = cursor.getString(cursor.getColumnIndex("protien"));
	        	hcInfo.fatIntake = cursor.getString(cursor.getColumnIndex("fatIntake"));
	        	hcInfo.bodyShape = cursor.getString(cursor.getColumnIndex("bodyShape"));
	        	hcInfo.maxHeartRate = cursor.getString(cursor.getColumnIndex("maxHeartRate"));
	        	hcInfo.targetHeartRate = cursor.getString(cursor.getColumnIndex("targetHeartRate"));
	        	hcInfo.healthyWeightRange = cursor.getString(cursor.getColumnIndex("healthyWeightRange"));
	        	hcInfo.gender = cursor.getString(cursor.getColumnIndex("gender"));
	        	hcInfo.age = cursor.getString(cursor.getColumnIndex("age"));
	        	hcInfo.ageUnit = cursor.getString(cursor.getColumnIndex("ageUnit"));
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) cursor.close();

	    return hcInfo;
	}
	
	/**
	 * Matches the date column exactly against inStr as text; when several rows share that date,
	 * the last one visited is returned, and no match returns null. String.valueOf turns a null
	 * argument into the text null, so a null date searches for that literal rather than for NULL
	 * columns.
	 */
	public static HealthCalculatorInfo getByDate(String inStr)
	{
		HealthCalculatorInfo hcInfo = null;
		SQLiteDatabase db = NativeApp.database;
	    Cursor cursor = db.rawQuery("Select * from HealthCalculator_Tbl where date = ?", new String[] {String.valueOf(inStr)});
	    if (cursor != null && cursor.moveToFirst()) {
	        do
	        {

	        	hcInfo=new HealthCalculatorInfo();

	        	hcInfo.id = cursor.getString(cursor.getColumnIndex("Id"));
	        	hcInfo.customerCode = cursor.getString(cursor.getColumnIndex("customerCode"));
	        	hcInfo.height = cursor.getString(cursor.getColumnIndex("height"));
	        	hcInfo.weight = cursor.getString(cursor.getColumnIndex("weight"));
	        	hcInfo.bodyMassIndex = cursor.getString(cursor.getColumnIndex("bodyMassIndex"));
	        	hcInfo.waistToHeightRatio = cursor.getString(cursor.getColumnIndex("waisttoHeightRatio"));
	        	hcInfo.bodyAdiposityIndex = cursor.getString(cursor.getColumnIndex("bodyAdiposityIndex"));
	        	hcInfo.neck = cursor.getString(cursor.getColumnIndex("neck"));
	        	hcInfo.chest = cursor.getString(cursor.getColumnIndex("chest"));
	        	hcInfo.waist = cursor.getString(cursor.getColumnIndex("waist"));
	        	hcInfo.hips = cursor.getString(cursor.getColumnIndex("hips"));
	        	hcInfo.activityStatus = cursor.getString(cursor.getColumnIndex("activilyStatus"));
	        	hcInfo.orgId = cursor.getString(cursor.getColumnIndex("orgId"));
	        	hcInfo.createdBy = cursor.getString(cursor.getColumnIndex("createdBy"));

	        	hcInfo.date = cursor.getString(cursor.getColumnIndex("date"));
	        	hcInfo.pageCount = cursor.getString(cursor.getColumnIndex("pageCount"));

	        	hcInfo.calorie = cursor.getString(cursor.getColumnIndex("calorie"));
	        	hcInfo.basicMetabolicRate = cursor.getString(cursor.getColumnIndex("basicMetabolicRate"));
	        	hcInfo.idealBodyWeight = cursor.getString(cursor.getColumnIndex("idealBodyWeigth"));
	        	hcInfo.leanMass = cursor.getString(cursor.getColumnIndex("leanMass"));
	        	hcInfo.totalBodyWater = cursor.getString(cursor.getColumnIndex("totalBodyWater"));
	        	hcInfo.carbohydrate = cursor.getString(cursor.getColumnIndex("carbohydrate"));
	        	hcInfo.protein = cursor.getString(cursor.getColumnIndex("protien"));
	        	hcInfo.fatIntake = cursor.getString(cursor.getColumnIndex("fatIntake"));
	        	hcInfo.bodyShape = cursor.getString(cursor.getColumnIndex("bodyShape"));
	        	hcInfo.maxHeartRate = cursor.getString(cursor.getColumnIndex("maxHeartRate"));
	        	hcInfo.targetHeartRate = cursor.getString(cursor.getColumnIndex("targetHeartRate"));
	        	hcInfo.healthyWeightRange = cursor.getString(cursor.getColumnIndex("healthyWeightRange"));
	        	hcInfo.gender = cursor.getString(cursor.getColumnIndex("gender"));
	        	hcInfo.age = cursor.getString(cursor.getColumnIndex("age"));
	        	hcInfo.ageUnit = cursor.getString(cursor.getColumnIndex("ageUnit"));
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) cursor.close();

	    return hcInfo;
	}

	/**
	 * Writes every object inside one transaction that commits after the loop finishes, so either
	 * the whole batch is committed or, if endTransaction is reached without
	 * setTransactionSuccessful, none of it is; an empty list commits an empty transaction.
	 */
	public static void saveAll(ArrayList<HealthCalculatorInfo> hcInfos)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;

		for(HealthCalculatorInfo hcInfo:hcInfos)
		{
			values = new ContentValues(); 	

			// Id is written as supplied by the caller, and it is also the key used below to choose
			// between insert and update.
			values.put("Id", hcInfo.id);
			values.put("customerCode", hcInfo.customerCode);
			values.put("height", hcInfo.height);				
			values.put("weight", hcInfo.weight);				
			values.put("bodyMassIndex", hcInfo.bodyMassIndex);				
			values.put("waisttoHeightRatio", hcInfo.waistToHeightRatio);				
			values.put("bodyAdiposityIndex", hcInfo.bodyAdiposityIndex);				
			values.put("waist", hcInfo.waist);				
			values.put("hips", hcInfo.hips);				
			values.put("activilyStatus", hcInfo.activityStatus);				
			values.put("orgId", hcInfo.orgId);
			values.put("createdBy", hcInfo.createdBy);			
			values.put("date", hcInfo.date);
			values.put("pageCount", hcInfo.pageCount);	

			values.put("calorie", hcInfo.calorie);				
			values.put("basicMetabolicRate", hcInfo.basicMetabolicRate);				
			values.put("idealBodyWeigth", hcInfo.idealBodyWeight);				
			// modifieddate is set to the moment of saving, in year-month-day hour:minute:second
			// form; none of the readers in this class read it back.
			values.put("modifieddate", com.health.utils.CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			
			values.put("neck", hcInfo.neck);				
			values.put("chest", hcInfo.chest);				
			values.put("leanMass", hcInfo.leanMass);				
			values.put("totalBodyWater", hcInfo.totalBodyWater);				
			values.put("carbohydrate", hcInfo.carbohydrate);				
			values.put("protien", hcInfo.protein);				
			values.put("fatIntake", hcInfo.fatIntake);				
			values.put("bodyShape", hcInfo.bodyShape);				
			values.put("maxHeartRate", hcInfo.maxHeartRate);				
			values.put("targetHeartRate", hcInfo.targetHeartRate);				
			values.put("healthyWeightRange", hcInfo.healthyWeightRange);				
			values.put("gender", hcInfo.gender);				
			values.put("age", hcInfo.age);				
			values.put("ageUnit", hcInfo.ageUnit);				
			
			// Upsert by Id: when recordExists finds no row with this Id, a new row is inserted;
			// otherwise the stored row is overwritten and its modifieddate refreshed. For example,
			// saving two objects where only the first Id is already stored gives one update and
			// one insert.
			if(!com.health.utils.CommonUtils.recordExists("HealthCalculator_Tbl", "Id",hcInfo.id))
			{
				db.insert("HealthCalculator_Tbl", null, values);
			}
			else
			{
				// The Id is bound as a parameter, so it is matched literally as text.
				db.update("HealthCalculator_Tbl", values, "Id=?", new String[] {hcInfo.id});
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Removes every calculator row and returns how many were deleted.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("HealthCalculator_Tbl",null, null);
	}

	/**
	 * Deletes rows whose Id equals the bound value; nothing is returned, so an unknown Id has no
	 * effect and raises no error.
	 */
	public static void deleteById(String Id)
	{
		NativeApp.database.execSQL("delete from HealthCalculator_Tbl where Id=?", new Object[] {Id});
	}
}
