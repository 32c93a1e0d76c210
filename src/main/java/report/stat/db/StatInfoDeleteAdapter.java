package report.stat.db;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import data.sqlite.f_2;

import z0.g_2;
import z0.j_2;

/**
 * Deletes by id alone and ignores the other fields. A null id binds NULL, which matches no row.
 */
public final class StatInfoDeleteAdapter extends g_2 {
    public StatInfoDeleteAdapter(j_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `stat_info` WHERE `id` = ?";
    }

    @Override
    public final void d(f_2 statement, Object value) {
        Long id = ((StatInfo) value).id;
        if (id == null) {
            statement.P(1);
        } else {
            statement.u(1, id.longValue());
        }
    }
}
