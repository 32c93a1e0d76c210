/*
 * Supplies the concrete database behind RemoteConfigDatabase: one RemoteConfigs table keyed by
 * configKey, with configValue required and groupName nullable. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the tables on first open and on later opens checks that the
 * stored table matches the expected columns. onOpen records the database handle and starts the
 * invalidation tracker watching RemoteConfigs. configDao lazily builds one ConfigDaoImpl per
 * database object, and clearAllTables empties the table inside a transaction.
 */
package com.hihonor.hm.remoteconfig.db;

import android.content.Context;

import androidx.room.InvalidationTracker;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import remoteconfig.ConfigDao;
import remoteconfig.ConfigDaoImpl;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

/**
 * RemoteConfigDatabase 的实现类：打开数据库、建表、校验表结构并提供 DAO 实例。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RemoteConfigDatabase_Impl extends RemoteConfigDatabase {
  // Cached DAO; volatile so the unlocked read in configDao sees an instance another thread has
  // fully published.
  public volatile ConfigDaoImpl configDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only RemoteConfigs is tracked; the empty maps mean no shadow tables or views point at it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RemoteConfigs");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 3; the first hash after the delegate is the same
    // value createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteConfigs` (`configKey` TEXT NOT NULL, `configValue` TEXT NOT NULL, `groupName` TEXT, PRIMARY KEY(`configKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so rerunning this overwrites it instead
        // of failing on the primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '031a05617ff9b1b6eddf1df087f7ad32')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only RemoteConfigs is dropped here; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `RemoteConfigs`");
        final List<? extends RoomDatabase.Callback> _callbacks = RemoteConfigDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = RemoteConfigDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the invalidation tracker is initialised with it.
        RemoteConfigDatabase_Impl.this.mDatabase = db;
        RemoteConfigDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = RemoteConfigDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRemoteConfigs = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type, not-null, primary-key position, default, origin: configKey is
        // NOT NULL and key column 1, configValue is NOT NULL but not a key (0), groupName is
        // nullable, matching the CREATE TABLE statement above.
        _columnsRemoteConfigs.put("configKey", new TableInfo.Column("configKey", "TEXT", true, 1, null, 1));
        _columnsRemoteConfigs.put("configValue", new TableInfo.Column("configValue", "TEXT", true, 0, null, 1));
        _columnsRemoteConfigs.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRemoteConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRemoteConfigs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRemoteConfigs = new TableInfo("RemoteConfigs", _columnsRemoteConfigs, _foreignKeysRemoteConfigs, _indicesRemoteConfigs);
        final TableInfo _existingRemoteConfigs = TableInfo.read(db, "RemoteConfigs");
        // Any difference fails validation, e.g. a stored groupName declared NOT NULL, and the
        // message shows both the expected and the found table.
        if (!_infoRemoteConfigs.equals(_existingRemoteConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "RemoteConfigs(com.hihonor.hm.remoteconfig.entity.ConfigItem).\n"
              + " Expected:\n" + _infoRemoteConfigs + "\n"
              + " Found:\n" + _existingRemoteConfigs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "031a05617ff9b1b6eddf1df087f7ad32", "7ce98587ac5f074b45d4a3b0bbdbb83b");
    final Context _context = config.context;
    // A null context is rejected here, before any helper configuration is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build();
    // The configured factory builds the helper; config.name names the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final void clearAllTables() {
    // Rejects calls made on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached; if execSQL throws,
      // endTransaction in finally closes the transaction without marking it successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RemoteConfigs`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ConfigDao is registered with an empty list: it needs no type converters.
    _typeConvertersMap.put(ConfigDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ConfigDao configDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the re-check
    // inside synchronized stops two racing first callers from each building one.
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new ConfigDaoImpl(this);
        }
        return configDao;
      }
    }
  }
}
