/*
 * Serves calendar data from an in-memory SQLite database. The first path segment of each URI picks
 * the table, and query, insert, delete and update each pass straight to the same call on that
 * table. onCreate makes the calendars, events and reminders tables with the calendar contract's
 * column names.
 */
package com.fenvinex.media.ui.live;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The device's calendar for the tests: calendars, events and reminders in an in-memory database,
 * under the calendar provider's authority. Deleting an event deletes its reminders.
 */
public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so each provider instance starts empty and
        // nothing outlives it.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, calendar_displayName TEXT,"
                + " account_name TEXT, account_type TEXT, ownerAccount TEXT, visible INTEGER, sync_events INTEGER,"
                + " calendar_access_level INTEGER, calendar_timezone TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
                + " method INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting into calendars needs CALLER_IS_SYNCADAPTER as a query parameter; any value
        // passes, and only its absence throws.
        if (table(uri).equals("calendars") && uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER) == null) {
            throw new IllegalArgumentException("only a sync adapter makes calendars");
        }
        // The query is stripped before the new row id is appended, so
        // …/calendars?caller_is_syncadapter=true gives …/calendars/1 for the first row; a failed
        // insert appends -1.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = db.delete(table(uri), selection, selectionArgs);
        // Runs after every delete on any table, removing all reminders whose event no longer
        // exists.
        db.execSQL("DELETE FROM reminders WHERE event_id NOT IN (SELECT _id FROM events)");
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
