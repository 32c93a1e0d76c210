/*
 * Builds a blur pattern holding a top and a bottom container, then checks that bindRecyclerView
 * succeeds for a bare RecyclerView and registers it as the pattern's scrollable view.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternHelperTest {
    @Test
    public void aRecyclerViewIsBoundToThePattern() {
        // setupActivity takes the activity to resumed, giving the views a real themed context.
        Activity activity = Robolectric.setupActivity(Activity.class);
        HnBlurBasePattern pattern = new HnBlurBasePattern(activity);
        pattern.addView(new HnBlurTopContainer(activity));
        pattern.addView(new HnBlurBottomContainer(activity));
        RecyclerView list = new RecyclerView(activity);

        assertTrue(PatternHelper.bindRecyclerView(list, pattern));
        assertEquals(list, pattern.getScrollableView());
    }
}
