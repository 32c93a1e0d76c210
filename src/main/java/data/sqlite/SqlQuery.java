package data.sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * the interface of a sql query
 */
public interface SqlQuery {

    /**
     * binds the query arguments to the statement
     * @param statement statement
     */
    void bindTo(SupportSQLiteProgram statement);

    /**
     * get sql object
     *
     * @return sql object
     */
    String getSql();
}
