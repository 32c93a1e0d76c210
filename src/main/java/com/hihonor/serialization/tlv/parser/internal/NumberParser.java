/*
 * Maps a Java number field type to its TLV handling: which wire data types it accepts, which type
 * it writes by default, and how a decoded number becomes the field's type. Each decision compares
 * the stored class against primitive and boxed pairs. A class that matches no pair, BigInteger
 * included, falls through to the BigInteger conversion and the INT64 default.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.constant.DataType;
import com.hihonor.serialization.tlv.parser.TlvNumberParser;

import java.math.BigInteger;

/**
 * Parser for the primitive number fields and their boxes. Integer fields take any integer data
 * type (the decoded value is narrowed to the field's type); float and double fields take only
 * their own.
 */
public class NumberParser extends TlvNumberParser {

    /**
     * The field type every method compares against. The constructor does not check it, so an
     * unlisted class takes the fall-through branches.
     */
    private final Class<?> mClass;

    public NumberParser(Class<?> clazz) {
        mClass = clazz;
    }

    /**
     * True for the six primitive number types, their six boxes and BigInteger, thirteen classes in
     * all.
     */
    public static boolean isNumberClass(Class<?> clazz) {
        return clazz == byte.class || clazz == Byte.class || clazz == short.class || clazz == Short.class
                || clazz == int.class || clazz == Integer.class || clazz == long.class || clazz == Long.class
                || clazz == float.class || clazz == Float.class || clazz == double.class || clazz == Double.class
                || clazz == BigInteger.class;
    }

    private boolean isFloating() {
        return mClass == float.class || mClass == Float.class || mClass == double.class || mClass == Double.class;
    }

    @Override
    public Number adaptDecodeNumber(Number src) {
        if (mClass == byte.class || mClass == Byte.class) {
            // Narrowing keeps the low bits, so a decoded 300 becomes 44 (300 - 256) in a byte
            // field.
            return src.byteValue();
        } else if (mClass == short.class || mClass == Short.class) {
            return src.shortValue();
        } else if (mClass == int.class || mClass == Integer.class) {
            return src.intValue();
        } else if (mClass == long.class || mClass == Long.class) {
            return src.longValue();
        } else if (mClass == float.class || mClass == Float.class) {
            return src.floatValue();
        } else if (mClass == double.class || mClass == Double.class) {
            return src.doubleValue();
        }
        // A BigInteger is returned as is; any other Number goes through longValue first, so a
        // Double 2.9 becomes 2.
        return src instanceof BigInteger ? src : BigInteger.valueOf(src.longValue());
    }

    @Override
    public boolean isDataTypeAccepted(DataType dataType) {
        if (mClass == float.class || mClass == Float.class) {
            return dataType == DataType.FLOAT;
        }
        if (mClass == double.class || mClass == Double.class) {
            return dataType == DataType.DOUBLE;
        }
        // Reached only by non-floating classes, which accept every data type except FLOAT and
        // DOUBLE.
        return dataType != DataType.FLOAT && dataType != DataType.DOUBLE && !isFloating();
    }

    @Override
    public DataType getDfaultDataType() {
        if (mClass == byte.class || mClass == Byte.class) {
            return DataType.INT8;
        } else if (mClass == short.class || mClass == Short.class) {
            return DataType.INT16;
        } else if (mClass == int.class || mClass == Integer.class) {
            return DataType.INT32;
        } else if (mClass == float.class || mClass == Float.class) {
            return DataType.FLOAT;
        } else if (mClass == double.class || mClass == Double.class) {
            return DataType.DOUBLE;
        } else if (mClass == BigInteger.class) {
            // BigInteger fields are written as UINT64 by default; long and any unmatched class get
            // INT64 below.
            return DataType.UINT64;
        }
        return DataType.INT64;
    }
}
