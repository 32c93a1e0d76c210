package com.hihonor.uikit.hnbubble.widget;

import com.hihonor.uikit.hnbubble.R;

/**
 * Stand-in for the UI kit's bubble contract (com.hihonor.uikit.hnbubble, not served by any
 * registry): the arrow directions, the content layouts a bubble's layout index picks, and the
 * shadow levels as rows of [offsetY dp, elevation dp, colour resource].
 */
public interface ArrowBubble {
    /** Content layouts by index: text; title and text; text with a close button; text with buttons. */
    int[] arrowLayoutIds = {
        R.layout.hnbubble_layout_text,
        R.layout.hnbubble_layout_title_text,
        R.layout.hnbubble_layout_text_cancel,
        R.layout.hnbubble_layout_text_button
    };

    int[][] shadowLevels = {
        {1, 4, R.color.hnbubble_shadow_level_0},
        {2, 8, R.color.hnbubble_shadow_level_1},
        {4, 12, R.color.hnbubble_shadow_level_2},
        {8, 16, R.color.hnbubble_shadow_level_3}
    };

    /** The shadow levels of base type 1: the same colours, cast straight down. */
    int[][] shadowLevelsAlt = {
        {2, 2, R.color.hnbubble_shadow_level_0},
        {4, 4, R.color.hnbubble_shadow_level_1},
        {6, 8, R.color.hnbubble_shadow_level_2},
        {10, 12, R.color.hnbubble_shadow_level_3}
    };

    /** Where the arrow points from the bubble; AUTO picks the side with room. */
    enum ArrowDirection {
        TOP(0), BOTTOM(1), LEFT(2), RIGHT(3), START(4), END(5), AUTO(6);

        public final int value;

        ArrowDirection(int value) {
            this.value = value;
        }

        /** The direction with the given value; AUTO for an unknown one. */
        public static ArrowDirection getDirection(int value) {
            for (ArrowDirection direction : values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return AUTO;
        }
    }
}
