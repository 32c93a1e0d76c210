/*
 * Supplies the DELETE statement that StatDaoImpl.insertAll reuses for each row, binding the row's
 * id as the only parameter.
 */
package report.stat.db;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public final class StatInfoDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public StatInfoDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        Long id = ((StatInfo) value).id;
        // A null id binds SQL NULL. Since id = NULL is never true, such a row deletes nothing.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id.longValue());
        }
    }
}
