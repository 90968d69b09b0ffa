/*
 * Keeps emergency contacts in EmergencyContact_Tbl on the shared NativeApp.database connection as
 * FamilyMember objects. saveEmergencyContacts bulk-inserts a list with the contacts' ids and a
 * modification stamp. addEmergencyContact inserts one contact without an id or stamp. Contacts can
 * be removed all at once or by id.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.utils.CommonUtils;
import com.health.model.FamilyMember;

import java.util.ArrayList;

public class EmergencyContactDao {

    /**
     * Returns null when there are no contacts. Column names in this table are lower case, so
     * lookups must use that exact spelling.
     */
    public static ArrayList<FamilyMember> getAllEmergencyContacts() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<FamilyMember> lstAllEmergencyContacts = null;

        String query = "Select * from EmergencyContact_Tbl";
        Cursor cursor = mDatabase.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            lstAllEmergencyContacts = new ArrayList<>();
            do {
                FamilyMember contact = new FamilyMember();
                contact.id = cursor.getString(cursor.getColumnIndex("id"));
                contact.relation = cursor.getString(cursor.getColumnIndex("relation"));
                contact.firstName = cursor.getString(cursor.getColumnIndex("firstName"));
                contact.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                lstAllEmergencyContacts.add(contact);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return lstAllEmergencyContacts;
    }

    /**
     * Inserts each contact with the caller's id and a timestamp in yyyy-MM-dd HH:mm:ss form, all
     * in one transaction. No existence check is made, so repeated saves add rows.
     */
    public static void saveEmergencyContacts(ArrayList<FamilyMember> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (FamilyMember objEmergencyContact : result) {
            ContentValues values = new ContentValues();
            values.put("id", objEmergencyContact.id);
            values.put("relation", objEmergencyContact.relation);
            values.put("firstName", objEmergencyContact.firstName);
            values.put("mobile", objEmergencyContact.mobile);
            values.put("modifieddate", CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
            database.insert("EmergencyContact_Tbl", null, values);
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Writes only relation, first name and mobile. id and modifieddate are not set and take
     * whatever the table supplies, so deleteEmergencyContactById can reach such a contact only
     * through that supplied id.
     */
    public static void addEmergencyContact(String firstName, String relation, String mobile) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("relation", relation);
        values.put("firstName", firstName);
        values.put("mobile", mobile);
        database.insert("EmergencyContact_Tbl", null, values);

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllEmergencyContacts() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("EmergencyContact_Tbl", null, null);
    }

    /**
     * The id is bound as text. A null id becomes "null" through String.valueOf and does not match
     * a contact stored with a NULL id.
     */
    public static void deleteEmergencyContactById(String contactId) {
        SQLiteDatabase mDatabase = NativeApp.database;
        mDatabase.execSQL("delete from EmergencyContact_Tbl where id=?",
                new Object[]{String.valueOf(contactId)});
    }
}
