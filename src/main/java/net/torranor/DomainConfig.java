/*
 * Plain mutable holder for a list of domains and three integer settings.
 */
package net.torranor;

import java.util.List;

public final class DomainConfig {

    public List<String> domains;

    public int initialCount;

    public int maxCount;

    public int retryLimit;
}
