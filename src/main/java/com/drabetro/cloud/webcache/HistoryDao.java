/*
 * Opens the history database through HistoryDbHelper, which creates the history table on first
 * use, and reads every row into HistoryEntity values.
 */
package com.drabetro.cloud.webcache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabetro.cloud.entities.HistoryEntity;

import java.util.ArrayList;

/**
 * Reads the viewing history from the app's SQLite database.
 */
public class HistoryDao {

    /**
     * All rows, oldest first.
     */
    public static ArrayList<HistoryEntity> queryHistory(Context context) {
        ArrayList<HistoryEntity> list = new ArrayList<>();
        // A new helper and connection are made for each call and closed in the finally block, so
        // callers hold no open database.
        SQLiteDatabase db = new HistoryDbHelper(context).getReadableDatabase();
        Cursor cursor = db.query(HistoryDbHelper.TABLE, new String[]{"category", "contentid", "menuid", "title", "published", "thumb"},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above, and the constructor takes them
                // in that same order; an empty table gives an empty list.
                list.add(new HistoryEntity(cursor.getString(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    public static class HistoryDbHelper extends SQLiteOpenHelper {
        public static final String TABLE = "history";

        public HistoryDbHelper(Context context) {
            // Version 1 with a fixed file name, so every helper instance opens the same database
            // file.
            super(context, "history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT,"
                    + " contentid INTEGER, menuid INTEGER, title TEXT, published TEXT, thumb TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
