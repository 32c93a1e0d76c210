/*
 * Resolves host names to cache entries through a local lookup and an ordered list of configured
 * resolvers, and reports each success and failure to listeners on a background pool. applyConfig
 * fills the volatile resolver, whitelist, listener and TTL fields that the lookup methods read.
 * Until it runs, resolvers and listeners are null, so resolver lookups return null and
 * notifications are dropped. A positive cacheTtl replaces the TTL on each successful entry.
 * DnsRefreshTask drives single-host lookups and writes results into the shared ItemStore, while
 * getHostLock and preferIpsFirst support per-host locking and reordering of cached addresses.
 */
package dns.cache;

import util.StringHelpers;

import app.cache.ItemStore;
import app.config.CacheEntry;
import app.network2.EventType;
import app.network2.NetworkListener;
import app.network2.NetworkStateTask;
import app.cache.AppLogger;
import app.util.TaskExecutors;
import dns2.DnsResolver;
import dns2.LocalDnsResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class DnsManager {
    private static final String LOG_TAG = "DnsManager";

    // listener list
    public volatile List<NetworkListener> dnsServers;
    /**
     * Tried in list order, and each element is cast to DnsResolver when it is reached, so an
     * element of any other type throws ClassCastException at lookup time.
     */
    public volatile ArrayList resolvers;
    public volatile List<String> whitelist;
    /**
     * Seconds applied to successful entries when greater than zero; zero, the default, keeps each
     * entry's own TTL.
     */
    public volatile long cacheTtl;

    /**
     * lookupAll batches through this instance, while lookupHost calls the static lookupLocal
     * instead.
     */
    public final LocalDnsResolver hostsLookup = new LocalDnsResolver();
    public final ItemStore cache;

    public volatile boolean enabled = false;
    /**
     * Hosts with a refresh in flight; DnsRefreshTask removes a host once its lookup finishes,
     * whether or not it succeeded.
     */
    public final HashSet pendingHosts = new HashSet<String>(8);
    /**
     * Holds one lock per host name, created on demand by getHostLock and not removed anywhere in
     * this class.
     */
    public final ConcurrentHashMap<String, ReentrantLock> hostLocks = new ConcurrentHashMap<String, ReentrantLock>(8);

    public DnsManager(ItemStore store) {
        this.cache = store;
    }

    /**
     * Local-only lookup. A miss sends a failure event carrying a new entry built from 1 and the
     * name, then returns null. A hit gets the TTL override and a success event.
     */
    public final CacheEntry lookupHost(String name) {
        CacheEntry item = LocalDnsResolver.lookupLocal(name);
        if (item == null) {
            notifyResult(EventType.DNS_SERVICE_FAILURE, CacheEntry.create(1, name));
            return item;
        } else {
            if (cacheTtl > 0) {
                CacheEntry.Builder builder = item.toBuilder();
                builder.setTtlSeconds(cacheTtl);
                item = new CacheEntry(builder);
            }
            notifyResult(EventType.DNS_SERVICE_SUCCESS, item);
            return item;
        }
    }

    public final CacheEntry lookupWithResolvers(ArrayList _resolvers, List _whitelist, String hostname) {
        // A null or empty whitelist lets every host through; only a non-empty list that lacks the
        // name blocks it, and a blocked host sends no events.
        if (_whitelist != null && (0 != _whitelist.size()) && !_whitelist.contains(hostname)) {
            AppLogger.warn(LOG_TAG, "The host: " + hostname + " is not on whitelist.");
            return null;
        }

        if (_resolvers != null) {
            CacheEntry item = null;
            Iterator q = _resolvers.iterator();
            // Stops at the first resolver that returns an entry, and each resolver that returns
            // null fires its own failure event with its priority. With three resolvers where only
            // the third answers, listeners get two failures and then one success.
            while (q.hasNext()) {
                DnsResolver resolver = (DnsResolver) q.next();
                item = resolver.lookup(hostname);
                if (item != null) {
                    if (cacheTtl > 0) {
                        CacheEntry.Builder builder = item.toBuilder();
                        builder.setTtlSeconds(cacheTtl);
                        item = new CacheEntry(builder);
                    }
                    notifyResult(EventType.DNS_SERVICE_SUCCESS, item);
                    return item;
                } else {
                    notifyResult(EventType.DNS_SERVICE_FAILURE, CacheEntry.create(resolver.getPriority(), hostname));
                }
            }
            // Reached only when every resolver returned null or the list was empty, so this
            // returns null.
            return item;
        } else {
            return null;
        }
    }

    /**
     * Resolves a batch through hostsLookup. Entries with null or empty tags are reported as
     * failures and left out, so for three names where one comes back without tags, the result
     * holds two entries and listeners get one failure and two successes.
     */
    public final ArrayList lookupAll(List hostnames) {
        List<CacheEntry> memItems = hostsLookup.resolveAll(hostnames);
        ArrayList hosts = new ArrayList<CacheEntry>(memItems.size());
        if (memItems.size() > 0) {
            Iterator q = memItems.iterator();
            while (q.hasNext()) {
                CacheEntry item = (CacheEntry) q.next();
                if (null == item.tags || item.tags.size() <= 0) {
                    notifyResult(EventType.DNS_SERVICE_FAILURE, item);
                } else {
                    CacheEntry dnsItem = item;
                    if (cacheTtl > 0) {
                        CacheEntry.Builder builder = item.toBuilder();
                        builder.setTtlSeconds(cacheTtl);
                        dnsItem = new CacheEntry(builder);
                    }
                    notifyResult(EventType.DNS_SERVICE_SUCCESS, dnsItem);
                    hosts.add(dnsItem);
                }
            }
        }
        return hosts;
    }

    public final ArrayList lookupWithWhitelist(ArrayList _resolvers, List _whitelist, List hostnames) {
        if (_resolvers != null) {
            List<String> list = (List<String>) null;
            if (hostnames != null) {
                ArrayList withinWhitelist = new ArrayList(hostnames);
                ArrayList outWhitelist = new ArrayList(hostnames);
                // Filters with the whitelist first: for hosts [a, b, c] and whitelist [a, c],
                // lookups run on [a, c] and b is logged. A null whitelist keeps all hosts, but an
                // empty non-null one removes them all, so the method returns null.
                if (_whitelist != null) {
                    withinWhitelist.retainAll(_whitelist);
                    outWhitelist.removeAll(_whitelist);
                    if (outWhitelist.size() > 0) {
                        AppLogger.warn(LOG_TAG, "Found host is not on whitelist, such as: " + outWhitelist);
                    }
                }
                list = withinWhitelist;
            }

            if ((list == null) || (list.size() == 0)) {
                return null;
            } else {
                ArrayList hosts = (ArrayList) null;
                Iterator l = _resolvers.iterator();
                // The first resolver that returns any entries ends the loop, even if none of those
                // entries has tags, in which case an empty list is returned. A resolver returning
                // nothing fires one failure per requested host before the next is tried. If no
                // resolver returns entries, the result stays null.
                while (l.hasNext()) {
                    DnsResolver resolver = (DnsResolver) l.next();
                    List<CacheEntry> memItems = resolver.resolveAll(list);
                    if (memItems.size() > 0) {
                        hosts = new ArrayList(memItems.size());
                        Iterator q = memItems.iterator();
                        while (q.hasNext()) {
                            CacheEntry item = (CacheEntry) q.next();
                            if (null == item.tags || item.tags.size() <= 0) {
                                notifyResult(EventType.DNS_SERVICE_FAILURE, item);
                            } else {
                                CacheEntry dnsItem = item;
                                if (cacheTtl > 0) {
                                    CacheEntry.Builder builder = item.toBuilder();
                                    builder.setTtlSeconds(cacheTtl);
                                    dnsItem = new CacheEntry(builder);
                                }
                                hosts.add(dnsItem);
                                notifyResult(EventType.DNS_SERVICE_SUCCESS, dnsItem);
                            }
                        }
                        break;
                    } else {
                        Iterator p = list.iterator();
                        while (p.hasNext()) {
                            notifyResult(EventType.DNS_SERVICE_FAILURE, CacheEntry.create(resolver.getPriority(), (String) p
                                    .next()));
                        }
                    }
                }
                return hosts;
            }
        } else {
            return null;
        }
    }

    /**
     * Synchronized so that two callers asking for the same new host get the same lock instead of
     * each creating one.
     */
    public final synchronized ReentrantLock getHostLock(String hostname) {
        ReentrantLock lock = hostLocks.get(hostname);
        if (lock == null) {
            AppLogger.debug(LOG_TAG, "The host: " + hostname + " lock is null, create new one.");
            lock = new ReentrantLock();
            hostLocks.put(hostname, lock);
        }
        return lock;
    }

    /**
     * Puts the given ips in front of the ips already cached for the host.
     */
    public final boolean preferIpsFirst(String hostname, ArrayList ips) {
        ItemStore store = this.cache;

        CacheEntry old = store.getItem(hostname);
        if (null == old) {
            String message = StringHelpers.concat("Cache is not host:'", hostname, "', ignore operation.");
            AppLogger.printer.print(4, LOG_TAG, message, null);
            return false;
        }
        try {
            // Insertion order puts the given ips first and the cached ones after, dropping
            // repeats: ips [b] over cached [a, b, c] gives [b, a, c].
            Set set = new LinkedHashSet<>(ips);
            List items = old.tags;
            if (items != null && !items.isEmpty()) {
                set.addAll(items);
            }

            CacheEntry.Builder builder = old.toBuilder();
            builder.tags = new ArrayList(set);
            // Writes back an entry built from the old one's builder, so the fields toBuilder
            // carries are kept and only the tags list is replaced.
            store.putItems(Collections.singletonList(new CacheEntry(builder)));
            AppLogger.debug(LOG_TAG, "Dns cache refresh success. Special ips move to first.");
        } catch (Exception err) {
            AppLogger.warn(LOG_TAG, "PreferIpsFirst error, so return false. cause is: " + err.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads the listener list once, so a concurrent applyConfig cannot swap it mid-call. With no
     * listeners configured the event is dropped; otherwise it goes to the notify pool and
     * listeners run off the calling thread.
     */
    public final void notifyResult(EventType type, CacheEntry entry) {
        List<NetworkListener> listeners = this.dnsServers;
        if (listeners == null) {
            return;
        }
        TaskExecutors executors = TaskExecutors.Holder.instance;
        executors.notifyPool.submit(new NetworkStateTask(entry, type, listeners));
    }

    /**
     * Synchronized so concurrent config updates do not interleave. Each field is volatile, so
     * lookups on other threads see new values without taking this lock.
     */
    public final synchronized void applyConfig(HttpDns.DnsConfig config) {
        this.enabled = config.enabled;
        this.dnsServers = config.servers;
        this.resolvers = config.resolvers;
        this.whitelist = config.whitelist;
        this.cacheTtl = config.cacheTtl;
    }

}
