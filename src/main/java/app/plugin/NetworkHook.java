package app.plugin;

import java.io.IOException;

import okhttp3.Interceptor;

import okhttp3.Response;
import okhttp3.Request;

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
    Request transformRequest(Request request);

    /**
     * 转换响应
     *
     * @param response 响应
     * @return 新响应
     */
    Response transformResponse(Response response);

    /**
     * 创建跟进请求
     *
     * @param chain 链
     * @param request 请求
     * @return 响应
     */
    Response createFollowUp(Interceptor.Chain chain, Request request) throws IOException;
}
