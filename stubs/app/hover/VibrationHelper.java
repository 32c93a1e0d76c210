package app.hover;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Stand-in for the UI kit's haptics helper (the phone's vibration extension is not served by any
 * registry): the extension is absent, so every effect id plays the platform's tick on the view.
 */
public final class VibrationHelper {
    private VibrationHelper() {
    }

    /** Support of the phone's direction-aware effects: "unsupport" without the extension. */
    public static String getSupportState() {
        return "unsupport";
    }

    public static boolean vibrate(View view, int effectId) {
        return view != null && view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
    }
}
