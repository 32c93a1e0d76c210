package report.stat.db;

import android.database.Cursor;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import data.sqlite.f_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import report.stat.converter.StatConverters;

import z0.j_2;
import z0.l_2;

/**
 * Maps stat_info rows to StatInfo and back. Dates travel as yyyy-MM-dd text and statMethod as the
 * enum constant's name.
 */
public final class StatDaoImpl implements StatDao {
    public final StatConverters dateConverter = new StatConverters();

    public final StatInfoInsertAdapter insertAdapter;

    public final j_2 database;

    public final StatInfoDeleteAdapter deleteAdapter;

    public StatDaoImpl(StatDatabase db) {
        this.database = db;
        new AtomicBoolean(false);
        this.insertAdapter = new StatInfoInsertAdapter(this, db);
        this.deleteAdapter = new StatInfoDeleteAdapter(db);
    }

    @Override
    public final ArrayList<StatInfo> queryOtherDatesByEvent(String date, String eventId) {
        // Two placeholders: date, then eventId. A null argument binds NULL, so that condition
        // matches no row.
        l_2 query = l_2.g(2, "SELECT * FROM stat_info WHERE date <> ? AND eventId = ?");
        if (date == null) {
            query.P(1);
        } else {
            query.s(1, date);
        }
        if (eventId == null) {
            query.P(2);
        } else {
            query.s(2, eventId);
        }
        database.b();
        Cursor cursor = b1.c_2.b(database, query);
        ArrayList<StatInfo> result;
        try {
            // Columns are looked up by name, so the table's column order does not matter.
            int idIndex = b1.b_2.a(cursor, "id");
            int dateIndex = b1.b_2.a(cursor, "date");
            int serviceTagIndex = b1.b_2.a(cursor, "serviceTag");
            int eventIdIndex = b1.b_2.a(cursor, "eventId");
            int dimensionIndex = b1.b_2.a(cursor, "dimension");
            int statObjIndex = b1.b_2.a(cursor, "statObj");
            int statMethodIndex = b1.b_2.a(cursor, "statMethod");
            int statValueIndex = b1.b_2.a(cursor, "statValue");
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String serviceTag = cursor.isNull(serviceTagIndex) ? null : cursor.getString(serviceTagIndex);
                String rowEventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                StatInfo statInfo = new StatInfo(serviceTag, rowEventId);
                if (cursor.isNull(idIndex)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(cursor.getLong(idIndex));
                }
                // Date text that is null or fails to parse leaves date null instead of failing the
                // whole query.
                String dateText = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                dateConverter.getClass();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parsedDate = null;
                try {
                    parsedDate = simpleDateFormat.parse(dateText);
                } catch (Exception ignored) {
                }
                statInfo.date = parsedDate;
                if (cursor.isNull(dimensionIndex)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = cursor.getString(dimensionIndex);
                }
                if (cursor.isNull(statObjIndex)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = cursor.getString(statObjIndex);
                }
                // A null statMethod column throws NullPointerException, and an unknown name throws
                // IllegalArgumentException from valueOf; either aborts the query.
                statInfo.statMethod = StatInfo.StatMethod.valueOf(cursor.isNull(statMethodIndex) ? null : cursor.getString(statMethodIndex));
                if (cursor.isNull(statValueIndex)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(cursor.getLong(statValueIndex));
                }
                result.add(statInfo);
            }
        } finally {
            // Runs even when mapping throws, so the cursor and the query object are always
            // released.
            cursor.close();
            query.h();
        }
        return result;
    }

    @Override
    public final ArrayList<StatInfo> queryByDateAndEvent(String date, String eventId) {
        // Same mapping as queryOtherDatesByEvent, but for rows whose date equals the given text. A
        // null date matches no row.
        l_2 query = l_2.g(2, "SELECT * FROM stat_info WHERE date = ? AND eventId = ?");
        if (date == null) {
            query.P(1);
        } else {
            query.s(1, date);
        }
        if (eventId == null) {
            query.P(2);
        } else {
            query.s(2, eventId);
        }
        database.b();
        Cursor cursor = b1.c_2.b(database, query);
        ArrayList<StatInfo> result;
        try {
            int idIndex = b1.b_2.a(cursor, "id");
            int dateIndex = b1.b_2.a(cursor, "date");
            int serviceTagIndex = b1.b_2.a(cursor, "serviceTag");
            int eventIdIndex = b1.b_2.a(cursor, "eventId");
            int dimensionIndex = b1.b_2.a(cursor, "dimension");
            int statObjIndex = b1.b_2.a(cursor, "statObj");
            int statMethodIndex = b1.b_2.a(cursor, "statMethod");
            int statValueIndex = b1.b_2.a(cursor, "statValue");
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String serviceTag = cursor.isNull(serviceTagIndex) ? null : cursor.getString(serviceTagIndex);
                String rowEventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                StatInfo statInfo = new StatInfo(serviceTag, rowEventId);
                if (cursor.isNull(idIndex)) {
                    statInfo.id = null;
                } else {
                    statInfo.id = Long.valueOf(cursor.getLong(idIndex));
                }
                String dateText = cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex);
                dateConverter.getClass();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parsedDate = null;
                try {
                    parsedDate = simpleDateFormat.parse(dateText);
                } catch (Exception ignored) {
                }
                statInfo.date = parsedDate;
                if (cursor.isNull(dimensionIndex)) {
                    statInfo.dimension = null;
                } else {
                    statInfo.dimension = cursor.getString(dimensionIndex);
                }
                if (cursor.isNull(statObjIndex)) {
                    statInfo.statObj = null;
                } else {
                    statInfo.statObj = cursor.getString(statObjIndex);
                }
                statInfo.statMethod = StatInfo.StatMethod.valueOf(cursor.isNull(statMethodIndex) ? null : cursor.getString(statMethodIndex));
                if (cursor.isNull(statValueIndex)) {
                    statInfo.statValue = null;
                } else {
                    statInfo.statValue = Long.valueOf(cursor.getLong(statValueIndex));
                }
                result.add(statInfo);
            }
        } finally {
            cursor.close();
            query.h();
        }
        return result;
    }

    @Override
    public final void insertAll(List<StatInfo> statInfos) {
        // All deletes run inside one begin/end block. An empty list still opens and closes it.
        database.b();
        database.a();
        database.a();
        d1.b_2 writableDb = database.c.X();
        database.d.d(writableDb);
        if (writableDb.n()) {
            writableDb.I();
        } else {
            writableDb.f();
        }
        try {
            StatInfoDeleteAdapter statInfoDeleteAdapter = deleteAdapter;
            f_2 statement = statInfoDeleteAdapter.a();
            try {
                // One compiled statement is rebound and executed for each row. Rows with a null id
                // delete nothing.
                Iterator<StatInfo> it = statInfos.iterator();
                while (it.hasNext()) {
                    statInfoDeleteAdapter.d(statement, it.next());
                    statement.E();
                }
            } finally {
                // The statement is handed back even if a bind or execute throws.
                statInfoDeleteAdapter.c(statement);
            }
            database.c.X().z();
        } finally {
            // Runs whether or not a delete throws, closing the block opened above. z is reached
            // only when every row succeeded.
            database.f();
        }
    }

    @Override
    public final void deleteAll(ArrayList arrayList) {
        // Writes the whole list through the insert adapter inside one begin/end block; rows with
        // the same id are replaced.
        database.b();
        database.a();
        database.a();
        d1.b_2 writableDb = database.c.X();
        database.d.d(writableDb);
        if (writableDb.n()) {
            writableDb.I();
        } else {
            writableDb.f();
        }
        try {
            insertAdapter.e(arrayList);
            database.c.X().z();
        } finally {
            // Closes the block even when an insert throws. z is skipped in that case.
            database.f();
        }
    }
}
