/*
 * Saves, clears and lists medication names in MedicationName_Tbl through the shared
 * NativeApp.database handle, committing each batch of inserts as one transaction.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.Medication;

import java.util.ArrayList;

public class MedicationNameDao {

	public static void saveAll(ArrayList<Medication> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (Medication medicationName : list) {
			ContentValues contentValues = new ContentValues();
			// Only the name is written, so the Id column is left for the table to fill.
			contentValues.put("MedicationName", medicationName.medicationName);
			sqLiteDatabase.insert("MedicationName_Tbl",
					null, contentValues);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("MedicationName_Tbl", null,
				null);
	}

	public static ArrayList<Medication> getAll() {

		ArrayList<Medication> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from MedicationName_Tbl",
						null);
		// getAll returns null, not an empty list, when the table has no rows.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<Medication>();
			do {
				Medication medicationName = new Medication();
				// Id is read as text, even if the column stores a number.
				medicationName.id = cursor.getString(cursor.getColumnIndex("Id"));
				medicationName.medicationName = cursor.getString(cursor.getColumnIndex("MedicationName"));

				list.add(medicationName);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

}
