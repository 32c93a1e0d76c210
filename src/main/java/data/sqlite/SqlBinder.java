package data.sqlite;

import java.io.Closeable;

/**
 * the model of sql binder
 */
public interface SqlBinder extends Closeable {

    /**
     * binds the given index to null
     *
     * @param index the index to bind at
     */
    void bindNull(int index);

    /**
     * binds the given index to the given string
     *
     * @param index the index to bind at
     * @param str   the string to bind
     */
    void bindString(int index, String str);

    /**
     * binds the given index to the given long
     *
     * @param index the index to bind at
     * @param value the value to bind
     */
    void bindLong(int index, long value);

}
