package app.resourceupdate;

import android.os.IInterface;

/**
 * The callback (IResourceNotificationCallback) a caller hands the resource update service; the
 * service looks it up by its interface token.
 */
public interface ResourceNotificationCallback extends IInterface {
}
