/*
 * An UnknownHostException whose message reports a system DNS exception for the given host; getCode
 * returns one fixed numeric code.
 */
package dns;

import util.StringHelpers;

import app.error.coded.CodedMessage;

import java.net.UnknownHostException;

public final class SystemDnsException extends UnknownHostException implements CodedMessage {
    public SystemDnsException(String host) {
        super(StringHelpers.concat("System dns exception, host=", host));
    }

    @Override public int getCode() {
        return 10006010;
    }
}
