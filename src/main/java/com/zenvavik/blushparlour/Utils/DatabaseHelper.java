/*
 * Opens the notification store at schema version 1 with an auto-numbered ID column. getAllData and
 * deleteAllData both work on the single notification table.
 */
package com.zenvavik.blushparlour.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push messages kept on the phone, as TITLE/DESCRIPTION rows in their own Notification.db file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String ID = "ID";
    public static final String TITLE = "TITLE";
    public static final String DESCRIPTION = "DESCRIPTION";

    private static final String DATABASE_NAME = "Notification.db";
    public static final String TABLE_NAME = "notification";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TITLE + " TEXT, " + DESCRIPTION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so every stored message is lost whenever the version number
        // rises.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public Cursor getAllData() {
        // The caller must close the returned cursor. AUTOINCREMENT ids only grow, so ID DESC puts
        // the most recently inserted message first.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + ID + " DESC", null);
    }

    public void deleteAllData() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
