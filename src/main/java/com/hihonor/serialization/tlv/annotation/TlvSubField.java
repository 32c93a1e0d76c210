package com.hihonor.serialization.tlv.annotation;

import com.hihonor.serialization.tlv.constant.ByteOrder;
import com.hihonor.serialization.tlv.constant.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the elements of a List field: each element is written as its own TLV entry with
 * this tag, its numbers in dataType and byteOrder.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TlvSubField {
    byte tag() default 0;

    DataType dataType() default DataType.AUTO;

    ByteOrder byteOrder() default ByteOrder.BIG_ENDIAN;
}
