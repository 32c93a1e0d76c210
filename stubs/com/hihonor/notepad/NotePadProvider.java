package com.hihonor.notepad;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's notepad app's note provider (authority com.hihonor.provider.NotePad.backup,
 * table super_notes), which the app saves conversations into. It keeps every inserted row, in
 * order, and answers queries of the table with them (the columns asked for, else all the first
 * row has). The start installs it as the system app com.hihonor.notepad.
 */
public class NotePadProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hihonor.provider.NotePad.backup";

    private final List<ContentValues> notes = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!"super_notes".equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown table " + uri);
        }
        notes.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, notes.size());
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection;
        if (columns == null) {
            columns = notes.isEmpty() ? new String[0] : notes.get(0).keySet().toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues note : notes) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = note.get(columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/super_notes";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
