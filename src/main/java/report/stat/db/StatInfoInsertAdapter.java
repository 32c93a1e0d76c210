/*
 * Binds a StatInfo to an eight-parameter INSERT OR REPLACE for stat_info, which
 * StatDaoImpl.saveAll uses. Parameters follow the listed column order, and nullable strings and
 * numbers bind SQL NULL. The date is stored as yyyy-MM-dd text and the method as its enum name,
 * the forms the DAO's queries read back.
 */
package report.stat.db;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import report.stat.converter.StatConverters;

import androidx.room.EntityInsertionAdapter;

public final class StatInfoInsertAdapter extends EntityInsertionAdapter {
    /**
     * Used only to reach the DAO's converter instance.
     */
    public final StatDaoImpl dao;

    public StatInfoInsertAdapter(StatDaoImpl dao, StatDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a key constraint replaces the stored row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        StatInfo statInfo = (StatInfo) value;
        if (statInfo.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, statInfo.id.longValue());
        }
        StatConverters converter = this.dao.dateConverter;
        Date date = statInfo.date;
        converter.getClass();
        // The English locale and fixed pattern keep the digits and layout stable. The time of day
        // is dropped, so a date at any hour is stored under its day.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        if (format == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, format);
        }
        if (statInfo.serviceTag == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, statInfo.serviceTag);
        }
        if (statInfo.eventId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, statInfo.eventId);
        }
        if (statInfo.dimension == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, statInfo.dimension);
        }
        if (statInfo.statObj == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, statInfo.statObj);
        }
        StatConverters methodConverter = this.dao.dateConverter;
        StatInfo.StatMethod statMethod = statInfo.statMethod;
        methodConverter.getClass();
        // Stores the constant's name, the form that StatInfo.StatMethod.valueOf expects when the
        // DAO reads the row back.
        String name = statMethod.name();
        if (name == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, name);
        }
        if (statInfo.statValue == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, statInfo.statValue.longValue());
        }
    }
}
