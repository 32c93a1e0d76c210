/*
 * Contract for resolvers that turn host names into cached address entries, ranked by priority.
 */
package dns2;

import app.config.CacheEntry;

import java.util.List;

public interface DnsResolver {
    int getPriority();

    List<CacheEntry> resolveAll(List<String> list);

    CacheEntry lookup(String str);
}
