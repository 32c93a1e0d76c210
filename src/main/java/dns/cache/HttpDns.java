package dns.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import app.cache.ItemStore;
import app.config.CacheEntry;
import app.cache.MemoryItemStore;
import app.cache.PersistentItemStore;
import app.network2.NetworkListener;
import app.cache.AppLogger;
import app.util.TaskExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HttpDns {
    private static final String LOG_TAG = "HttpDns";

    /**
     * The holder class creates instance on first use, and class initialisation makes that
     * thread-safe.
     */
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

    /**
     * Every call overwrites the shared context and builds a new DnsManager, while all managers
     * share one persistent store.
     */
    public static DnsManager createManager(Context context, DnsConfig config, String... strArr) {
        ItemStore store;
        HttpDns httpDns = InstanceHolder.instance;
        // An Activity or Service is swapped for its application context because the context is
        // kept in a static singleton.
        if (context instanceof Activity || context instanceof Service) {
            context = context.getApplicationContext();
        }
        httpDns.context = context;
        try {
            if (PersistentItemStore.instance == null) {
                synchronized (PersistentItemStore.class) {
                    // Checked again under the lock so racing first callers create only one store.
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
        // A null config leaves defaults: disabled, no resolvers or whitelist, cacheTtl 0.
        if (config != null) {
            dnsManager.applyConfig(config);
        }
        if (strArr != null && strArr.length > 0) {
            if (strArr.length == 0) {
                AppLogger.warn("DnsManager", "Preload fail because hosts is null");
            } else {
                TaskExecutors executors = TaskExecutors.Holder.instance;
                // Preloading runs asynchronously on preloadPool; the manager is returned without
                // waiting.
                executors.preloadPool.submit(() -> preloadHosts(dnsManager, strArr));
            }
        }
        return dnsManager;
    }

    /**
     * The configured resolvers answer the whitelisted hosts in one batch; hosts they leave out are
     * looked up locally. Every answer goes into the manager's cache.
     */
    private static void preloadHosts(DnsManager manager, String[] hosts) {
        List<String> remaining = new ArrayList<>(Arrays.asList(hosts));
        List<CacheEntry> entries = new ArrayList<>();
        ArrayList resolved = manager.lookupWithWhitelist(manager.resolvers, manager.whitelist, remaining);
        if (resolved != null) {
            for (Object o : resolved) {
                CacheEntry entry = (CacheEntry) o;
                entries.add(entry);
                remaining.remove(entry.key);
            }
        }
        if (!remaining.isEmpty()) {
            entries.addAll(manager.lookupAll(remaining));
        }
        manager.cache.putItems(entries);
    }


    public static final class DnsConfig {
        public final boolean enabled;
        public final ArrayList resolvers;
        public final List<NetworkListener> servers;
        public final List<String> whitelist;
        public final long cacheTtl;

        /**
         * The lists are referenced, not copied, so later changes to the builder's lists are
         * visible here.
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
