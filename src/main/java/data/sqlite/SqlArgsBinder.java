/*
 * Keeps two untyped fields whose meaning is fixed by the constructor used. In query mode, data is
 * the sql string and extra is an id type or null. In hex mode, data is the digit table and extra
 * is a 128-entry reverse lookup. In reflection mode, extra is a reflected Method and data is the
 * instance it is called on. Each method casts the fields, so it must only be called on an instance
 * built for its mode: bindTo and getSql for queries, decodeHex for hex, applyTransitionOverride
 * for reflection.
 */
package data.sqlite;

import android.content.Context;

import dalvik.system.PathClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.analytics.IdType;

import app.cache.AppLogger;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Holds a sql query with its bind arguments; other constructors set it up as a hex decoder
 * or as a reflective caller of the animation transition override.
 */
public final class SqlArgsBinder implements SqlQuery {
    /**
     * Holds the id type or null, the reverse hex lookup table, or the reflected transition Method,
     * depending on the constructor.
     */
    public Object extra;
    /**
     * Holds the sql string, the hex digit table, or the reflectively built utility instance,
     * depending on the constructor.
     */
    public Object data;

    /**
     * Creates a query without bind arguments
     */
    public SqlArgsBinder(String sql) {
        this.data = sql;
        this.extra = null;
    }

    /**
     * Creates an instance holding the given id type and sql
     */
    public SqlArgsBinder(IdType idType, String sql) {
        this.extra = idType;
        this.data = sql;
    }

    /**
     * Creates an empty instance
     */
    public SqlArgsBinder() {

    }

