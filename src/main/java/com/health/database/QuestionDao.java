/*
 * Writes survey questions into Questions_Tbl through the shared NativeApp.database handle,
 * inserting new ids and updating existing ones inside one transaction. It can also clear the
 * table; nothing here reads the questions back.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.SurveyQuestion;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class QuestionDao {

	public static void saveAll(ArrayList<SurveyQuestion> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (SurveyQuestion question : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("Id", question.id);
			contentValues.put("Question", question.question);
			contentValues.put("ControlType", question.controlType);
			contentValues.put("Sequence", question.sequence);
			contentValues.put("DropDownInfo", question.dropDownInfo);
			contentValues.put("IsNumeric", question.isNumeric);

			// The int id is turned into text for the existence check. The update's WHERE clause is
			// built from the same int, so both refer to the same row.
			if (!CommonUtils.recordExists(
					"Questions_Tbl", "Id",
					Integer.toString(question.id))) {
				sqLiteDatabase.insert("Questions_Tbl", null,
						contentValues);
			} else {
				sqLiteDatabase.update("Questions_Tbl",
						contentValues, "Id=" + question.id, null);
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("Questions_Tbl", null,
				null);
	}

}
