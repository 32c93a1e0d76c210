/*
 * Reads, deletes and upserts rows of the stat_info table through a Room database. The two query
 * methods bind a date string and an event id, walk the cursor and rebuild each StatInfo, parsing
 * the stored yyyy-MM-dd text back into a Date. insertAll deletes the given rows by id and saveAll
 * writes them with INSERT OR REPLACE, each inside a single transaction. The insert adapter formats
 * dates with the same pattern, so stored rows round-trip at day granularity.
 */
package report.stat.db;

import android.database.Cursor;

import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import report.stat.converter.StatConverters;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class StatDaoImpl implements StatDao {
    /**
     * StatInfoInsertAdapter shares this converter, reaching it through its dao field.
     */
    public final StatConverters dateConverter = new StatConverters();

    /**
     * Built with this DAO so it can reach dateConverter. saveAll sends all of its rows through it.
     */
    public final StatInfoInsertAdapter insertAdapter;

    public final RoomDatabase database;

    /**
     * Holds the DELETE-by-id statement that insertAll reuses.
     */
    public final StatInfoDeleteAdapter deleteAdapter;

    public StatDaoImpl(StatDatabase db) {
        this.database = db;
        new AtomicBoolean(false);
        this.insertAdapter = new StatInfoInsertAdapter(this, db);
        this.deleteAdapter = new StatInfoDeleteAdapter(db);
    }

    @Override
    public final ArrayList<StatInfo> queryOtherDatesByEvent(String date, String eventId) {
        // Selects rows whose date differs from the argument but whose event id matches.
        // Placeholders are numbered from 1 in the order they appear.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date <> ? AND eventId = ?", 2);
        // A null argument binds SQL NULL. A comparison with NULL is never true, so a null date or
        // event id returns an empty list.
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (eventId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, eventId);
        }
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<StatInfo> result;
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws before any row is read, and the finally block still frees the
            // cursor and the query.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int serviceTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceTag");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int dimensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dimension");
            int statObjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statObj");
            int statMethodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statMethod");
            int statValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statValue");
            result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String serviceTag = cursor.isNull(serviceTagIndex) ? null : cursor.getString(serviceTagIndex);
                String rowEventId = cursor.isNull(eventIdIndex) ? null : cursor.getString(eventIdIndex);
                // serviceTag and eventId go through the constructor, and the other columns are
                // assigned to fields afterwards. NULL columns stay null.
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
                // Text that is NULL or not in yyyy-MM-dd form makes parse throw. The exception is
                // swallowed, and the row gets a null date instead of failing the query.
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
                // The stored enum name is turned back into a constant. A NULL or unknown name
                // makes valueOf throw, which ends the whole query.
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
            // Returns the query object to Room's shared pool, so it must not be used after this.
            query.release();
        }
        return result;
    }

    @Override
    public final ArrayList<StatInfo> queryByDateAndEvent(String date, String eventId) {
        // This is the exact-date counterpart of queryOtherDatesByEvent. The NULL binding and the
        // row mapping below are the same, including the null date for unparseable text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM stat_info WHERE date = ? AND eventId = ?", 2);
        if (date == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, date);
        }
        if (eventId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, eventId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<StatInfo> result;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int serviceTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serviceTag");
            int eventIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int dimensionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dimension");
            int statObjIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statObj");
            int statMethodIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statMethod");
            int statValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "statValue");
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
            query.release();
        }
        return result;
    }

    @Override
    public final void insertAll(List<StatInfo> statInfos) {
        // insertAll only deletes. Each element's id is bound into the DELETE statement and
        // executed, all inside one transaction, so the batch takes effect as a whole.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.assertNotMainThread();
        SupportSQLiteDatabase writableDb = database.getOpenHelper().getWritableDatabase();
        // Brings Room's invalidation triggers up to date on this connection before writing, so
        // observers of stat_info see the change.
        database.getInvalidationTracker().syncTriggers$room_runtime_release(writableDb);
        // With write-ahead logging, the transaction begins in immediate rather than exclusive
        // mode, so other connections can keep reading while it is open.
        if (writableDb.isWriteAheadLoggingEnabled()) {
            writableDb.beginTransactionNonExclusive();
        } else {
            writableDb.beginTransaction();
        }
        try {
            StatInfoDeleteAdapter statInfoDeleteAdapter = deleteAdapter;
            // One compiled statement is acquired and reused for every row. The finally block hands
            // it back even if a delete throws.
            SupportSQLiteStatement statement = statInfoDeleteAdapter.acquire();
            try {
                Iterator<StatInfo> it = statInfos.iterator();
                while (it.hasNext()) {
                    // A row with a null id binds NULL, which matches nothing and deletes nothing.
                    // An empty list commits a transaction with no changes.
                    statInfoDeleteAdapter.bind(statement, it.next());
                    statement.executeUpdateDelete();
                }
            } finally {
                statInfoDeleteAdapter.release(statement);
            }
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            // Runs whether or not a delete throws, closing the block opened above. The block is
            // marked successful only when every row succeeded.
            database.endTransaction();
        }
    }

    @Override
    public final void saveAll(ArrayList arrayList) {
        // Uses the same transaction setup as insertAll, around a single insert call.
        database.assertNotSuspendingTransaction();
        database.assertNotMainThread();
        database.assertNotMainThread();
        SupportSQLiteDatabase writableDb = database.getOpenHelper().getWritableDatabase();
        database.getInvalidationTracker().syncTriggers$room_runtime_release(writableDb);
        if (writableDb.isWriteAheadLoggingEnabled()) {
            writableDb.beginTransactionNonExclusive();
        } else {
            writableDb.beginTransaction();
        }
        try {
            // The adapter binds and executes its INSERT OR REPLACE once for each element, so a row
            // that conflicts with a stored one replaces it.
            insertAdapter.insert(arrayList);
            database.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            // Closes the block even when an insert throws; it is then not marked successful.
            database.endTransaction();
        }
    }
}
