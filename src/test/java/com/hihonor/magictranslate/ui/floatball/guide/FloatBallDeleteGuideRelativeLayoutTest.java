/*
 * Lays out the float-ball delete guide at exactly 400 by 800 px with one child assigned as
 * mTextAndButtonView, then checks that the child keeps the 80 px height from its layout params.
 */
package com.hihonor.magictranslate.ui.floatball.guide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatBallDeleteGuideRelativeLayoutTest {
    @Test
    public void guideIsLaidOutOnAPhoneThatDoesNotFold() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FloatBallDeleteGuideRelativeLayout guide = new FloatBallDeleteGuideRelativeLayout(activity);
        RelativeLayout textAndButton = new RelativeLayout(activity);
        guide.addView(textAndButton, new RelativeLayout.LayoutParams(200, 80));
        // Assigned by hand, because no inflated layout supplies this child here.
        guide.mTextAndButtonView = textAndButton;

        // EXACTLY specs fix the guide's size at 400 by 800 whatever its own measuring would
        // choose.
        guide.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 400, 800);

        assertEquals(80, textAndButton.getHeight());
    }
}
