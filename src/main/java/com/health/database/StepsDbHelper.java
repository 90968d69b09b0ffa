/*
 * Counts steps per calendar day in its own SQLite file, StepsDatabase.sqlite, apart from
 * NativeApp.database. Each day has a row in StepsSummary keyed by a dd/MM/yyyy text date;
 * addTodaySteps reads today's count and writes it back one higher, while the three query methods
 * return recent, earlier or today's rows as SimpleItem pairs of date text and count. Every method
 * opens its own database handle and closes it before returning, and errors inside the database
 * work are printed and swallowed.
 */
package com.health.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.health.model.SimpleItem;
import com.health.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class StepsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "StepsDatabase.sqlite";
    /**
     * Version 1 with an empty onUpgrade: raising this number would open the existing file without
     * changing its schema.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "CREATE TABLE StepsSummary ( "
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "countdate DATE,"
            + "stepscount INTEGER)";

    public StepsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns today's count after the increment, e.g. 41 stored becomes 42, or 1 when today has no
     * row yet. The read and the write use separate handles; if the read fails, rowExists stays
     * false and a fresh row holding 1 is inserted.
     */
    public int addTodaySteps() {
        Calendar cal = Calendar.getInstance();
        String countdate = CommonUtils.formatCurrentTime("dd/MM/yyyy");

        String FE_MAIN_SELCT_QRY = "SELECT stepscount FROM StepsSummary WHERE countdate = '" + countdate + "'";

        boolean rowExists = false;
        int stepscount = 0;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(FE_MAIN_SELCT_QRY, null);

            // If several rows share today's date, the last one read sets stepscount, and the
            // update below, which matches on the date text alone, writes that value plus one into
            // all of them.
            if (cursor.moveToFirst()) {
                do {
                    rowExists = true;
                    stepscount = cursor.getInt(cursor.getColumnIndex("stepscount"));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Increment today's row if it exists, otherwise start it at one step
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("countdate", countdate);

            if (rowExists) {
                stepscount++;
                values.put("stepscount", stepscount);
                db.update("StepsSummary", values, "countdate = '" + countdate + "'", null);
                db.close();
            } else {
                stepscount = 1;
                values.put("stepscount", stepscount);
                db.insert("StepsSummary", null, values);
                db.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stepscount;
    }

    public ArrayList<SimpleItem> getRecentStepSummaries() {
        ArrayList<SimpleItem> stepsList = new ArrayList<SimpleItem>();

        // substr(countdate,7,4), (4,2) and (1,2) pull year, month and day out of dd/MM/yyyy and
        // concatenate them into yyyyMMdd, which sorts chronologically as text; the ten newest days
        // come first.
        String FE_MAIN_SELCT_QRY = "SELECT * FROM StepsSummary Order By substr(countdate,7,4) || substr(countdate,4,2) || substr(countdate,1,2) DESC LIMIT 10 ";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(FE_MAIN_SELCT_QRY, null);

            if (cursor.moveToFirst()) {
                do {
                    SimpleItem item = new SimpleItem();
                    item.text = cursor.getString(cursor.getColumnIndex("countdate"));
                    item.position = cursor.getInt(cursor.getColumnIndex("stepscount"));
                    stepsList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stepsList;
    }

    public ArrayList<SimpleItem> getPastStepSummaries() {
        ArrayList<SimpleItem> stepsList = new ArrayList<SimpleItem>();

        String countdate = CommonUtils.formatCurrentTime("yyyyMMdd");
        // Today's date is formatted as yyyyMMdd to compare against the same rebuilt key, so the
        // strict less-than keeps every earlier day and drops today; no order is applied.
        String FE_MAIN_SELCT_QRY = "SELECT * FROM StepsSummary WHERE substr(countdate,7,4) || substr(countdate,4,2) || substr(countdate,1,2) < '" + countdate + "'";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(FE_MAIN_SELCT_QRY, null);

            if (cursor.moveToFirst()) {
                do {
                    SimpleItem item = new SimpleItem();
                    item.text = cursor.getString(cursor.getColumnIndex("countdate"));
                    item.position = cursor.getInt(cursor.getColumnIndex("stepscount"));
                    stepsList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stepsList;
    }

    public ArrayList<SimpleItem> getTodayStepSummaries() {
        ArrayList<SimpleItem> stepsList = new ArrayList<SimpleItem>();

        String countdate = CommonUtils.formatCurrentTime("dd/MM/yyyy");
        // Exact text match on today's dd/MM/yyyy string, the same key addTodaySteps writes.
        String FE_MAIN_SELCT_QRY = "SELECT * FROM StepsSummary WHERE countdate = '" + countdate + "'";

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(FE_MAIN_SELCT_QRY, null);

            if (cursor.moveToFirst()) {
                do {
                    SimpleItem item = new SimpleItem();
                    item.text = cursor.getString(cursor.getColumnIndex("countdate"));
                    item.position = cursor.getInt(cursor.getColumnIndex("stepscount"));
                    stepsList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stepsList;
    }
}
