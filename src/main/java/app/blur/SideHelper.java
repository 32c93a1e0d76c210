/*
 * Holds side indicator state for BlurController: isStateActive, true only when hasViewState and
 * isVisibleState are both set, makes bottom blur unavailable, and stateChanged lets
 * updateContainerBlur reapply an unchanged bottom state once.
 */
package app.blur;

import android.content.Context;
import android.provider.Settings;

import logging.Logger2;

public final class SideHelper {
  public Context context;
  public boolean hasViewState;
  public boolean isVisibleState;
  public boolean stateChanged;

  public static boolean isSideIndicatorEnabled(Context context) {
    boolean enabled;
    // Both secure settings must equal 1; a null context or a missing setting (default 0) gives
    // false.
    if (context != null && Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0) == 1 && context != null && Settings.Secure.getInt(context.getContentResolver(), "display_indicator", 0) == 1) {
      enabled = true;
    } else {
      enabled = false;
    }

    return enabled;
  }

  public final boolean isStateActive() {
    boolean visible = isVisibleState;
    if (Logger2.debug) {
    }

    return hasViewState && visible;
  }
}
