package app.network2;

/**
 * What a DNS notification to the NetworkListeners tells: an answer handed to a caller (ANALYSIS),
 * or one resolver's success or failure for a host.
 */
public enum EventType {
    ANALYSIS,
    DNS_SERVICE_SUCCESS,
    DNS_SERVICE_FAILURE
}
