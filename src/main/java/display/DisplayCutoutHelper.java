package display;

/**
 * The display's cutout for the float ball's placement: its bounds (left, top, right, bottom) in
 * sBounds, null while no cutout is known.
 */
public final class DisplayCutoutHelper {
    private static final DisplayCutoutHelper INSTANCE = new DisplayCutoutHelper();

    public static volatile int[] sBounds;

    private DisplayCutoutHelper() {
    }

    public static DisplayCutoutHelper getInstance() {
        return INSTANCE;
    }
}
