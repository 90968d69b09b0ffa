/*
 * Stores the user's profile in PersonalProfile_Tbl through the shared NativeApp.database handle.
 * saveAll inserts each profile inside one transaction along with a save timestamp, and getAll maps
 * every row back into PersonalProfile objects. Three update methods each overwrite a single
 * column. Those updates carry no WHERE clause, so the table is treated as holding one profile:
 * each update changes every row it contains.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.health.NativeApp;
import com.health.model.PersonalProfile;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class PersonalProfileDao {

	public static void saveAll(ArrayList<PersonalProfile> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (PersonalProfile personalProfile : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("firstName", personalProfile.firstName);
			contentValues.put("lastName", personalProfile.lastName);
			contentValues.put("mobile", personalProfile.mobile);
			contentValues.put("postalAddress", personalProfile.postalAddress);
			// Several fields go to columns with different names: dob to dOB, genderLabel to gender
			// and remarks to followUp. getAll reverses the same mapping, so a change on one side
			// must be made on the other.
			contentValues.put("dOB", personalProfile.dob);
			contentValues.put("bloodGroup", personalProfile.bloodGroup);
			contentValues.put("insuranceName", personalProfile.insuranceName);
			contentValues.put("policyId", personalProfile.policyId);
			contentValues.put("aboutMe", personalProfile.aboutMe);
			contentValues.put("FileName", personalProfile.fileName);
			contentValues.put("UserId", personalProfile.userId);
			contentValues.put("EmailId", personalProfile.emailId);
			contentValues.put("gender", personalProfile.genderLabel);
			contentValues.put("Age", personalProfile.age);
			contentValues.put("followUp", personalProfile.remarks);
			contentValues.put("modifieddate",
					CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
			
			// Each profile is inserted with no existence check, unlike the insert-or-update used
			// for the notification and report tables.
			sqLiteDatabase.insert("PersonalProfile_Tbl", null,
					contentValues);
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("PersonalProfile_Tbl", null,
				null);
	}

	public static ArrayList<PersonalProfile> getAll() {

		ArrayList<PersonalProfile> list = null;
		Cursor cursor = NativeApp.database.rawQuery(
				"Select * from PersonalProfile_Tbl", null);
		// Returns null rather than an empty list when the table has no rows.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<PersonalProfile>();
			do {
				PersonalProfile personalProfile = new PersonalProfile();

				personalProfile.firstName = cursor.getString(cursor
						.getColumnIndex("firstName"));
				personalProfile.lastName = cursor.getString(cursor
						.getColumnIndex("lastName"));
				personalProfile.mobile = cursor.getString(cursor
						.getColumnIndex("mobile"));
				personalProfile.postalAddress = cursor.getString(cursor
						.getColumnIndex("postalAddress"));
				personalProfile.dob = cursor.getString(cursor
						.getColumnIndex("dOB"));
				personalProfile.bloodGroup = cursor.getString(cursor
						.getColumnIndex("bloodGroup"));
				personalProfile.insuranceName = cursor.getString(cursor
						.getColumnIndex("insuranceName"));
				personalProfile.policyId = cursor.getString(cursor
						.getColumnIndex("policyId"));
				personalProfile.aboutMe = cursor.getString(cursor
						.getColumnIndex("aboutMe"));
				personalProfile.fileName = cursor.getString(cursor
						.getColumnIndex("FileName"));
				personalProfile.userId = cursor.getString(cursor
						.getColumnIndex("UserId"));
				personalProfile.emailId = cursor.getString(cursor
						.getColumnIndex("EmailId"));
				personalProfile.genderLabel = cursor.getString(cursor
						.getColumnIndex("gender"));
				// Age is read as text, whatever type the column holds.
				personalProfile.age = cursor.getString(cursor
						.getColumnIndex("Age"));
				personalProfile.remarks = cursor.getString(cursor
						.getColumnIndex("followUp"));

				list.add(personalProfile);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	public static void updateFollowUp(String followUp) {

		// With no WHERE clause, this sets followUp on every row. The value is bound as a parameter
		// rather than spliced into the SQL.
		String query = "update PersonalProfile_Tbl set followUp=?";
		// Only the SQL text is logged, never the bound value.
		Log.i("query", query);
		NativeApp.database.execSQL(query, new Object[] { followUp });
	}
	
	public static void updateAboutMe(String aboutMe) {

		// Changes aboutMe on every row of the table, the same way as updateFollowUp.
		String query = "update PersonalProfile_Tbl set aboutMe=?";
		Log.i("query", query);
		NativeApp.database.execSQL(query, new Object[] { aboutMe });
	}

	public static void updateFileName(String fileName) {

		// Changes FileName on every row. The name is bound, so quotes in it need no escaping.
		String query = "update PersonalProfile_Tbl set FileName=?";
		Log.i("query", query);
		NativeApp.database.execSQL(query, new Object[] { fileName });

	}
}
