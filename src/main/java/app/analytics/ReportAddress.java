package app.analytics;

/**
 * 上报地址
 *
 */
public final class ReportAddress {

    /**
     * 上报地址
     */
    public String address;

    /**
     * 上报失败的次数
     */
    public int failureCount;

}
