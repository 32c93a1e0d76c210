package http2;

import okhttp3.OkHttpClient;

/**
 * http请求类接口
 */
public interface HttpClientProvider {
    /**
     * 获取http请求类
     *
     * @return http请求类
     */
    OkHttpClient getClient();
}
