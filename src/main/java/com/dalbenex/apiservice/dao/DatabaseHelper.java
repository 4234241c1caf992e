/*
 * Owns the app's SQLite database file at schema version 13 and creates its two tables, history and
 * app_item_settings. The constructor opens and closes a writable connection at once, so the file
 * and tables exist as soon as a helper is built; onUpgrade and onDowngrade leave existing tables
 * untouched.
 */
package com.dalbenex.apiservice.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "eyecareplus.db", null, 13);
        getWritableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS history (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, id TEXT, path TEXT, result TEXT, points INTEGER DEFAULT 0, level INTEGER DEFAULT 0, hpoints TEXT, time INTEGER, duration INTEGER DEFAULT 1 )");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS app_item_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, value TEXT )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws when the stored version is
     * higher.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
