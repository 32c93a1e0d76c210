/*
 * Checks once, when the class loads, whether java.sql.Date can be found. If it can, the class
 * publishes the SQL date, time and timestamp adapter factories plus two DateType bridges; if not,
 * all five of those fields are null. Code using them has to check SQL_AVAILABLE or the field for
 * null first.
 */
package data.gson.sql;

import com.google.gson.TypeAdapterFactory;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypeSupport {
    public static final boolean SQL_AVAILABLE;

    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType sqlDateBridge;
    public static com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType sqlTimestampBridge;

    public static TypeAdapterFactory sqlDateFactory;
    public static TypeAdapterFactory sqlTimeFactory;
    public static TypeAdapterFactory sqlTimestampFactory;

    static {
        boolean sqlAvailable = false;
        try {
            // This only loads the class. A ClassNotFoundException leaves the flag false and
            // selects the branch that nulls every field.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException ignored) { }
        SQL_AVAILABLE = sqlAvailable;

        if (SQL_AVAILABLE) {
            // Turns a java.util.Date produced by Gson's default date adapter into a java.sql.Date
            // with the same millisecond value.
            sqlDateBridge = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Date.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            // Does the same conversion for Timestamp. Time has a factory but no bridge.
            sqlTimestampBridge = new com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType(Timestamp.class) {
                @Override
                public final java.util.Date deserialize(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            sqlDateBridge = null;
            sqlTimestampBridge = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
