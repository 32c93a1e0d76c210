/*
 * Builds DnsManager instances around a single process-wide HttpDns holder and a shared cache
 * store. createManager records an application-level context and lazily creates the persistent
 * store once, falling back to an in-memory store if that throws. It then applies an optional
 * DnsConfig and can queue a preload of the given hosts. DnsConfig holds final copies of the fields
 * set on its builder.
 */
package dns.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.appcompat.app.q_2;

import app.cache.ItemStore;
import app.cache.MemoryItemStore;
import app.cache.PersistentItemStore;
import app.network2.NetworkListener;
import app.cache.AppLogger;
import app.util.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpDns {
    private static final String LOG_TAG = "HttpDns";

    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final HttpDns instance;

        static {
            HttpDns httpDns = new HttpDns();
            new AtomicBoolean();
            instance = httpDns;
        }
    }

    public Context context;

    public HttpDns() {
    }

    public static DnsManager createManager(Context context, DnsConfig config, String... strArr) {
        ItemStore store;
        HttpDns httpDns = InstanceHolder.instance;
        // Activities and services are replaced by their application context because the context is
        // kept in a static singleton; other contexts are stored as passed.
        if (context instanceof Activity || context instanceof Service) {
            context = context.getApplicationContext();
        }
        httpDns.context = context;
        try {
            // Double-checked creation, so concurrent callers build the persistent store only once
            // and every manager created here shares it.
            if (PersistentItemStore.instance == null) {
                synchronized (PersistentItemStore.class) {
                    if (PersistentItemStore.instance == null) {
                        PersistentItemStore.instance = new PersistentItemStore(context);
                    }
                }
            }
            store = PersistentItemStore.instance;
        } catch (Exception e) {
            AppLogger.warn(LOG_TAG, "[getDnsCache]:" + e.getMessage());
            store = MemoryItemStore.Holder.instance;
        }
        DnsManager dnsManager = new DnsManager(store);
        // Without a config, the manager keeps null resolvers and listeners and a TTL of 0.
        if (config != null) {
            dnsManager.applyConfig(config);
        }
        if (strArr != null && strArr.length > 0) {
            if (strArr.length == 0) {
                AppLogger.warn("DnsManager", "Preload fail because hosts is null");
            } else {
                // Preloading runs on the preload pool, so this method returns before any host is
                // resolved.
                TaskExecutors executors = TaskExecutors.Holder.instance;
                executors.preloadPool.submit(new q_2(dnsManager, 2, strArr));
            }
        }
        return dnsManager;
    }

    public static final class DnsConfig {
        public final boolean enabled;
        public final ArrayList resolvers;
        public final List<NetworkListener> servers;
        public final List<String> whitelist;
        public final long cacheTtl;

        /**
         * Lists are stored by reference, not copied, so later changes to the builder's list
         * objects are visible through the config.
         */
        public DnsConfig(DnsConfigBuilder builder) {
            this.enabled = builder.enabled;
            this.servers = builder.servers;
            this.resolvers = builder.resolvers;
            this.whitelist = builder.whitelist;
            this.cacheTtl = builder.cacheTtl;
        }

        public static final class DnsConfigBuilder {
            public ArrayList resolvers;
            public List<NetworkListener> servers;
            public List<String> whitelist;

            public boolean enabled;
            public long cacheTtl;
        }
    }
}
