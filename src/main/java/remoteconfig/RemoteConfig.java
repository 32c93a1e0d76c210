package remoteconfig;

import x4.RemoteConfigProvider;

/**
 * A remote-config request: which app's config to fetch (appId, version, secret, packageName), the
 * key of the item holding the file (configName), the environment, and the loader that fetches it.
 */
public class RemoteConfig {
    public boolean enabled;
    public String bizType;
    public String fileName;
    public String version;
    public String secret;
    public RemoteConfigProvider loader;
    public String packageName;
    public String appId;
    public String configName;
    public String envType;
}
