package dns;

import android.content.Context;
import android.text.TextUtils;

import app.config.CacheEntry;
import app.dns.TencentDnsResolver;
import app.jalnotro.DnsStrategy;
import app.network.NetworkLog;
import app.network2.EventType;
import app.util.TaskExecutors;
import dns.cache.DnsManager;
import dns.cache.HttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Dns;

/**
 * The DNS strategy's resolver for OkHttp: answers from the HttpDns cache, refreshing an entry in
 * the background once three quarters of its TTL have passed and resolving a missing or expired one
 * at once (HTTP DNS first when httpPriority is set, else the local lookup first). Without an
 * answer it falls back to the configured alternate IPs of the host (ipMap), then to the system DNS.
 */
public final class DnsCache implements Dns {
    private static final String TAG = "DnsCache";

    private final Context context;
    public volatile DnsManager dnsManager;
    /** The alternate IPs per host, put first in the cache when connecting to the cached ones fails. */
    public volatile Map<String, Collection<String>> ipMap;
    private volatile boolean httpPriority;

    public DnsCache(Context context, DnsStrategy.DnsConfig config) {
        this.context = context;
        updateConfig(config);
    }

    /**
     * The first call creates the manager (preloading the config's hosts); later ones apply the
     * new settings to it.
     */
    public synchronized void updateConfig(DnsStrategy.DnsConfig config) {
        HttpDns.DnsConfig.DnsConfigBuilder builder = new HttpDns.DnsConfig.DnsConfigBuilder();
        String[] preloadHosts = new String[0];
        if (config != null) {
            builder.enabled = true;
            builder.resolvers = resolvers(config.tencentConfig);
            builder.servers = config.getIpList();
            builder.whitelist = config.whiteList == null ? null : nonNull(config.whiteList);
            builder.cacheTtl = config.ttl;
            preloadHosts = nonNull(config.preloadHosts).toArray(new String[0]);
            ipMap = (Map) config.alternateIps;
            httpPriority = config.httpPriority;
        }
        HttpDns.DnsConfig dnsConfig = new HttpDns.DnsConfig(builder);
        if (dnsManager == null) {
            dnsManager = HttpDns.createManager(context, dnsConfig, preloadHosts);
        } else {
            dnsManager.applyConfig(dnsConfig);
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        DnsManager manager = dnsManager;
        if (manager == null || !manager.enabled) {
            return Dns.SYSTEM.lookup(hostname);
        }
        CacheEntry entry = manager.cache.getItem(hostname);
        if (!isUsable(entry)) {
            ReentrantLock lock = manager.getHostLock(hostname);
            lock.lock();
            try {
                entry = manager.cache.getItem(hostname);
                if (!isUsable(entry)) {
                    refresh(manager, hostname);
                    entry = manager.cache.getItem(hostname);
                }
            } finally {
                lock.unlock();
            }
        } else if (entry.needsRefresh()) {
            synchronized (manager.pendingHosts) {
                if (manager.pendingHosts.add(hostname)) {
                    TaskExecutors.Holder.instance.preloadPool.submit(() -> refresh(manager, hostname));
                }
            }
        }
        if (isUsable(entry)) {
            List<InetAddress> addresses = toAddresses(hostname, entry.tags);
            if (!addresses.isEmpty()) {
                manager.notifyResult(EventType.ANALYSIS, entry);
                return addresses;
            }
        }
        Map<String, Collection<String>> alternates = ipMap;
        Collection<String> alternateIps = alternates == null ? null : alternates.get(hostname);
        if (alternateIps != null) {
            List<InetAddress> addresses = toAddresses(hostname, alternateIps);
            if (!addresses.isEmpty()) {
                NetworkLog.info(TAG, "[lookup]: host " + hostname + " uses its alternate ips.");
                return addresses;
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    /**
     * Resolves the host as DnsRefreshTask's host case does (HTTP DNS first when httpPriority is
     * set, else the local lookup first) and caches a hit; the host leaves pendingHosts either way.
     */
    private void refresh(DnsManager manager, String hostname) {
        ArrayList resolvers = manager.resolvers;
        List<String> whitelist = manager.whitelist;
        CacheEntry entry;
        if (httpPriority) {
            entry = manager.lookupWithResolvers(resolvers, whitelist, hostname);
            if (entry == null) entry = manager.lookupHost(hostname);
        } else {
            entry = manager.lookupHost(hostname);
            if (entry == null) entry = manager.lookupWithResolvers(resolvers, whitelist, hostname);
        }
        if (entry != null) {
            manager.cache.putItems(Collections.singletonList(entry));
        }
        synchronized (manager.pendingHosts) {
            manager.pendingHosts.remove(hostname);
        }
    }

    /** An entry with IPs whose TTL has not run out. */
    private static boolean isUsable(CacheEntry entry) {
        return entry != null && entry.tags != null && !entry.tags.isEmpty()
                && entry.lastUpdateMillis + entry.ttlSeconds * 1000 > System.currentTimeMillis();
    }

    private static List<InetAddress> toAddresses(String hostname, Collection<String> ips) {
        List<InetAddress> addresses = new ArrayList<>();
        for (String ip : ips) {
            if (TextUtils.isEmpty(ip)) {
                continue;
            }
            try {
                addresses.add(InetAddress.getByAddress(hostname, InetAddress.getByName(ip).getAddress()));
            } catch (UnknownHostException e) {
                NetworkLog.warn(TAG, "[lookup]: invalid ip for " + hostname);
            }
        }
        return addresses;
    }

    private static ArrayList resolvers(DnsStrategy.DnsConfig.TencentConfig tencent) {
        ArrayList resolvers = new ArrayList();
        // A Tencent resolver needs its credentials: an id with a key, or a token.
        if (tencent == null) {
            return resolvers;
        }
        if (!TextUtils.isEmpty(tencent.getId()) && (!TextUtils.isEmpty(tencent.getDesKey())
                || !TextUtils.isEmpty(tencent.getAesKey()))) {
            resolvers.add(TencentDnsResolver.create(tencent.getTimeoutMillis(), tencent.getId(),
                    tencent.getAesKey(), tencent.getDesKey()));
        } else if (!TextUtils.isEmpty(tencent.getToken())) {
            TencentDnsResolver resolver = TencentDnsResolver.create(tencent.getTimeoutMillis(), null, null, null);
            resolver.useHttps = true;
            resolver.token = tencent.getToken();
            resolvers.add(resolver);
        }
        return resolvers;
    }

    private static List<String> nonNull(String[] values) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    list.add(value);
                }
            }
        }
        return list;
    }
}
