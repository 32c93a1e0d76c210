package com.hihonor.uikit.hnbubble.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HnBubbleViewTest {
    private HnBubbleView bubbleAt(Activity activity, int x, int y) {
        HnBubbleView bubble = new HnBubbleView(activity, 258);
        bubble.setMessage("Tap to choose the language");
        bubble.setArrowDirection(ArrowBubble.ArrowDirection.AUTO);
        bubble.useCustomAnchor = true;
        bubble.anchorX = x;
        bubble.anchorY = y;
        bubble.updateWindowMetrics();
        return bubble;
    }

    @Test
    public void autoArrowPointsAtTheAnchorFromTheSideWithRoom() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // Anchor in the top third: the bubble hangs below it, its arrow on top.
        assertEquals(ArrowBubble.ArrowDirection.TOP, bubbleAt(activity, 180, 100).getArrowDirection());
        // Anchor lower down: the bubble sits above it, its arrow at the bottom.
        assertEquals(ArrowBubble.ArrowDirection.BOTTOM, bubbleAt(activity, 180, 500).getArrowDirection());
        // Anchor hard against either edge: the arrow turns sideways.
        assertEquals(ArrowBubble.ArrowDirection.LEFT, bubbleAt(activity, 5, 300).getArrowDirection());
        assertEquals(ArrowBubble.ArrowDirection.RIGHT, bubbleAt(activity, 355, 300).getArrowDirection());
    }
}
