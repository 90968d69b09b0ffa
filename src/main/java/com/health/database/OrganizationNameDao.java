/*
 * Saves, clears and lists organization entries in OrganizationName_Tbl through the shared
 * NativeApp.database handle, mapping each row to a DoctorAddress with its id, name and time slot.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DoctorAddress;

import java.util.ArrayList;

public class OrganizationNameDao {

	public static void saveAll(ArrayList<DoctorAddress> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();

		for (DoctorAddress organizationName : list) {
			ContentValues contentValues = new ContentValues();
			// Unlike the name tables, the caller's Id is written explicitly. Each row is a plain
			// insert, so a failed insert returns -1 and is skipped without stopping the batch.
			contentValues.put("Id", organizationName.id);
			contentValues.put("OrganizationName",
					organizationName.organizationName);
			contentValues.put("TimeSlot", organizationName.timeSlot);

			sqLiteDatabase.insert(
					"OrganizationName_Tbl", null, contentValues);
		}

		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}

	public static int deleteAll() {

		return NativeApp.database.delete(
				"OrganizationName_Tbl", null, null);
	}

	public static ArrayList<DoctorAddress> getAll() {

		ArrayList<DoctorAddress> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery("Select * from OrganizationName_Tbl", null);
		// getAll returns null rather than an empty list when there are no rows.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<DoctorAddress>();
			do {
				DoctorAddress organizationName = new DoctorAddress();
				// Id and TimeSlot are read with getInt, matching how they were saved, while the
				// name is read as text.
				organizationName.id = cursor.getInt(cursor.getColumnIndex("Id"));
				organizationName.organizationName = cursor.getString(cursor.getColumnIndex("OrganizationName"));
				organizationName.timeSlot = cursor.getInt(cursor.getColumnIndex("TimeSlot"));

				list.add(organizationName);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

}
