/*
 * Order in which a number's bytes are written: most significant byte first or last.
 */
package com.hihonor.serialization.tlv.constant;

public enum ByteOrder {
    BIG_ENDIAN,
    LITTLE_ENDIAN
}
