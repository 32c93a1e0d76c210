/*
 * Base parser for numeric TLV values: it picks a BinaryNumber codec from the configured DataType
 * and uses it, in the configured byte order, for both directions. Subclasses decide which data
 * types they accept, which default replaces AUTO, and how a decoded number is adapted to the
 * target type. Type and byte order start as AUTO and big-endian and are read on each call, so
 * setters affect every later decode and encode.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.bytes.number.BinaryNumber;
import com.hihonor.serialization.tlv.constant.ByteOrder;
import com.hihonor.serialization.tlv.constant.DataType;
import com.hihonor.serialization.tlv.core.TlvException;

public abstract class TlvNumberParser extends TlvParser {

    private DataType mDataType = DataType.AUTO;
    private ByteOrder mByteOrder = ByteOrder.BIG_ENDIAN;

    private boolean bigEndian() {
        return mByteOrder == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Throws instead of returning null, which happens only when the resolved type is still AUTO,
     * i.e. the subclass default is itself AUTO.
     */
    private BinaryNumber mustGetBinaryNumber() throws TlvException {
        BinaryNumber number = getDataType().getNumber();
        if (number == null) {
            throw new TlvException("BinaryNumber not found in " + getDataType().name());
        }
        return number;
    }

    @Override
    public Object decode(byte[] src, Class<?> clazz) throws TlvException {
        // An empty value decodes to null without reaching the codec; ReflectUtil.setValue then
        // leaves a primitive field unchanged.
        if (src.length > 0) {
            BinaryNumber number = mustGetBinaryNumber();
            return adaptDecodeNumber(number.decode(src, bigEndian()));
        }
        return null;
    }

    @Override
    public byte[] encode(Object src) throws TlvException {
        // Anything that is not a Number, including null, encodes to an empty value.
        if (src instanceof Number) {
            return mustGetBinaryNumber().encode((Number) src, bigEndian());
        }
        return new byte[0];
    }

    public abstract Number adaptDecodeNumber(Number src);

    public void setDataType(DataType dataType) throws TlvException {
        // AUTO is always allowed; any other type must pass the subclass check, and on rejection
        // the previous type stays in place.
        if (dataType != DataType.AUTO && !isDataTypeAccepted(dataType)) {
            throw new TlvException("Incompatible data type of " + dataType.name());
        }
        mDataType = dataType;
    }

    public void setByteOrder(ByteOrder byteOrder) {
        mByteOrder = byteOrder;
    }

    /**
     * AUTO is resolved on each read rather than stored, so the subclass default always decides.
     */
    public DataType getDataType() {
        return mDataType == DataType.AUTO ?
                getDfaultDataType() : mDataType;
    }

    public ByteOrder getByteOrder() {
        return mByteOrder;
    }

    public abstract boolean isDataTypeAccepted(DataType dataType);

    public abstract DataType getDfaultDataType();
}
