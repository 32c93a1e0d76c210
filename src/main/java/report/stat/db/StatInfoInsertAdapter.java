package report.stat.db;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import data.sqlite.f_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import report.stat.converter.StatConverters;

import z0.g_2;

public final class StatInfoInsertAdapter extends g_2 {
    public final StatDaoImpl dao;

    public StatInfoInsertAdapter(StatDaoImpl dao, StatDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // A row with the same id replaces the existing one. The placeholder order here fixes the
        // bind indices used below.
        return "INSERT OR REPLACE INTO `stat_info` (`id`,`date`,`serviceTag`,`eventId`,`dimension`,`statObj`,`statMethod`,`statValue`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object value) {
        StatInfo statInfo = (StatInfo) value;
        if (statInfo.id == null) {
            statement.P(1);
        } else {
            statement.u(1, statInfo.id.longValue());
        }
        // date must be non-null. It is stored as yyyy-MM-dd with an English locale so it matches
        // the text the queries bind.
        StatConverters converter = this.dao.dateConverter;
        Date date = statInfo.date;
        converter.getClass();
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        if (format == null) {
            statement.P(2);
        } else {
            statement.s(2, format);
        }
        if (statInfo.serviceTag == null) {
            statement.P(3);
        } else {
            statement.s(3, statInfo.serviceTag);
        }
        if (statInfo.eventId == null) {
            statement.P(4);
        } else {
            statement.s(4, statInfo.eventId);
        }
        if (statInfo.dimension == null) {
            statement.P(5);
        } else {
            statement.s(5, statInfo.dimension);
        }
        if (statInfo.statObj == null) {
            statement.P(6);
        } else {
            statement.s(6, statInfo.statObj);
        }
        // statMethod must be non-null. It is stored as the enum constant's name, which the queries
        // read back with valueOf.
        StatConverters methodConverter = this.dao.dateConverter;
        StatInfo.StatMethod statMethod = statInfo.statMethod;
        methodConverter.getClass();
        String name = statMethod.name();
        if (name == null) {
            statement.P(7);
        } else {
            statement.s(7, name);
        }
        // A null count binds SQL NULL, not zero.
        if (statInfo.statValue == null) {
            statement.P(8);
        } else {
            statement.u(8, statInfo.statValue.longValue());
        }
    }
}
