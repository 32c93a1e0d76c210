package data.sqlite;

import database.BindingTarget;

/**
 * the interface of a sql query
 */
public interface SqlQuery {

    /**
     * binds the query arguments to the statement
     * @param statement statement
     */
    void bindTo(BindingTarget statement);

    /**
     * get sql object
     *
     * @return sql object
     */
    String getSql();
}
