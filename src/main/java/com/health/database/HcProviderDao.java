/*
 * Keeps HCProvider_Tbl in step with ContactEntry objects through the shared NativeApp.database
 * handle. getAll copies each row's columns into a list, saveAll inserts or updates each entry by
 * Id inside one transaction, and deleteAll empties the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.ContactEntry;

import java.util.ArrayList;

public class HcProviderDao {
	/**
	 * Returns null, not an empty list, when the table holds no rows.
	 */
	public static ArrayList<ContactEntry> getAll()
	{
		SQLiteDatabase db = NativeApp.database;
		ArrayList<ContactEntry> entries = null;
	    Cursor cursor = db.rawQuery("Select * from HCProvider_Tbl", null);
	    if (cursor != null && cursor.moveToFirst()) {
	    	entries=new ArrayList<ContactEntry>();
	        do
	        {
	        	ContactEntry contactEntry=new ContactEntry();
	        	
	        	contactEntry.id = cursor.getInt(cursor.getColumnIndex("Id"));
	        	contactEntry.category = cursor.getInt(cursor.getColumnIndex("Category"));
	        	contactEntry.name = cursor.getString(cursor.getColumnIndex("Name"));
	        	contactEntry.address = cursor.getString(cursor.getColumnIndex("Address"));
	        	contactEntry.contactNumber = cursor.getString(cursor.getColumnIndex("ContactNumber"));
	        	contactEntry.otherDetails = cursor.getString(cursor.getColumnIndex("OtherDetails"));

	        	entries.add(contactEntry);
	        } 
	        while (cursor.moveToNext());
	    }
	    if (cursor != null) {
	    	cursor.close();
	    }
	    return entries;
	}
	
	public static void saveAll(ArrayList<ContactEntry> contacts)
	{
		SQLiteDatabase db = NativeApp.database;
		db.beginTransaction();
		ContentValues values;
		
		for(ContactEntry entry:contacts)
		{
			values = new ContentValues(); 	
			
			values.put("Id", entry.id);
			values.put("Category", entry.category);
			values.put("Name", entry.name);
			values.put("Address", entry.address);
			values.put("ContactNumber", entry.contactNumber);
			values.put("OtherDetails", entry.otherDetails);
			
			// Upsert by Id: an entry whose Id is not found is inserted, otherwise the stored row
			// is overwritten, so saving the same list twice still leaves one row per Id.
			if(!com.health.utils.CommonUtils.recordExists("HCProvider_Tbl", "Id", Integer.toString(entry.id)))
			{
				db.insert("HCProvider_Tbl", null, values);
			}
			else
			{
				// entry.id is an int, so concatenating it into the where clause gives a plain
				// numeric match such as Id=42.
				db.update("HCProvider_Tbl", values, "Id="+entry.id, null);
			}
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Removes every provider row and returns how many were deleted.
	 */
	public static int deleteAll()
	{
		return NativeApp.database.delete("HCProvider_Tbl",null, null);
	}
}
