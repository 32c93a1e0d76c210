package app.colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Color state list helpers for selected and pressed states.
 */
public final class ColorStateHelper {
    /**
     * Selected state set
     */
    public static final int[] SELECTED_STATES = new int[]{android.R.attr.state_selected};
    /**
     * Native pressed states
     */
    public static final int[] PRESSED_STATES = new int[]{android.R.attr.state_pressed};
    /**
     * Used only as a queried state set. A list entry matches it when all of that entry's own
     * states are among these two.
     */
    public static final int[] SELECTED_PRESSED_STATES =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};

    /**
     * Builds a list whose selected and default colors carry the doubled alpha of the given list's
     * selected-pressed and pressed colors.
     */
    public static ColorStateList createAlphaStateList(ColorStateList colorStateList) {
        int[][] stateSets = new int[2][];
        int[] colors = new int[2];

        stateSets[0] = SELECTED_STATES;
        int selectedColor =
                (colorStateList != null)
                        ? colorStateList.getColorForState(
                                SELECTED_PRESSED_STATES, colorStateList.getDefaultColor())
                        : 0;
        // Alpha is doubled and capped at 255. For example, 64 becomes 128, and 200 would become
        // 400, so it is clamped to 255. A null list gives 0, which stays 0.
        colors[0] = ColorUtils.setAlphaComponent(selectedColor, Math.min(Color.alpha(selectedColor) * 2, 255));

        // The empty set matches every state, and ColorStateList uses the first entry that matches.
        // This catch-all must therefore stay after the selected entry.
        stateSets[1] = StateSet.NOTHING;
        int pressedColor =
                (colorStateList != null)
                        ? colorStateList.getColorForState(PRESSED_STATES, colorStateList.getDefaultColor())
                        : 0;
        colors[1] = ColorUtils.setAlphaComponent(pressedColor, Math.min(Color.alpha(pressedColor) * 2, 255));

        return new ColorStateList(stateSets, colors);
    }

    /**
     * Never returns null. A missing list becomes one that gives 0 for every state.
     */
    public static ColorStateList orDefault(ColorStateList colorStateList) {
        return colorStateList != null ? colorStateList : ColorStateList.valueOf(0);
    }

    /**
     * Simple check to see if a state set includes two interactive states: enabled and one of focused,
     * hovered, or pressed.
     */
    public static boolean hasInteractiveState(int[] stateSet) {
        boolean hasEnabledState = false;
        boolean hasInteractiveState = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasInteractiveState = true;
            }
        }
        // Both kinds of state are required, so an empty array returns false. Order within the
        // array does not matter.
        return hasEnabledState && hasInteractiveState;
    }
}
