package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import device.DeviceTypeUtils;

/**
 * Screen configuration checks: orientation, multi-window, fold state and the navigation bar.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Only an activity can be in multi-window mode. */
    public static boolean isMultiWindow(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    public static boolean isTablet() {
        return DeviceTypeUtils.isTablet();
    }

    public static boolean isLargeScreen() {
        return DeviceTypeUtils.isLargeScreen();
    }

    public static boolean isFoldable(Context context) {
        return DeviceTypeUtils.isFoldable();
    }

    public static boolean isFoldDevice(Context context) {
        return DeviceTypeUtils.isFoldable();
    }

    /** Unfolded: a foldable whose display mode is not the folded main screen (2). */
    public static boolean isUnfolded() {
        return DeviceTypeUtils.isFoldable() && DeviceTypeUtils.getDisplayMode() != 2;
    }

    /** The navigation bar's height in pixels, 0 when the system has none. */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
