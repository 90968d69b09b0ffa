/*
 * Saves, clears and lists diagnosis names in MedicationType_Tbl through the shared
 * NativeApp.database handle, committing each batch of inserts as one transaction.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DiagnosisCode;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class MedicationTypeDao {

	public static void saveAll(ArrayList<DiagnosisCode> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (DiagnosisCode diagnosisName : list) {
			ContentValues contentValues = new ContentValues();
			// Only the name and a save timestamp are written. Id is left to the table, and the
			// timestamp is never read back here.
			contentValues.put("DignosisName", diagnosisName.diagnosisName);
			contentValues.put("modifieddate", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			sqLiteDatabase.insert("MedicationType_Tbl",
					null, contentValues);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("MedicationType_Tbl", null,
				null);
	}

	public static ArrayList<DiagnosisCode> getAll() {

		ArrayList<DiagnosisCode> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from MedicationType_Tbl",
						null);
		// A query with no rows leaves the result null rather than an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<DiagnosisCode>();
			do {
				DiagnosisCode diagnosisName = new DiagnosisCode();
				diagnosisName.diagnosisName = cursor.getString(cursor.getColumnIndex("DignosisName"));
				// Id is read as text, whatever numeric form the table holds it in.
				diagnosisName.id = cursor.getString(cursor.getColumnIndex("Id"));

				list.add(diagnosisName);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

}