    /**
     * Creates a hex decoder, unless the mode is 5
     */
    public SqlArgsBinder(int i) {
        // Mode 5 leaves both fields null, so that instance carries no decoding table.
        if (i != 5) {
            final byte[] DIGITS = new byte[]{
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
                    (byte) '6', (byte) '7', (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            int index;
            this.data = DIGITS;
            // 128 entries cover every ASCII code, because decodeHex indexes the table directly by
            // character value.
            byte[] buffer = new byte[128];
            this.extra = buffer;
            index = 0;
            while (true) {
                byte[] table = (byte[]) this.extra;
                if (index >= table.length) {
                    break;
                }
                // -1 marks every character that is not a hex digit; decodeHex detects it through
                // the sign of the looked-up byte.
                table[index] = -1;
                index++;
            }
            // Inverts the digit table; for example, 'a' is code 97, so entry 97 receives digit
            // value 10.
            for (int digit = 0; digit < ((byte[]) this.data).length; digit++) {
                ((byte[]) this.extra)[(byte) ((byte[]) this.data)[digit]] = (byte) digit;
            }
            // upper-case letters decode like lower-case ones
            byte[] table = (byte[]) this.extra;
            table[65] = table[97];
            // As a worked case, 'B' (66) copies entry 98, the value 11 stored for 'b'.
            table[66] = table[98];
            table[67] = table[99];
            table[68] = table[100];
            table[69] = table[101];
            table[70] = table[102];
        }
    }

    /**
     * Looks up the system animation utility and its transition override by reflection
     */
    public SqlArgsBinder(Context context) {
        Method _getAnimUtilConstructorMethod;
        Object _getAnimUtilObjectMethod;
        this.extra = null;
        this.data = null;
        // The loader searches the system framework directory, with the context's loader as parent.
        PathClassLoader pathClassLoader =
                new PathClassLoader("/system/framework/", context.getClassLoader());
        Class<?> cls = null;
        try {
            cls = pathClassLoader.loadClass("com.hihonor.hwanimation.AnimUtil");
        } catch (ClassNotFoundException e) {
            AppLogger.logError("HwAnimationReflection", "initAnimUtilObjectAndMethods error");
        }
        // Each failed lookup is logged and leaves its field null, which later makes
        // applyTransitionOverride do nothing.
        if (cls != null) {
            Class[]args={int.class};
            try {
                _getAnimUtilConstructorMethod = cls.getDeclaredMethod("overrideTransition",args);
            } catch (NoSuchMethodException e) {
                AppLogger.logError("HwAnimationReflection", "initAnimUtilObjectAndMethods noMethod error");
                _getAnimUtilConstructorMethod = null;
            }
            this.extra = _getAnimUtilConstructorMethod;
            // The constructor is looked up only when the transition method was found; otherwise
            // data stays null.
            if (this.extra != null) {
                Constructor constructor = null;
                Class[]contextParam = new Class[]{Context.class};
                try {
                    constructor = cls.getConstructor(contextParam);
                } catch (NoSuchMethodException e) {
                    AppLogger.logError("HwAnimationReflection", "initAnimUtilObjectAndMethods noMethod error");
                }
                if (constructor == null) {
                    AppLogger.logWarning("HwAnimationReflection",
                            "initAnimUtilObjectAndMethods : cann't get constructor method of AnimUtil");
                } else {
                    try {
                        _getAnimUtilObjectMethod = constructor.newInstance(new Object[]{context});
                    } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                        _getAnimUtilObjectMethod = null;
                        AppLogger.logError("HwAnimationReflection", "getObjectAnimUtil error");
                    }
                    this.data = _getAnimUtilObjectMethod;
                }
            }
        }
    }

    /**
     * Only these four ASCII characters count as whitespace; any other character goes through the
     * hex table.
     */
    public static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    @Override
    public final void bindTo(SupportSQLiteProgram statement) {
        // Arguments are bound only when extra holds an Object[]; the id-type constructor stores an
        // IdType, so nothing is bound for those instances.
        Object[] bindArgs = this.extra instanceof Object[] ? (Object[]) this.extra : null;
        if (bindArgs != null) {
            int length = bindArgs.length;
            for (int i = 0; i < length; i++) {
                Object arg = bindArgs[i];
                // SQLite bind positions start at 1, so array slot 0 binds to position 1.
                int index = i + 1;
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Floats are widened and bound as doubles.
                    statement.bindDouble(index, ((Float) arg).floatValue());
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, ((Double) arg).doubleValue());
                } else if (arg instanceof Long) {
                    statement.bindLong(index, (Long) arg);
                } else if (arg instanceof Integer) {
                    // Int, short and byte values are all widened to long, since SQLite stores them
                    // as one integer type.
                    statement.bindLong(index, (long) ((Integer) arg).intValue());
                } else if (arg instanceof Short) {
                    statement.bindLong(index, (long) ((Short) arg).shortValue());
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, (long) ((Byte) arg).byteValue());
                } else if (arg instanceof String) {
                    statement.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Booleans are stored as the integers 1 and 0.
                    statement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
                } else {
                    // The exception comes after any earlier arguments in the array have already
                    // been bound.
                    throw new IllegalArgumentException(
                            "Cannot bind " + arg + " at index " + index + " Supported types: null, " +
                                    "byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }


    public final void decodeHex(String str, ByteArrayOutputStream hexChar) throws IOException {
        // Decoded bytes collect in a 36-byte buffer, so the stream receives block writes rather
        // than single bytes.
        byte[] buffer = new byte[0x24];
        int length = str.length();
        // Trailing whitespace is trimmed first, so the loop does not start a new pair on it.
        while (length > 0 && isWhitespace(str.charAt(length - 1))) {
            length--;
        }
        int i = 0;
        int bufferCount = 0;
        while (i < length) {
            // Whitespace may appear between any digits; for example, "4 1" decodes the same as
            // "41".
            while (i < length && isWhitespace(str.charAt(i))) {
                i++;
            }
            byte[] decodingTable = (byte[]) this.extra;
            int afterHigh = i + 1;
            // Looks up the character code in the table built by the int constructor.
            byte high = decodingTable[str.charAt(i)];
            int lowIndex = afterHigh;
            while (lowIndex < length && isWhitespace(str.charAt(lowIndex))) {
                lowIndex++;
            }
            byte[] lowTable = (byte[]) this.extra;
            int afterLow = lowIndex + 1;
            byte low = lowTable[str.charAt(lowIndex)];
            // The OR of two bytes is negative whenever either is -1, so one test catches an
            // invalid high or low digit.
            if ((high | low) < 0) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            // Example: "4f" gives 4 and 15, and (4 << 4) | 15 = 0x4F = 79.
            buffer[bufferCount] = (byte) ((high << 4) | low);
            bufferCount++;
            // A full buffer is flushed and reused from the start.
            if (bufferCount == 0x24) {
                hexChar.write(buffer);
                bufferCount = 0;
            }
            i = afterLow;
        }
        // Writes out whatever remains after the last full block.
        if (bufferCount > 0) {
            hexChar.write(buffer, 0, bufferCount);
        }
    }

    @Override
    public final String getSql() {
        // The cast holds only for the constructors that store a string in data.
        return (String) this.data;
    }

    public final void applyTransitionOverride(int overrideEnterAnim) {
        Method overrideTransition = (Method) this.extra;
        Object mAnimUtil = this.data;
        // Does nothing when reflection setup left the method or the instance null.
        if (overrideTransition != null && mAnimUtil != null) {
            try {
                overrideTransition.invoke(mAnimUtil, overrideEnterAnim);
            } catch (IllegalArgumentException
                    | IllegalAccessException
                    | InvocationTargetException exception) {
                // Invocation failures are logged, not rethrown, so the caller continues without
                // the override.
                AppLogger.logError("HwAnimationReflection", "overrideTransition error");
            }
        }
    }

}
