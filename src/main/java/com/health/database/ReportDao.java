/*
 * Stores test reports in Report_Tbl through the shared NativeApp.database handle and reads them
 * back by test date or by id. Both save methods insert or update each report by its id inside one
 * transaction, storing the test date reformatted from an ISO-style timestamp to
 * day/month-name/year text. saveAll also hands each report's template parameter values to
 * LabReportDao, while saveAllTrimmedIds strips ".0" from ids and skips those values. Readers
 * compare against the stored text, so a lookup key must use the same form that the save produced.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.TestInformation;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class ReportDao {

	public static void saveAll(ArrayList<TestInformation> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (TestInformation information : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("RowNum", information.rowNum);
			contentValues.put("id", information.id);
			contentValues.put("templateName", information.templateName);
			contentValues.put("HospitalName", information.hospitalName);
			contentValues.put("customerCode", information.customerCode);
			contentValues.put("templateId", information.templateId);
			// The incoming pattern yyyy-MM-dd'T'HH:mm:ss becomes dd/MMM/yyyy, dropping the time.
			// Every report from the same day therefore stores the same testDate string, and
			// getByTestDate must be passed that form.
			contentValues.put(
					"testDate",
					CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss",
							"dd/MMM/yyyy", information.testDate));
			contentValues.put("DocId", information.docId);
			contentValues.put("doctorName", information.doctorName);
			contentValues.put("TotalRecords", information.totalRecords);
			contentValues.put("PendingStatus", information.pendingStatus);
			contentValues.put("orgId", information.orgId);
			contentValues.put("ImageDocument", information.imageDocument);
			contentValues.put("PageCount", information.pageCount);
			contentValues.put("HeaderImg", information.headerImg);
			contentValues.put("TemplateDescription",
					information.templateDescription);

			// The id is used as given, with no ".0" stripping, so it must already match the stored
			// form for an existing row to be updated.
			if (!CommonUtils.recordExists("Report_Tbl", "id",
					information.id)) {
				sqLiteDatabase
						.insert("Report_Tbl", null, contentValues);
			} else {
				sqLiteDatabase.update("Report_Tbl",
						contentValues, "id=?", new String[] { information.id });
			}

			// Runs for every report, new or updated, while this method's transaction is still
			// open, with the report id linking the values to it.
			LabReportDao.saveForId(
					information.templateParameterValues, information.id);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}

	public static void saveAllTrimmedIds(ArrayList<TestInformation> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (TestInformation information : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("RowNum", information.rowNum);
			// Here the id loses any ".0", so "17.0" becomes "17". The stripped form is used for
			// the stored value, the check and the WHERE argument alike, and this method saves no
			// parameter values.
			contentValues.put("id", information.id.replace(".0", ""));
			contentValues.put("templateName", information.templateName);
			contentValues.put("HospitalName", information.hospitalName);
			contentValues.put("customerCode", information.customerCode);
			contentValues.put("templateId", information.templateId);
			contentValues.put(
					"testDate",
					CommonUtils.reformatDate("yyyy-MM-dd'T'HH:mm:ss",
							"dd/MMM/yyyy", information.testDate));
			contentValues.put("DocId", information.docId);
			contentValues.put("doctorName", information.doctorName);
			contentValues.put("TotalRecords", information.totalRecords);
			contentValues.put("PendingStatus", information.pendingStatus);
			contentValues.put("orgId", information.orgId);
			contentValues.put("ImageDocument", information.imageDocument);
			contentValues.put("PageCount", information.pageCount);
			contentValues.put("HeaderImg", information.headerImg);
			contentValues.put("TemplateDescription",
					information.templateDescription);

			if (!CommonUtils.recordExists("Report_Tbl", "id",
					information.id.replace(".0", ""))) {
				sqLiteDatabase
						.insert("Report_Tbl", null, contentValues);
			} else {
				sqLiteDatabase.update("Report_Tbl",
						contentValues, "id=?", new String[] { information.id.replace(".0", "") });
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();

	}

	/**
	 * Deletes every row of Report_Tbl and returns how many were removed; no other table is touched
	 * here.
	 */
	public static int deleteAll() {

		return NativeApp.database.delete("Report_Tbl", null,
				null);
	}

	public static ArrayList<TestInformation> getByTestDate(String testDate) {

		ArrayList<TestInformation> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select * from Report_Tbl where testDate = ? Order By id DESC",
						new String[] { testDate });
		// Returns null, not an empty list, when no report has that date.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<TestInformation>();
			do {
				TestInformation information = new TestInformation();
				information.rowNum = cursor.getString(cursor
						.getColumnIndex("RowNum"));
				information.templateName = cursor.getString(cursor
						.getColumnIndex("templateName"));
				information.hospitalName = cursor.getString(cursor
						.getColumnIndex("HospitalName"));
				information.customerCode = cursor.getString(cursor
						.getColumnIndex("customerCode"));
				information.templateId = cursor.getString(cursor
						.getColumnIndex("templateId"));
				information.testDate = cursor.getString(cursor
						.getColumnIndex("testDate"));
				information.docId = cursor.getString(cursor
						.getColumnIndex("DocId"));
				information.id = cursor.getString(cursor.getColumnIndex("id"));
				information.doctorName = cursor.getString(cursor
						.getColumnIndex("doctorName"));
				information.totalRecords = cursor.getString(cursor
						.getColumnIndex("TotalRecords"));
				information.pendingStatus = cursor.getString(cursor
						.getColumnIndex("PendingStatus"));
				information.orgId = cursor.getString(cursor
						.getColumnIndex("orgId"));
				information.imageDocument = cursor.getString(cursor
						.getColumnIndex("ImageDocument"));
				information.pageCount = cursor.getString(cursor
						.getColumnIndex("PageCount"));
				information.headerImg = cursor.getString(cursor
						.getColumnIndex("HeaderImg"));
				information.templateDescription = cursor.getString(cursor
						.getColumnIndex("TemplateDescription"));

				list.add(information);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	public static String getDescriptionById(String id) {

		String description = null;
		Cursor cursor = NativeApp.database
				.rawQuery(
						"Select TemplateDescription from Report_Tbl where id = ? Order By id DESC",
						new String[] { id });
		// Every matching row is visited, and each one overwrites the last, so the result is the
		// final row's description. It stays null when no row matches or the column is null.
		if (cursor != null && cursor.moveToFirst()) {

			do {

				description = cursor.getString(cursor
						.getColumnIndex("TemplateDescription"));

			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return description;
	}

}
