package app.netclient;

import android.content.Context;

import app.plugin.NetworkHook;
import app.plugin.Plugin;
import app.plugin.RequestHook;
import app.strategy.StrategyInterceptor;
import http2.HttpClientProvider;

import java.util.ArrayList;
import java.util.List;

import com.hihonor.voiceaccess.http.CustomerEventReportListener;
import net.ixredor.MetricsEventListener;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;

/**
 * Builds a client from an OkHttp builder and the network strategies: each request hook adjusts the
 * builder, and each network hook runs as one interceptor, in the order the strategies were added.
 */
public final class RetrofitFactory implements HttpClientProvider {
    public final String baseUrl;
    public final OkHttpClient client;

    public RetrofitFactory(Builder builder, OkHttpClient client) {
        this.baseUrl = builder.baseUrl;
        this.client = client;
    }

    @Override
    public OkHttpClient getClient() {
        return client;
    }

    public static final class Builder {
        public final Context context;
        public String baseUrl;
        public final List<Plugin> strategies = new ArrayList<>();
        public OkHttpClient.Builder okHttpClientBuilder;
        /** Receives the timings of each finished or failed call. */
        public CustomerEventReportListener eventListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder client(OkHttpClient.Builder builder) {
            this.okHttpClientBuilder = builder;
            return this;
        }

        public Builder setOkHttpClientBuilder(OkHttpClient.Builder builder) {
            return client(builder);
        }

        public Builder addInterceptor(NetworkHook hook) {
            return addStrategy(hook);
        }

        public Builder addStrategy(Plugin strategy) {
            strategies.add(strategy);
            return this;
        }

        /**
         * The first strategy with this name, or null.
         */
        public Plugin getStrategy(String name) {
            for (Plugin strategy : strategies) {
                if (strategy != null && name.equals(strategy.getName())) {
                    return strategy;
                }
            }
            return null;
        }

        public RetrofitFactory build() {
            OkHttpClient.Builder builder =
                    okHttpClientBuilder != null ? okHttpClientBuilder : new OkHttpClient.Builder();
            for (Plugin strategy : strategies) {
                if (strategy instanceof RequestHook) {
                    ((RequestHook) strategy).applyBuilder(builder);
                }
                if (strategy instanceof NetworkHook) {
                    builder.addInterceptor(new StrategyInterceptor((NetworkHook) strategy));
                }
            }
            OkHttpClient client = builder.build();
            // With a report listener, each call's events go through the network kit's metrics
            // listener, which records the call's timings and hands on every event to the
            // client's own listener.
            if (eventListener != null) {
                CustomerEventReportListener reportListener = eventListener;
                EventListener.Factory own = client.eventListenerFactory();
                client = client.newBuilder().eventListenerFactory(call -> {
                    ArrayList<EventListener> listeners = new ArrayList<>();
                    listeners.add(own.create(call));
                    MetricsEventListener metrics = new MetricsEventListener(context, listeners);
                    metrics.reportListener = reportListener;
                    return metrics;
                }).build();
            }
            return new RetrofitFactory(this, client);
        }
    }
}
