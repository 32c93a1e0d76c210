/*
 * Lazily builds one OkHttp client on the first call and caches it in a static field, so later
 * calls return that client whatever URL they pass. The first call takes a base URL from the given
 * URL, sets TLS, strict hostname checking and 10-second timeouts on an OkHttp builder, then hands
 * that builder and a BrotliStrategy interceptor to a RetrofitFactory builder and keeps the client
 * it builds.
 */
package app.network4;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StrictHostnameVerifier;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.cache.AppLogger;
import app.netclient.RetrofitFactory;
import app.jalnotro.BrotliStrategy;

import okhttp3.OkHttpClient;

/**
 * Builds and caches the shared http client.
 */
public final class HttpClientHelper {
    private static final String TAG = "NetworkKitHelper";
    public static OkHttpClient client;

    public static OkHttpClient getClient(Context context, String urlString) {
        if (client == null) {
            // An empty or null URL on the first call returns null and leaves the cache empty, so a
            // later call can still build the client.
            if (TextUtils.isEmpty(urlString)) {
                return null;
            }
            RetrofitFactory.Builder retrofitFactory = new RetrofitFactory.Builder(context);
            try {
                URL url = new URL(urlString);
                retrofitFactory.baseUrl = url.getProtocol() + "://" + url.getHost();
            } catch (MalformedURLException mue) {
                Logger.w(TAG, "failed to set base url");
            }
            OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder();
            try {
                okhttpClient
                        .sslSocketFactory(AppLogger.getSslSocketFactory(context), AppLogger.getTrustManager());
                okhttpClient.hostnameVerifier(new StrictHostnameVerifier());
            } catch (IllegalArgumentException e) {
                Logger.w(TAG, "init https ssl socket failed.");
            }
            okhttpClient.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            okhttpClient.readTimeout( 10000L, TimeUnit.MILLISECONDS);
            okhttpClient.writeTimeout( 10000L, TimeUnit.MILLISECONDS);
            retrofitFactory.client(okhttpClient);
            retrofitFactory.addInterceptor(new BrotliStrategy());
            client = retrofitFactory.build().getClient();
            return client;
        }
        return client;
    }
}
