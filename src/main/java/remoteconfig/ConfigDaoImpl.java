package remoteconfig;

import android.database.Cursor;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import data.sqlite.SqlCompiledStatement;
import data.sqlite.SqlDatabase;

import dbutil.CursorUtils;
import dbutil.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import storage.AppDatabase;
import storage.SharedSqlStatement;
import storage.SqlQuery;

/**
 * Reads and writes ConfigItem rows in the RemoteConfigs table of AppDatabase. Writes must not run
 * on the main thread or inside a suspending transaction.
 */
public final class ConfigDaoImpl implements ConfigDao {
    public final ClearConfigsStatement deleteAdapter;
    public final AppDatabase database;
    public final ConfigItemInsertionAdapter insertAdapter;

    public ConfigDaoImpl(AppDatabase appDatabase) {
        this.database = appDatabase;
        new AtomicBoolean(false);
        this.insertAdapter = new ConfigItemInsertionAdapter(appDatabase);
        new AtomicBoolean(false);
        this.deleteAdapter = new ClearConfigsStatement(appDatabase);
    }

    @Override // remoteconfig.ConfigDao
    public final void insertAll(List<ConfigItem> items) {
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.assertNotMainThread();
        appDatabase.assertNotMainThread();
        SqlDatabase db = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.syncTriggers(db);
        // Non-exclusive transaction when write-ahead logging is on
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
        try {
            this.insertAdapter.insert(items);
            // This is reached only if insert returns normally. If insert throws, the transaction
            // ends without being marked successful, so none of the batch is committed.
            appDatabase.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    @Override // remoteconfig.ConfigDao
    public final ConfigItem findByKey(String configKey) {
        // Returns only the first matching row, or null when no row has this key.
        SqlQuery query = SqlQuery.acquire(1, "SELECT * FROM RemoteConfigs WHERE configKey = ?");
        query.bindString(1, configKey);
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(appDatabase, query);
        try {
            // These lookups throw if the result lacks a column, before any row is read.
            int keyIndex = CursorUtils.getColumnIndexOrThrow(cursor, "configKey");
            int valueIndex = CursorUtils.getColumnIndexOrThrow(cursor, "configValue");
            int groupIndex = CursorUtils.getColumnIndexOrThrow(cursor, "groupName");
            ConfigItem configItem = null;
            if (cursor.moveToFirst()) {
                ConfigItem found = new ConfigItem();
                found.setKey(cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex));
                found.setValue(cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex));
                found.setGroupName(cursor.isNull(groupIndex) ? null : cursor.getString(groupIndex));
                configItem = found;
            }
            return configItem;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override // remoteconfig.ConfigDao
    public final ArrayList getAll() {
        SqlQuery query = SqlQuery.acquire(0, "SELECT * FROM RemoteConfigs");
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DbUtils.query(appDatabase, query);
        try {
            int keyIndex = CursorUtils.getColumnIndexOrThrow(cursor, "configKey");
            int valueIndex = CursorUtils.getColumnIndexOrThrow(cursor, "configValue");
            int groupIndex = CursorUtils.getColumnIndexOrThrow(cursor, "groupName");
            // The list is presized to the row count. An empty table gives an empty list, not null.
            ArrayList items = new ArrayList(cursor.getCount());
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
        AppDatabase appDatabase = this.database;
        appDatabase.assertNotSuspendingTransaction();
        SharedSqlStatement sharedSqlStatement = this.deleteAdapter;
        // The shared statement is handed back in the finally block after the transaction ends,
        // including when the delete throws.
        SqlCompiledStatement statement = sharedSqlStatement.acquire();
        appDatabase.assertNotMainThread();
        appDatabase.assertNotMainThread();
        SqlDatabase db = appDatabase.openHelper.getWritableDatabase();
        appDatabase.invalidationTracker.syncTriggers(db);
        // Non-exclusive transaction when write-ahead logging is on
        if (db.isWriteAheadLoggingEnabled()) {
            db.beginTransactionNonExclusive();
        } else {
            db.beginTransaction();
        }
        try {
            // This deletes every row, and it is committed only if the call returns normally.
            statement.executeUpdateDelete();
            appDatabase.openHelper.getWritableDatabase().setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
            sharedSqlStatement.release(statement);
        }
    }
}
