/*
 * Room-style implementation of ConfigDao over the RemoteConfigs table. Writes (insertAll, clear)
 * open the writable database, sync invalidation triggers, and run inside a transaction that only
 * commits once marked successful. Reads (findByKey, getAll) acquire a pooled RoomSQLiteQuery, map
 * cursor columns into ConfigItem objects, and close the cursor and release the query in finally.
 * The insert and delete statements come from the two adapters built in the constructor.
 */
package remoteconfig;

import android.database.Cursor;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class ConfigDaoImpl implements ConfigDao {
    public final ClearConfigsStatement deleteAdapter;
    public final RoomDatabase database;
    public final ConfigItemInsertionAdapter insertAdapter;

    public ConfigDaoImpl(RoomDatabase appDatabase) {
        this.database = appDatabase;
        new AtomicBoolean(false);
        this.insertAdapter = new ConfigItemInsertionAdapter(appDatabase);
        new AtomicBoolean(false);
        this.deleteAdapter = new ClearConfigsStatement(appDatabase);
    }

    @Override // remoteconfig.ConfigDao
    public final void insertAll(List<ConfigItem> items) {
        RoomDatabase appDatabase = this.database;
        // Fails if called inside a coroutine transaction. assertNotMainThread throws on the main
        // thread unless the database allows main-thread queries.
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.assertNotMainThread();
        appDatabase.assertNotMainThread();
        SupportSQLiteDatabase db = appDatabase.getOpenHelper().getWritableDatabase();
        // Syncing triggers before the write lets the invalidation tracker notice the changed table
        // and notify observers.
        appDatabase.getInvalidationTracker().syncTriggers$room_runtime_release(db);
        // Non-exclusive transaction when write-ahead logging is on
        if (db.isWriteAheadLoggingEnabled()) {
            // Under write-ahead logging a non-exclusive transaction lets readers continue while
            // the insert runs.
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
        try {
            // The adapter uses INSERT OR REPLACE, so a row that clashes on a unique key is
            // replaced rather than failing the batch.
            this.insertAdapter.insert(items);
            // Without this mark, endTransaction rolls back. An exception from insert skips it, so
            // a partial batch is never committed.
            appDatabase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    @Override // remoteconfig.ConfigDao
    public final ConfigItem findByKey(String configKey) {
        // The 1 is the number of bind arguments. The pooled query is returned by release in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs WHERE configKey = ?", 1);
        query.bindString(1, configKey);
        RoomDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        // No copied cursor and no cancellation signal: the cursor reads straight from the
        // database.
        Cursor cursor = DBUtil.query(appDatabase, query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column,
            // before any row is read.
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configKey");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configValue");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            ConfigItem configItem = null;
            // Only the first matching row is used, and a key with no row returns null.
            if (cursor.moveToFirst()) {
                ConfigItem found = new ConfigItem();
                // SQL NULL columns become null fields instead of causing getString to be called on
                // them.
                found.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                found.setValue(cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex));
                found.setGroupName(cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex));
                configItem = found;
            }
            return configItem;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // remoteconfig.ConfigDao
    public final ArrayList<ConfigItem> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RemoteConfigs", 0);
        RoomDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(appDatabase, query, false, null);
        try {
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configKey");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configValue");
            int groupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            // The capacity comes from the row count. An empty table returns an empty list, never
            // null.
            ArrayList<ConfigItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ConfigItem configItem = new ConfigItem();
                configItem.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                configItem.setValue(cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex));
                configItem.setGroupName(cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex));
                items.add(configItem);
            }
            return items;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // remoteconfig.ConfigDao
    public final void clear() {
        RoomDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSqlStatement = this.deleteAdapter;
        // The statement is acquired before the transaction and released in finally, so the shared
        // statement can be reused by the next clear.
        SupportSQLiteStatement statement = sharedSqlStatement.acquire();
        appDatabase.assertNotMainThread();
        appDatabase.assertNotMainThread();
        SupportSQLiteDatabase db = appDatabase.getOpenHelper().getWritableDatabase();
        appDatabase.getInvalidationTracker().syncTriggers$room_runtime_release(db);
        // Non-exclusive transaction when write-ahead logging is on
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
        try {
            // The number of deleted rows is discarded. Clearing an empty table still commits
            // successfully.
            statement.executeUpdateDelete();
            appDatabase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
            // The transaction is ended before the statement is released, so the delete is
            // committed or rolled back first.
            sharedSqlStatement.release(statement);
        }
    }
}
