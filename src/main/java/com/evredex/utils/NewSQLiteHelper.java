/*
 * Opens the search history database and creates its single table the first time it is opened;
 * callers get databases through the inherited SQLiteOpenHelper methods.
 */
package com.evredex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history: table records(id, name); the newest word has the largest id.
 */
public class NewSQLiteHelper extends SQLiteOpenHelper {
    private static final String NAME = "search_history.db";
    private static final int VERSION = 1;

    public NewSQLiteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // autoincrement keeps ids rising even after rows are deleted, which the
        // newest-has-largest-id order relies on.
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
