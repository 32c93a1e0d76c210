/*
 * Round-trips beans through Tlv.encode and Tlv.decode and checks the exact bytes. Each field
 * becomes a tag byte, a length byte and its value bytes, written in tag order. A nested struct
 * gets a tag byte with the 0x80 bit set. A length that runs past the remaining bytes makes decode
 * throw TlvException with a fixed message.
 */
package com.hihonor.serialization.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.hihonor.magictranslate.facetoface.loki.tlv.bean.CommandCapabilityNegotiationBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.EnterExitAiModeRequest;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.SupportCommandRequestStruct;
import com.hihonor.serialization.tlv.core.TlvException;

import org.junit.Test;

public class TlvTest {
    @Test
    public void encodeWritesFieldsByTagAndDecodeReadsThemBack() throws TlvException {
        EnterExitAiModeRequest request = new EnterExitAiModeRequest();
        request.setMode((byte) 2);
        request.setOperation((byte) 1);

        // Fields are set as mode then operation, but the output still starts with tag 1
        // (operation).
        byte[] bytes = Tlv.encode(request);

        // operation is tag 1, mode tag 2: written in tag order, one length byte, one value byte.
        assertArrayEquals(new byte[] {1, 1, 1, 2, 1, 2}, bytes);
        EnterExitAiModeRequest back = Tlv.decode(bytes, EnterExitAiModeRequest.class);
        assertEquals(2, back.getMode());
        assertEquals(1, back.getOperation());
    }

    @Test
    public void nestedStructRoundTripsWithStructBit() throws TlvException {
        SupportCommandRequestStruct struct = new SupportCommandRequestStruct();
        struct.setServiceId((byte) 0x2B);
        struct.setResponseData(new byte[] {7});
        CommandCapabilityNegotiationBean bean = new CommandCapabilityNegotiationBean();
        bean.setSupportCommandRequestStruct(struct);

        byte[] bytes = Tlv.encode(bean);

        // 0x81 is 0x80 | 1, the struct bit over tag 1.
        assertEquals((byte) 0x81, bytes[0]);
        CommandCapabilityNegotiationBean back = Tlv.decode(bytes, CommandCapabilityNegotiationBean.class);
        assertEquals(0x2B, back.getSupportCommandRequestStruct().getServiceId());
        assertArrayEquals(new byte[] {7}, back.getSupportCommandRequestStruct().getResponseData());
        // requestData was never set, so it decodes back as null.
        assertEquals(null, back.getSupportCommandRequestStruct().getRequestData());
    }

    @Test
    public void decodeFailsWhenTheBufferIsShorterThanItsLength() {
        // Tag 1 claims 4 bytes but only 2 follow.
        byte[] truncated = {1, 4, 9, 9};

        TlvException e = assertThrows(TlvException.class,
                () -> Tlv.decode(truncated, EnterExitAiModeRequest.class));
        assertEquals("Length exceeds remaining data", e.getMessage());
    }
}
