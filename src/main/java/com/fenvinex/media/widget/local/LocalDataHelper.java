package com.fenvinex.media.widget.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of search keyword history. Each history table holds one keyword per row in
 * insertion order; init must run before any other call.
 */
public class LocalDataHelper {

    private static final String DB_NAME = "local_data.db";
    private static final int DB_VERSION = 1;
    private static final String HISTORY_TABLE = "community_history_table";
    private static final String COLUMN_CONTENT = "content";

    private static LocalDataHelper instance;

    private SQLiteOpenHelper mHelper;

    public static synchronized LocalDataHelper getInstance() {
        if (instance == null) {
            instance = new LocalDataHelper();
        }
        return instance;
    }

    /**
     * Opens the database on the application context. Later calls keep the helper already open.
     */
    public void init(Context context) {
        if (mHelper != null) {
            return;
        }
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + HISTORY_TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CONTENT + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Row values for a keyword, to pass to insertHistory.
     */
    public ContentValues getSearchContentValue(String content) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTENT, content);
        return values;
    }

    public void insertHistory(ContentValues values, String table) {
        mHelper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Keywords of the table, oldest first, so index 0 is the entry to drop when capping.
     */
    public List<String> getHistoryList(String table) {
        List<String> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(table, new String[]{COLUMN_CONTENT},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes every row holding this keyword.
     */
    public void deleteSingle(String table, String content) {
        mHelper.getWritableDatabase().delete(table, COLUMN_CONTENT + " = ?", new String[]{content});
    }

    public void deleteAll(String table) {
        mHelper.getWritableDatabase().delete(table, null, null);
    }
}
