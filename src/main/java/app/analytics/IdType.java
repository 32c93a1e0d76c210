package app.analytics;

/**
 * Which device id a report carries (ReportBuilder): none, the IMEI, the serial number or the UDID.
 */
public enum IdType {
    EMPTY, IMEI, SN, UDID
}
