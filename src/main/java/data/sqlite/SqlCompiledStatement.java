package data.sqlite;

/**
 * the interface of compiled sql statement
 */
public interface SqlCompiledStatement extends SqlBinder {

    /**
     * execute update or delete sql
     *
     * @return rows affected
     */
    int executeUpdateDelete() ;

    /**
     * execute insert sql
     *
     * @return insert result
     */
    long executeInsert() ;
}
