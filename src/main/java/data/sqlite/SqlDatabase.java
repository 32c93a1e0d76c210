package data.sqlite;

import android.database.Cursor;

import java.io.Closeable;

/**
 * a sql database
 */
public interface SqlDatabase extends Closeable {
    /**
     * query data
     *
     * @param sqlQuery sql query
     * @return query result
     */
    Cursor rawQuery(SqlQuery sqlQuery);

    /**
     * compile a SQL statement
     *
     * @param sql The SQL statement
     * @return the compiled SQL statement
     */
    SqlCompiledStatement compileStatement(String sql);

    /**
     * begin Transaction
     */
    void beginTransaction();

    /**
     * end Transaction
     */
    void endTransaction();

    /**
     * in Transaction or not
     *
     * @return : in Transaction or not
     */
    boolean inTransaction();

    /**
     * set the Transaction Successful;
     */
    void setTransactionSuccessful();

    /**
     * whether the database is opened or not
     *
     * @return result
     */
    boolean isOpen();

    /**
     * whether the database is locked by the current thread
     *
     * @return result
     */
    boolean isDbLockedByCurrentThread();

    /**
     * execute sql statement
     *
     * @param sql the sql statement
     */
    void execSQL(String sql);

    /**
     * yield if needed
     */
    void yieldIfContendedSafely();
}
