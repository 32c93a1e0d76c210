/*
 * Holds one app's install record: an int install value, a package name, a long version and a
 * version name string.
 */
package com.hihonor.intelligent.bean;

public class AppInstallation {
    /**
     * A plain int with no check on its range; it reads 0 when never set.
     */
    private int install;

    private String pkg;

    private long version;

    private String versionName;

    public int getInstall() {
        return this.install;
    }

    public String getPkg() {
        return this.pkg;
    }

    public long getVersion() {
        return this.version;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setInstall(int install) {
        this.install = install;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
