package analytics.helper;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

/**
 * 代理管理接口
 */
public interface HelperInstance extends HiAnalyticsInstance {
}
