package app.plugin;

import mb.f_2;

import okhttp3.b0_2;
import okhttp3.x_2;

/**
 * 网络 Hook 组件
 */
public interface NetworkHook extends Plugin {

    /**
     * 转换请求
     *
     * @param request 请求
     * @return 新请求
     */
    b0_2 transformRequest(b0_2 request);

    /**
     * 转换响应
     *
     * @param response 响应
     * @return 新响应
     */
    x_2 transformResponse(x_2 response);

    /**
     * 创建跟进请求
     *
     * @param chain 链
     * @param response 响应
     * @return 跟进请求
     */
    b0_2 createFollowUp(f_2 chain, x_2 response);
}
