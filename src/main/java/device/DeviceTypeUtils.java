package device;

import android.content.res.Configuration;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.cache.AppLogger;

/**
 * The device's form: tablet, foldable (read through the system's fold-screen extension, absent on
 * other phones), flip, and whether the current screen is large.
 */
public final class DeviceTypeUtils {
    private static final String FOLD_MANAGER = "com.hihonor.android.fsm.HwFoldScreenManagerEx";

    private DeviceTypeUtils() {
    }

    /** A tablet build, as its "ro.build.characteristics" says. */
    public static boolean isTablet() {
        return AppLogger.getSystemProperty("ro.build.characteristics", "").contains("tablet");
    }

    public static boolean isTabletDevice() {
        return isTablet();
    }

    /**
     * The fold screen's display mode from the system extension: 0 where there is none (no
     * foldable screen), otherwise its mode, 2 being the folded main screen.
     */
    public static int getDisplayMode() {
        Object mode = AppLogger.invokeMethod(null, "getDisplayMode", null, null, FOLD_MANAGER);
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    public static int getFoldState() {
        return getDisplayMode();
    }

    public static boolean isFoldable() {
        return getDisplayMode() != 0;
    }

    /** A phone that folds inward along its vertical axis, with a small outer screen. */
    public static boolean isFlipDevice() {
        Object vertical = AppLogger.invokeMethod(null, "isVerticalInwardFoldDevice", null, null, FOLD_MANAGER);
        return Boolean.TRUE.equals(vertical);
    }

    /** A foldable whose large screen folds inward like a book. */
    public static boolean isInwardFolding() {
        return isFoldable() && !isFlipDevice();
    }

    /** The current screen is at least 600 dp wide at its narrowest. */
    public static boolean isLargeScreen() {
        Configuration configuration = FaceToFaceModuleApplication.getAppContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
