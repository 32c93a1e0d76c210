/*
 * Room insertion adapter that writes ConfigItem rows into RemoteConfigs with INSERT OR REPLACE.
 * ConfigDaoImpl.insertAll passes it a list, and bind fills the three positional parameters from
 * key, value and group name.
 */
package remoteconfig;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ConfigItemInsertionAdapter extends EntityInsertionAdapter {
    public ConfigItemInsertionAdapter(RoomDatabase appDatabase) {
        super(appDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `RemoteConfigs` (`configKey`,`configValue`,`groupName`) VALUES (?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // Every entity must be a ConfigItem, or the cast throws ClassCastException.
        ConfigItem configItem = (ConfigItem) entity;
        // Each field is null-checked so that a missing value is stored as SQL NULL through
        // bindNull.
        if (configItem.getKey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, configItem.getKey());
        }
        if (configItem.getValue() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, configItem.getValue());
        }
        if (configItem.getGroupName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, configItem.getGroupName());
        }
    }
}
