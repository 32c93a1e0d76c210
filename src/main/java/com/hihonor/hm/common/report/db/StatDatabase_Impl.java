/*
 * Concrete Room database with the single table stat_info at schema version 1. createOpenHelper
 * gives a RoomOpenHelper a delegate that creates, drops and checks that table. The Room
 * configuration then goes to the configured SupportSQLiteOpenHelper factory. The DAO is built
 * lazily, at most once per database object, and shared after that.
 */
package com.hihonor.hm.common.report.db;

import android.content.Context;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import report.stat.db.StatDaoImpl;
import report.stat.db.StatDao;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class StatDatabase_Impl extends StatDatabase {
    /**
     * Volatile so that the unlocked first read in getStatInfoDao sees a fully built DAO.
     */
    public volatile StatDaoImpl statInfoDao;

    @Override
    public final androidx.room.InvalidationTracker createInvalidationTracker() {
        // Empty maps: the tracker watches stat_info with no shadow tables and no views.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new androidx.room.InvalidationTracker(this, hashMap, hashMap2, "stat_info");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 is the schema version. The first trailing identity string must equal the one
        // createAllTables writes into room_master_table, so a changed table definition needs both
        // places updated together.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(
            databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Only dimension may be NULL; id is filled by AUTOINCREMENT, and the expected
                // columns in onValidateSchema must match this statement exactly.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stat_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `serviceTag` TEXT NOT NULL, `eventId` TEXT NOT NULL, `dimension` TEXT, `statObj` TEXT NOT NULL, `statMethod` TEXT NOT NULL, `statValue` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table holds the identity string that Room checks on later
                // opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36001b917cfe3de04b3cb0581ecdb941')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the table together with all its stat rows.
                db.execSQL("DROP TABLE IF EXISTS `stat_info`");
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();

                    int i = 0;
                    while (i < size) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                        i++;
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();

                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised, so the tracker
                // works on the database just opened.
                StatDatabase_Impl.this.mDatabase = db;
                StatDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = StatDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();

                    for (int i = 0; i < size; i++) {
                        StatDatabase_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected schema: 8 columns, id alone at primary-key position 1, and only
                // dimension nullable, matching the CREATE statement.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                hashMap.put("serviceTag", new TableInfo.Column("serviceTag", "TEXT", true, 0, null, 1));
                hashMap.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 0, null, 1));
                hashMap.put("dimension", new TableInfo.Column("dimension", "TEXT", false, 0, null, 1));
                hashMap.put("statObj", new TableInfo.Column("statObj", "TEXT", true, 0, null, 1));
                hashMap.put("statMethod", new TableInfo.Column("statMethod", "TEXT", true, 0, null, 1));
                hashMap.put("statValue", new TableInfo.Column("statValue", "INTEGER", true, 0, null, 1));

                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                // Both empty sets mean no foreign keys and no indices are expected.
                TableInfo tableInfo = new TableInfo("stat_info", hashMap, hashSet, hashSet2);

                SupportSQLiteDatabase db2 = db;
                TableInfo read = TableInfo.read(db2, "stat_info");
                // Any column mismatch returns an invalid result with the expected and found
                // schemas in the message, which makes the open fail.
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "stat_info(com.hihonor.hm.common.report.db.entity.StatInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }

                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "36001b917cfe3de04b3cb0581ecdb941", "17b6fe205748f4c5c0e71b894dc230d6");
        Context context = databaseConfiguration.context;
        // A configuration without a context is rejected with IllegalArgumentException before any
        // helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else {
            // The file name comes from the Room configuration, and roomOpenHelper becomes the
            // callback that creates, validates and opens the table.
            SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
            return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
        }
    }

    @Override
    public final void clearAllTables() {
        // Rejects calls from the main thread before touching the database.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; if setTransactionSuccessful is not reached,
            // endTransaction in finally rolls it back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `stat_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // StatDao needs no type converters, so it maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(StatDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final StatDao getStatInfoDao() {
        StatDaoImpl statDaoImpl;
        if (this.statInfoDao != null) {
            return this.statInfoDao;
        } else {
            synchronized (this) {
                if (this.statInfoDao == null) {
                    this.statInfoDao = new StatDaoImpl(this);
                }
                statDaoImpl = this.statInfoDao;
            }
            return statDaoImpl;
        }
    }
}
