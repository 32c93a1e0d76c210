package app.card.animation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.card.drawable.CardDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class CardDefaultItemAnimatorTest {
    private static View card(Context context, int type) {
        View view = new View(context);
        view.setBackground(new CardDrawable(Color.WHITE, 16.0f, type));
        view.setMinimumHeight(40);
        view.setPaddingRelative(0, 10, 0, 10);
        return view;
    }

    @Test
    public void cardPaddingFollowsTheCardsPlaceInItsRun() {
        Context context = RuntimeEnvironment.getApplication();
        // List paddings are 8 dp at the top and bottom; a single card is at least 64 dp high.
        View view = card(context, 2);

        // A single card gets both paddings and the single-card floor: 40 + 8 + 8 = 56 < 64.
        CardDefaultItemAnimator.adjustCardPadding(0, view);
        assertEquals(18, view.getPaddingTop());
        assertEquals(18, view.getPaddingBottom());
        assertEquals(64, view.getMinimumHeight());

        // Becoming the tail starts again from the saved originals: only the bottom grows.
        CardDefaultItemAnimator.adjustCardPadding(3, view);
        assertEquals(10, view.getPaddingTop());
        assertEquals(18, view.getPaddingBottom());
        assertEquals(48, view.getMinimumHeight());

        // A head card gets the top padding only.
        CardDefaultItemAnimator.adjustCardPadding(1, view);
        assertEquals(18, view.getPaddingTop());
        assertEquals(10, view.getPaddingBottom());
    }

    @Test
    public void cardAlreadyOfTheTypeIsLeftAlone() {
        View view = card(RuntimeEnvironment.getApplication(), 3);

        CardDefaultItemAnimator.adjustCardPadding(3, view);

        assertEquals(10, view.getPaddingTop());
        assertEquals(10, view.getPaddingBottom());
        assertEquals(40, view.getMinimumHeight());
    }
}
