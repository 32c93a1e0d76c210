/*
 * Lists the number encodings a TLV value can use, each paired with one BinaryNumber codec. AUTO
 * carries no codec and stands for the parser's own default, which TlvNumberParser substitutes.
 */
package com.hihonor.serialization.tlv.constant;

import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.bytes.number.Double64;
import com.hihonor.serialization.bytes.number.Float32;
import com.hihonor.serialization.bytes.number.Int16;
import com.hihonor.serialization.bytes.number.Int32;
import com.hihonor.serialization.bytes.number.Int64;
import com.hihonor.serialization.bytes.number.Int8;
import com.hihonor.serialization.bytes.number.UnsignedInt16;
import com.hihonor.serialization.bytes.number.UnsignedInt32;
import com.hihonor.serialization.bytes.number.UnsignedInt64;
import com.hihonor.serialization.bytes.number.UnsignedInt8;

public enum DataType {
    /**
     * Has a null codec; TlvNumberParser.getDataType replaces AUTO with the subclass default before
     * the codec is fetched.
     */
    AUTO(null),
    INT8(new Int8()),
    UINT8(new UnsignedInt8()),
    INT16(new Int16()),
    UINT16(new UnsignedInt16()),
    INT32(new Int32()),
    UINT32(new UnsignedInt32()),
    INT64(new Int64()),
    UINT64(new UnsignedInt64()),
    FLOAT(new Float32()),
    DOUBLE(new Double64());

    /**
     * One codec instance per constant, shared by every caller of getNumber.
     */
    private final BinaryNumber mNumber;

    DataType(BinaryNumber number) {
        mNumber = number;
    }

    public BinaryNumber getNumber() {
        return mNumber;
    }
}
