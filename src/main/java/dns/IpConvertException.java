/*
 * An UnknownHostException whose message embeds the given ip text and whose getCode always reports
 * one fixed numeric error code.
 */
package dns;

import util.StringHelpers;

import app.error.coded.CodedMessage;

import java.net.UnknownHostException;

public final class IpConvertException extends UnknownHostException implements CodedMessage {
    public IpConvertException(String ip) {
        super(StringHelpers.concat("ip convert to InetAddress fail, ip=", ip));
    }

    @Override public int getCode() {
        return 10006011;
    }
}
