/*
 * Listens for network events and turns the two DNS kinds into statistics records under the
 * "DnsStrategy" tag, one flushed record per event. Analysis events report the host, the answer
 * source, the service code, the service IP and a readable network type. Service failure events
 * report the host, the service code and the raw network type value.
 */
package dns.report;

import android.content.Context;

import app.config.CacheEntry;
import app.network.NetworkLog;
import app.network2.EventType;
import app.network2.NetworkListener;

import stats.StatReporter;

import java.util.HashMap;

/**
 * Reports DNS analysis results and DNS service failures.
 */
public final class DnsAnalysisReporter extends StatReporter implements NetworkListener {
    /**
     * 构造函数
     *
     * @param app app
     * @param ab ab
     */
    public DnsAnalysisReporter(Context app, String ab) {
        super(app, ab);
    }

    @Override
    public final String getTag() {
        return "DnsStrategy";
    }

    @Override
    public void onNetworkState(EventType type, CacheEntry entry, HashMap<String, Object> data) {
        // Events without a cache entry are dropped before the type is looked at.
        if (entry == null) {
            return;
        }
        switch (type) {
            case ANALYSIS:
                commitAnalysis(entry, data);
                break;
            case DNS_SERVICE_FAILURE:
                commitServiceFailure(entry, data);
                break;
            // All other event types are ignored.
            default:
                break;
        }
    }

    private void commitAnalysis(CacheEntry entry, HashMap<String, Object> data) {
        String host = entry.key;
        int code = entry.type;
        NetworkLog.info("HADataReporter", "[commitAnalysis]: record dns analysis: " + host);
        // A missing or non-Integer network_type stays "Unknown" with a capital U, while an
        // unmapped integer becomes lowercase "unknown". For example, 5 maps to "wifi".
        Object name = data.get("network_type");
        String type = "Unknown";
        if (name instanceof Integer) {
            type = switch ((int) name) {
                case 1 -> "2G";
                case 2 -> "3G";
                case 3 -> "4G";
                case 4 -> "5G";
                case 5 -> "wifi";
                case 6 -> "ethernet";
                default -> "unknown";
            };
        }
        StatCollector collector = new StatCollector(getTag(), "885601011017");
        collector.count("Host", host);
        // The source is "Cache" when the entry is cacheable and "DnsService" otherwise.
        collector.count("Source", entry.cacheable ? "Cache" : "DnsService");
        collector.count("DnsService", code + "");
        collector.count("ServiceIp", entry.source);
        collector.count("NetworkType", type);
        // Values are collected first and sent only when flush is called, so fields counted after
        // it would miss this record.
        collector.flush();
    }

    private void commitServiceFailure(CacheEntry entry, HashMap<String, Object> data) {
        String host = entry.key;
        int code = entry.type;
        NetworkLog.info("HADataReporter", "[commitServiceFailure]: record dns service fail, host=" + host
            + ", type=" + code);
        StatCollector collector = new StatCollector(getTag(), "885601011018");
        collector.count("Host", host);
        collector.count("DnsService", code + "");
        // The raw value goes out as a string. A missing key concatenates to "null".
        collector.count("NetworkType", data.get("network_type") + "");
        collector.flush();
    }
}
