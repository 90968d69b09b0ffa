/*
 * Stores document metadata in Document_Tbl on the shared NativeApp.database connection and returns
 * it as DocumentRecord objects. getAllDocuments reads thirteen columns per row, newest
 * DocumentDate first, and returns null when the table is empty. saveDocuments upserts by the
 * numeric Id in one transaction, so the same list can be saved again without duplicating rows.
 * deleteAllDocuments clears the table.
 */
package com.health.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.health.NativeApp;
import com.health.model.DocumentRecord;
import com.health.utils.CommonUtils;

import java.util.ArrayList;

public class DocumentDao {

    public static ArrayList<DocumentRecord> getAllDocuments() {
        SQLiteDatabase mDatabase = NativeApp.database;
        ArrayList<DocumentRecord> lstAllDocuments = null;

        // datetime() parses DocumentDate, so rows are ordered by time rather than by text. A value
        // it cannot parse gives NULL, and those rows sort after every dated row in descending
        // order.
        String query = "Select * from Document_Tbl Order By datetime(DocumentDate) DESC";

        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor != null && cursor.moveToFirst()) {
            lstAllDocuments = new ArrayList<>();
            do {
                DocumentRecord objDocument = new DocumentRecord();
                objDocument.id = cursor.getInt(cursor.getColumnIndex("Id"));
                objDocument.customerId = cursor.getInt(cursor.getColumnIndex("CustomerId"));
                objDocument.customerCode = cursor.getString(cursor.getColumnIndex("CustomerCode"));
                objDocument.customerName = cursor.getString(cursor.getColumnIndex("CustomerName"));
                objDocument.category = cursor.getString(cursor.getColumnIndex("Category"));
                objDocument.examinationId = cursor.getInt(cursor.getColumnIndex("ExaminationId"));
                objDocument.roundId = cursor.getInt(cursor.getColumnIndex("RoundId"));
                objDocument.categoryId = cursor.getInt(cursor.getColumnIndex("CategoryId"));
                objDocument.documentDate = cursor.getString(cursor.getColumnIndex("DocumentDate"));
                objDocument.filePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                objDocument.documentName = cursor.getString(cursor.getColumnIndex("DocumentName"));
                objDocument.description = cursor.getString(cursor.getColumnIndex("Description"));
                objDocument.awsPath = cursor.getString(cursor.getColumnIndex("AwsPath"));
                lstAllDocuments.add(objDocument);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return lstAllDocuments;
    }

    /**
     * Writes every field of each record, Id included, within one transaction so the whole batch
     * commits together.
     */
    public static void saveDocuments(ArrayList<DocumentRecord> result) {
        SQLiteDatabase database = NativeApp.database;
        database.beginTransaction();

        for (DocumentRecord objDocument : result) {
            ContentValues values = new ContentValues();
            values.put("Id", Integer.valueOf(objDocument.id));
            values.put("CustomerId", Integer.valueOf(objDocument.customerId));
            values.put("CustomerCode", objDocument.customerCode);
            values.put("CustomerName", objDocument.customerName);
            values.put("Category", objDocument.category);
            values.put("ExaminationId", Integer.valueOf(objDocument.examinationId));
            values.put("RoundId", Integer.valueOf(objDocument.roundId));
            values.put("CategoryId", Integer.valueOf(objDocument.categoryId));
            values.put("DocumentDate", objDocument.documentDate);
            values.put("FilePath", objDocument.filePath);
            values.put("DocumentName", objDocument.documentName);
            values.put("Description", objDocument.description);
            values.put("AwsPath", objDocument.awsPath);

            // The int id is turned into text for CommonUtils.recordExists. When that reports no
            // match, the row is inserted; otherwise it is updated in place. The update joins the
            // int straight into its WHERE clause instead of binding it, so id 42 gives "Id=42".
            if (!CommonUtils.recordExists("Document_Tbl", "Id", Integer.toString(objDocument.id))) {
                database.insert("Document_Tbl", null, values);
            } else {
                database.update("Document_Tbl", values, "Id=" + objDocument.id, null);
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public static int deleteAllDocuments() {
        SQLiteDatabase mDatabase = NativeApp.database;
        return mDatabase.delete("Document_Tbl", null, null);
    }
}
