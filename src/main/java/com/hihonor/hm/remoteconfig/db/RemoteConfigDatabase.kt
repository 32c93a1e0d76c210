/*
 * Room database of ConfigItem rows, accessed through ConfigDao, at schema version 3. The nested
 * factory builds one database file per vendor name and allows queries on the main thread. It also
 * registers both migrations, so a file at version 1 is upgraded to 2 and then to 3.
 */
package com.hihonor.hm.remoteconfig.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import remoteconfig.ConfigDao

@Database(entities = [ConfigItem::class], version = 3)
internal abstract class RemoteConfigDatabase : RoomDatabase() {
    abstract fun configDao(): ConfigDao

    companion object {
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get NULL in the new groupName column.
                database.execSQL("ALTER TABLE RemoteConfigs ADD COLUMN groupName TEXT")
            }
        }
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // SQLite cannot change column constraints in place, so the table is rebuilt in this
            // order: create, copy, drop, rename. Dropping before the copy would lose every row.
            override fun migrate(database: SupportSQLiteDatabase) {
                // 建立新表結構，groupName 允許為 null
                database.execSQL("CREATE TABLE RemoteConfigs_new (configKey TEXT NOT NULL PRIMARY KEY, configValue TEXT NOT NULL, groupName TEXT)")
                // 資料搬移
                database.execSQL("INSERT INTO RemoteConfigs_new (configKey, configValue, groupName) SELECT configKey, configValue, groupName FROM RemoteConfigs")
                database.execSQL("DROP TABLE RemoteConfigs")
                // The rename gives the rebuilt table the RemoteConfigs name that the entity uses.
                database.execSQL("ALTER TABLE RemoteConfigs_new RENAME TO RemoteConfigs")
            }
        }
    }

    /**
     * 工廠物件，提供依 vendor 產生 RemoteConfigDatabase 實例的方法。
     */
    object RemoteConfigDatabaseFactory {
        /**
         * 依 vendor 建立 RemoteConfigDatabase 實例。
         * @param context Context
         * @param vendor vendor 名稱
         * @return RemoteConfigDatabase 實例
         */
        fun create(context: Context, vendor: String): RemoteConfigDatabase {
            // Vendor "x" opens "RemoteConfig.db_x", so each vendor keeps separate config rows.
            return Room.databaseBuilder(
                context,
                RemoteConfigDatabase::class.java,
                "RemoteConfig.db_" + vendor
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }
    }
}
