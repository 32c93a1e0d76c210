package com.hihonor.android.app;

import android.graphics.Point;
import android.hardware.display.DisplayManagerGlobal;
import android.os.RemoteException;
import android.view.Display;

/**
 * Stand-in for the phone maker's window-manager extension (framework class, not served by any
 * registry): gives the real (full) size of a display.
 */
public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    /**
     * Fills {@code outSize} with the real size of display {@code displayId}. The second argument
     * is not used by this stand-in. An unknown display throws IllegalArgumentException.
     */
    public static void getDisplaySize(int displayId, int unused, Point outSize) throws RemoteException {
        Display display = DisplayManagerGlobal.getInstance().getRealDisplay(displayId);
        if (display == null) {
            throw new IllegalArgumentException("no display " + displayId);
        }
        display.getRealSize(outSize);
    }
}
