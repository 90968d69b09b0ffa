/*
 * Stores and reads diagnosis records in Medication_Tbl through the shared NativeApp.database
 * handle, which must be open before any call. saveAll writes a batch inside one transaction and
 * deleteAll clears the table. The three readers map the same seven columns back into
 * DiagnosisRecord objects and differ only in how they filter on the status column. getActive and
 * getPast split the rows between them, and each reader returns null rather than an empty list when
 * nothing matches.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DiagnosisRecord;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class MedicationDao {

	public static void saveAll(ArrayList<DiagnosisRecord> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		// The transaction makes the whole batch one commit instead of one per row. It commits only
		// because setTransactionSuccessful runs before endTransaction.
		sqLiteDatabase.beginTransaction();
		for (DiagnosisRecord diagnosisRecord : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("RowNum", diagnosisRecord.rowNum);
			contentValues.put("id", diagnosisRecord.recordId);
			// Column names such as medicalCondtion and DignosisStatus must match the table
			// exactly, and the readers use the same spellings.
			contentValues.put("medicalCondtion",
					diagnosisRecord.medicalCondition);
			contentValues.put("acuteChronicType", diagnosisRecord.conditionType);
			contentValues.put("PageCount", diagnosisRecord.pageCount);
			contentValues.put("aboutMe", diagnosisRecord.aboutMe);
			contentValues
					.put("DignosisStatus", diagnosisRecord.diagnosisStatus);
			// The save time is stored with each row, but no reader here loads it back.
			contentValues.put("modifieddate",
					CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			// insert reports a failed row only by returning -1, so such a row is skipped without
			// stopping the batch.
			sqLiteDatabase.insert("Medication_Tbl",
					null, contentValues);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("Medication_Tbl", null,
				null);
	}

	public static ArrayList<DiagnosisRecord> getAll() {

		// Stays null when the query yields no rows, so callers must check for null before
		// iterating.
		ArrayList<DiagnosisRecord> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from Medication_Tbl",
						null);
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<DiagnosisRecord>();
			do {
				DiagnosisRecord diagnosisRecord = new DiagnosisRecord();

				// getString returns each column as text whatever its stored type, so numeric
				// values such as RowNum and PageCount arrive as strings.
				diagnosisRecord.rowNum = cursor.getString(cursor
						.getColumnIndex("RowNum"));
				diagnosisRecord.recordId = cursor.getString(cursor
						.getColumnIndex("id"));
				diagnosisRecord.medicalCondition = cursor.getString(cursor
						.getColumnIndex("medicalCondtion"));
				diagnosisRecord.conditionType = cursor.getString(cursor
						.getColumnIndex("acuteChronicType"));
				diagnosisRecord.pageCount = cursor.getString(cursor
						.getColumnIndex("PageCount"));
				diagnosisRecord.aboutMe = cursor.getString(cursor
						.getColumnIndex("aboutMe"));
				diagnosisRecord.diagnosisStatus = cursor.getString(cursor
						.getColumnIndex("DignosisStatus"));

				list.add(diagnosisRecord);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}
	
	public static ArrayList<DiagnosisRecord> getActive() {

		ArrayList<DiagnosisRecord> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from Medication_Tbl WHERE ifnull(DignosisStatus,'') != 'Past'",
						null);
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<DiagnosisRecord>();
			do {
				DiagnosisRecord diagnosisRecord = new DiagnosisRecord();

				diagnosisRecord.rowNum = cursor.getString(cursor
						.getColumnIndex("RowNum"));
				diagnosisRecord.recordId = cursor.getString(cursor
						.getColumnIndex("id"));
				diagnosisRecord.medicalCondition = cursor.getString(cursor
						.getColumnIndex("medicalCondtion"));
				diagnosisRecord.conditionType = cursor.getString(cursor
						.getColumnIndex("acuteChronicType"));
				diagnosisRecord.pageCount = cursor.getString(cursor
						.getColumnIndex("PageCount"));
				diagnosisRecord.aboutMe = cursor.getString(cursor
						.getColumnIndex("aboutMe"));
				diagnosisRecord.diagnosisStatus = cursor.getString(cursor
						.getColumnIndex("DignosisStatus"));

				list.add(diagnosisRecord);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	public static ArrayList<DiagnosisRecord> getPast() {

		ArrayList<DiagnosisRecord> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from Medication_Tbl WHERE DignosisStatus = 'Past'",
						null);
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<DiagnosisRecord>();
			do {
				DiagnosisRecord diagnosisRecord = new DiagnosisRecord();

				diagnosisRecord.rowNum = cursor.getString(cursor
						.getColumnIndex("RowNum"));
				diagnosisRecord.recordId = cursor.getString(cursor
						.getColumnIndex("id"));
				diagnosisRecord.medicalCondition = cursor.getString(cursor
						.getColumnIndex("medicalCondtion"));
				diagnosisRecord.conditionType = cursor.getString(cursor
						.getColumnIndex("acuteChronicType"));
				diagnosisRecord.pageCount = cursor.getString(cursor
						.getColumnIndex("PageCount"));
				diagnosisRecord.aboutMe = cursor.getString(cursor
						.getColumnIndex("aboutMe"));
				diagnosisRecord.diagnosisStatus = cursor.getString(cursor
						.getColumnIndex("DignosisStatus"));

				list.add(diagnosisRecord);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}
}
