/*
 * Setters store the field's annotations and types and return the builder for chaining, then
 * create() turns them into a TlvParser. A List field gets a ListParser wrapped around an element
 * parser built from the generic class and the TlvSubField. Any other field is built from its own
 * class and TlvField. Missing annotations fall back to AUTO, big-endian and, for lists, sub tag 0.
 */
package com.hihonor.serialization.tlv.core;

import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;
import com.hihonor.serialization.tlv.constant.ByteOrder;
import com.hihonor.serialization.tlv.constant.DataType;
import com.hihonor.serialization.tlv.parser.TlvNumberParser;
import com.hihonor.serialization.tlv.parser.TlvParser;
import com.hihonor.serialization.tlv.parser.internal.BytesParser;
import com.hihonor.serialization.tlv.parser.internal.ClassParser;
import com.hihonor.serialization.tlv.parser.internal.ListParser;
import com.hihonor.serialization.tlv.parser.internal.NumberParser;
import com.hihonor.serialization.tlv.parser.internal.StringParser;

import java.util.List;

/**
 * Picks the parser for a field from its Java type: numbers, byte[], String, List (elements
 * described by the TlvSubField and the generic type) and, for any other class, its own TlvField
 * fields as a struct.
 */
public class TlvParserBuilder {

    private TlvField mTlvField;
    private TlvSubField mSubField;
    private Class<?> mClass;
    private Class<?> mGenericsClass;

    public TlvParserBuilder setTlvField(TlvField tlvField) {
        mTlvField = tlvField;
        return this;
    }

    public TlvParserBuilder setSubField(TlvSubField subField) {
        mSubField = subField;
        return this;
    }

    public TlvParserBuilder setClass(Class<?> clazz) {
        mClass = clazz;
        return this;
    }

    public TlvParserBuilder setGenericsClass(Class<?> genericsClass) {
        mGenericsClass = genericsClass;
        return this;
    }

    public TlvParser create() throws TlvException {
        if (mClass == null) {
            throw new TlvException("Class should not be null");
        }
        // This runs before the element cases so that any List implementation, such as ArrayList,
        // becomes a list. The element parser can only be chosen from the generic class, so that
        // class is required.
        if (List.class.isAssignableFrom(mClass)) {
            if (mGenericsClass == null) {
                throw new TlvException("List element class unknown");
            }
            // The element parser takes its number format from TlvSubField, not TlvField; the
            // field's own TlvField settings do not reach list elements.
            TlvParser element = create(mGenericsClass,
                    mSubField == null ? DataType.AUTO : mSubField.dataType(),
                    mSubField == null ? ByteOrder.BIG_ENDIAN : mSubField.byteOrder());
            return new ListParser(element, mGenericsClass, mSubField == null ? 0 : mSubField.tag());
        }
        // Outside lists, mSubField and mGenericsClass are ignored.
        return create(mClass,
                mTlvField == null ? DataType.AUTO : mTlvField.dataType(),
                mTlvField == null ? ByteOrder.BIG_ENDIAN : mTlvField.byteOrder());
    }

    /**
     * The checks run in order: byte[], then String, then number classes. Any class none of them
     * matches becomes a ClassParser, which treats it as a struct of its own TlvField fields.
     */
    private static TlvParser create(Class<?> clazz, DataType dataType, ByteOrder byteOrder)
            throws TlvException {
        if (clazz == byte[].class) {
            return new BytesParser();
        }
        if (clazz == String.class) {
            return new StringParser();
        }
        if (NumberParser.isNumberClass(clazz)) {
            TlvNumberParser parser = new NumberParser(clazz);
            parser.setDataType(dataType);
            parser.setByteOrder(byteOrder);
            return parser;
        }
        return new ClassParser();
    }
}
