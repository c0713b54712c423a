package com.cysaria.thebesthealthyhabits.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store of posts; categories and images are kept as JSON text.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_POSTS = "posts";

    public DBHelper(Context context) {
        // Raising this version calls onUpgrade, which leaves the table as it is.
        super(context, "posts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the post's API id; archived starts at 0, so every new row is not liked.
        db.execSQL("CREATE TABLE " + TABLE_POSTS + " (id INTEGER PRIMARY KEY, url TEXT, title TEXT, content TEXT, "
                + "date TEXT, thumbnail TEXT, categories TEXT, thumbnail_images TEXT, archived INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
