/*
 * Encodes each element with the element parser and writes it as a sub entry tagged mTag inside the
 * field's value. Decoding reads those entries in order and rebuilds each element through the same
 * parser.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.core.TlvException;
import com.hihonor.serialization.tlv.core.TlvReader;
import com.hihonor.serialization.tlv.core.TlvWriter;
import com.hihonor.serialization.tlv.parser.TlvParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A List field: each element is one TLV entry with the sub tag inside the field's value.
 */
public class ListParser extends TlvParser {

    private final TlvParser mElementParser;
    private final Class<?> mElementClass;
    private final byte mTag;

    public ListParser(TlvParser elementParser, Class<?> elementClass, byte tag) {
        mElementParser = elementParser;
        mElementClass = elementClass;
        mTag = tag;
    }

    @Override
    public Object decode(byte[] src, Class<?> dstClass) throws TlvException {
        List<Object> list = new ArrayList<>();
        TlvReader reader = new TlvReader(src);
        while (reader.hasNext()) {
            byte tag = reader.readTag();
            byte[] value = reader.readValue();
            // Entries with another tag are still read past, so the stream stays aligned, but they
            // are dropped.
            if (tag == mTag) {
                list.add(mElementParser.decode(value, mElementClass));
            }
        }
        return list;
    }

    @Override
    public byte[] encode(Object src) throws TlvException {
        TlvWriter writer = new TlvWriter();
        // A src that is not a List, including null, yields no bytes.
        if (src instanceof List) {
            for (Object element : (List<?>) src) {
                // encodeNull is true, so an element whose encoding is empty still writes its tag
                // with length 0. The element count therefore survives a round trip.
                writer.writeField(mTag, mElementParser.encode(element), mElementParser.isStruct(), true);
            }
        }
        return writer.toByteArray();
    }

    @Override
    public boolean isStruct() {
        // The field's own entry is flagged as a struct because its value consists of nested TLV
        // entries.
        return true;
    }
}
