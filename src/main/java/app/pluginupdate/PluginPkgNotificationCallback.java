package app.pluginupdate;

import android.os.IInterface;

/**
 * The callback (IPluginPkgNotificationCallback) a caller registers with the plug-in package update
 * service; the service looks it up by its interface token.
 */
public interface PluginPkgNotificationCallback extends IInterface {
}
