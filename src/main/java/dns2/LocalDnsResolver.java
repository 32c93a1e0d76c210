/*
 * Resolves host names through the platform resolver into CacheEntry objects. lookupLocal does the
 * actual work: it filters the returned addresses to public ones, orders IPv4 ahead of IPv6, and
 * stamps the entry with the current time. lookup delegates straight to it. resolveAll calls it per
 * domain and substitutes a placeholder entry on failure, so callers get one entry per requested
 * domain.
 */
package dns2;

import app.config.CacheEntry;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.AppLogger;

public final class LocalDnsResolver implements DnsResolver {
    public static CacheEntry lookupLocal(String host) {
        try {
            // An unknown host throws UnknownHostException, which is caught below and turned into a
            // null result.
            InetAddress[] allByName = InetAddress.getAllByName(host);
            if (allByName == null || allByName.length == 0) {
                return null;
            }
            ArrayList addresses = new ArrayList();
            ArrayList ipv6Addresses = new ArrayList();
            // Only public addresses are kept, IPv4 ones ahead of the others
            for (InetAddress inetAddress : allByName) {
                if (inetAddress != null && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && !inetAddress.isSiteLocalAddress()) {
                    String hostAddress = inetAddress.getHostAddress();
                    if (inetAddress instanceof Inet4Address) {
                        addresses.add(hostAddress);
                    } else {
                        ipv6Addresses.add(hostAddress);
                    }
                }
            }
            addresses.addAll(ipv6Addresses);
            // If every address was loopback, link-local or site-local, nothing usable remains and
            // the lookup counts as failed.
            if (addresses.isEmpty()) {
                return null;
            }
            CacheEntry.Builder builder = new CacheEntry.Builder(host);
            builder.type = 1;
            builder.tags = addresses;
            // The loopback address is recorded as the source, marking the entry as produced by the
            // device resolver.
            builder.source = "127.0.0.1";
            builder.lastUpdateMillis = System.currentTimeMillis();
            AppLogger.info("LocalDns", "[getLocalDns]: host " + host + " look up from local dns success.");
            return new CacheEntry(builder);
        } catch (UnknownHostException e) {
            AppLogger.error("LocalDns", "local dns error:" + e.getMessage());
            return null;
        }
    }

    @Override // dns2.DnsResolver
    public final int getPriority() {
        // Fixed priority that this resolver reports to whatever ranks DnsResolver implementations.
        return 1;
    }

    @Override // dns2.DnsResolver
    public final List<CacheEntry> resolveAll(List<String> domains) {
        // A null or empty input yields an immutable empty list rather than null.
        if (domains == null || domains.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList entries = new ArrayList();
        for (String domain : domains) {
            CacheEntry entry = lookupLocal(domain);
            if (entry == null) {
                // A failed lookup still yields an entry built by CacheEntry.create, so the output
                // keeps the input's size and order.
                entry = CacheEntry.create(1, domain);
            }
            entries.add(entry);
        }
        return entries;
    }

    @Override // dns2.DnsResolver
    public final CacheEntry lookup(final String host) {
        return lookupLocal(host);
    }
}
