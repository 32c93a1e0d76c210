/*
 * Keeps one ReportInstance per route url, each holding an ordered list of report addresses with
 * failure counts. initInstance must run for a url before reportWithBackup, which otherwise answers
 * -100. Sending then walks the list in order, moves to the next address only when ReportSender
 * returns -104, and gives up with -107.
 */
package app.analytics;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上报类。按 URL 管理上报实例，上报失败时依次尝试备用地址。
 *
 */
public final class ReportManager {

    public static volatile ReportManager instance;

    public ConcurrentHashMap<String, ReportInstance> instances;

    /**
     * 获取实例
     *
     * @return instance
     */
    public static ReportManager getInstance() {
        // Double-checked locking: the map is set on a local object before that object is stored in
        // the volatile field, so no caller sees an instance whose map is null.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    ReportManager manager = new ReportManager();
                    manager.instances = new ConcurrentHashMap<String, ReportInstance>();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * 为 URL 创建上报实例，地址按给定顺序依次作为备用地址
     *
     * @param url  路由地址
     * @param urls 上报地址列表
     */
    public final synchronized void initInstance(String url, String[] urls) {
        Logger2.info("HianalyticsSDK", "ReportManager:init instance with url");
        ReportInstance instance = new ReportInstance();
        instance.addresses = new LinkedList<ReportAddress>();
        instance.url = url;
        for (String address : urls) {
            ReportAddress reportAddress = new ReportAddress();
            reportAddress.address = address;
            reportAddress.failureCount = 0;
            instance.addresses.add(reportAddress);
        }
        // Calling again with the same url replaces the old instance, so every address starts over
        // at a failure count of zero.
        instances.put(url, instance);
    }

    /**
     * 上报接口，上报时需要 URL 做识别，根据不同的 URL 上报数据
     *
     * @param url       路由地址
     * @param headers   接口请求的头信息
     * @param bodyBytes 字节数组
     * @return 返回投递结果
     */
    public final ReportResponse reportWithBackup(
            String url, HashMap<String, String> headers,
            byte[] bodyBytes) {
        ReportInstance instance = instances.get(url);
        if (instance == null) {
            Logger2.info("ReportManager", "report instance is null");
            return new ReportResponse(-100, "");
        }
        LinkedList<ReportAddress> addresses = instance.addresses;

        // 依次尝试各地址；返回 -104 时记一次失败并换下一个地址，失败满 5 次的地址跳过
        for (int i = 0, len = addresses.size(); i < len; i++) {
            ReportAddress reportAddress = addresses.get(i);
            // An address whose count has reached 5 is not sent to again. Counts only rise here, so
            // it stays skipped until initInstance rebuilds the list.
            if (reportAddress.failureCount < 5) {
                ReportResponse response = ReportSender.send(
                        reportAddress.address, headers, bodyBytes);
                Logger2.info("ReportInstance", "response code : " + response.code);
                if (-104 != response.code) {
                    return response;
                } else {
                    reportAddress.failureCount++;
                    continue;
                }
            }
            Logger2.info("ReportInstance " + instance.url,
                    "No." + i + " address failed more than 5 times. Try with backup address...");
        }
        Logger2.info("ReportInstance " + instance.url, "All backup address not valid.");
        // Example: with address A at count 5 and B at count 0, A is skipped and B is sent. If B
        // returns -104, its count becomes 1 and -107 is returned.
        return new ReportResponse(-107, "");

    }
}
