package com.hihonor.serialization.tlv.annotation;

import com.hihonor.serialization.tlv.constant.ByteOrder;
import com.hihonor.serialization.tlv.constant.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a TLV entry with the given tag (0..127). Numbers are written in dataType
 * (AUTO: the field type's default) and byteOrder. A value that encodes to nothing is left out
 * unless encodeNull is set, which writes the tag with length 0.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface TlvField {
    byte tag();

    boolean encodeNull() default false;

    DataType dataType() default DataType.AUTO;

    ByteOrder byteOrder() default ByteOrder.BIG_ENDIAN;
}
