/*
 * Keeps notification messages in Notification_Tbl through the shared NativeApp.database handle.
 * saveAll inserts or updates each message by its id inside one transaction. It first strips ".0"
 * from the id, so an id such as "42.0" is stored and matched as "42". getAll reads the stored rows
 * back, and deleteById removes one row by that stored id.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.MessageItem;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class NotificationDao {

	public static void saveAll(ArrayList<MessageItem> list) {

		SQLiteDatabase sqLiteDatabase = NativeApp.database;
		sqLiteDatabase.beginTransaction();
		for (MessageItem messageItem : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("RowNum", messageItem.rowNum);
			contentValues.put("userId", messageItem.userId);
			contentValues.put("message", messageItem.message);
			contentValues.put("deviceId", messageItem.deviceId);
			contentValues.put("PageCount", messageItem.pageCount);
			// The id must not be null, since replace is called on it. The same stripped form is
			// used for the stored value, the existence check and the update's WHERE argument, so
			// all three agree.
			contentValues.put("id", messageItem.id.replace(".0", ""));
			contentValues.put("date", messageItem.date);
			contentValues.put("unreadMessageCount",
					messageItem.unreadMessageCount);
			contentValues.put("modifieddate",
					CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));

			// An id that already exists is updated in place, so saving the same message twice
			// changes its row instead of adding another.
			if (!CommonUtils.recordExists("Notification_Tbl",
					"id", messageItem.id.replace(".0", ""))) {
				sqLiteDatabase.insert("Notification_Tbl",
						null, contentValues);
			} else {
				sqLiteDatabase.update("Notification_Tbl",
						contentValues, "id=?", new String[] { messageItem.id.replace(".0", "") });
			}
		}
		sqLiteDatabase.setTransactionSuccessful();
		sqLiteDatabase.endTransaction();
	}

	public static int deleteAll() {

		return NativeApp.database.delete("Notification_Tbl", null,
				null);
	}

	public static ArrayList<MessageItem> getAll() {

		ArrayList<MessageItem> list = null;
		Cursor cursor = NativeApp.database
				.rawQuery("Select * from Notification_Tbl", null);
		// Returns null when the table is empty.
		if (cursor != null && cursor.moveToFirst()) {
			list = new ArrayList<MessageItem>();
			do {
				MessageItem messageItem = new MessageItem();

				messageItem.rowNum = cursor.getString(cursor
						.getColumnIndex("RowNum"));
				messageItem.userId = cursor.getString(cursor
						.getColumnIndex("userId"));
				messageItem.message = cursor.getString(cursor
						.getColumnIndex("message"));
				messageItem.deviceId = cursor.getString(cursor
						.getColumnIndex("deviceId"));
				messageItem.pageCount = cursor.getString(cursor
						.getColumnIndex("PageCount"));
				messageItem.date = cursor.getString(cursor
						.getColumnIndex("date"));
				messageItem.unreadMessageCount = cursor.getString(cursor
						.getColumnIndex("unreadMessageCount"));
				messageItem.id = cursor.getString(cursor.getColumnIndex("id"));

				list.add(messageItem);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	public static void deleteById(String id) {

		// The id is bound as a parameter and must be given in the stripped form that saveAll
		// stored.
		NativeApp.database.execSQL("delete from Notification_Tbl where id=?",
				new Object[] { id });
	}
}
