/*
 * Places a three-page HwViewPager and an HwDotsPageIndicator in one activity layout and attaches
 * the indicator to the pager. It then jumps to the last page and reads the indicator's
 * package-visible fields: page count, current and previous page, and the x positions of the
 * selected and fading dots. It also requires the dot centres to be evenly spaced.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwDotsPageIndicatorTest {
    @Test
    public void turningThePageMovesTheSelectedDotAndFadesTheOldOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HwViewPager pager = new HwViewPager(activity);
        // Minimal adapter: each page is a bare View added to the container and returned as its own
        // key, which is why isViewFromObject compares by identity.
        pager.setAdapter(new HwPagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        HwDotsPageIndicator indicator = new HwDotsPageIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.addView(pager, new LinearLayout.LayoutParams(300, 300));
        root.addView(indicator, new LinearLayout.LayoutParams(300, 40));
        activity.setContentView(root);
        // Attached after both views are in the activity's layout, so the pager already has its
        // adapter and three pages.
        indicator.setViewPager(pager);
        // Gives the indicator its 300 by 40 bounds before the page turns.
        indicator.layout(0, 0, 300, 40);

        // Jumps from page 0 to page 2, so previousPage is expected to be 0 and the fading dot sits
        // at the first centre.
        pager.setCurrentItem(2);

        assertEquals(3, indicator.pageCount);
        assertEquals(2, indicator.currentPage);
        assertEquals(0, indicator.previousPage);
        // Delta 0.0 requires the selected dot to sit exactly on the stored centre, with no offset
        // left over.
        assertEquals(indicator.dotCentersX[2], indicator.selectedX, 0.0f);
        assertEquals(indicator.dotCentersX[0], indicator.fadingSelectedX, 0.0f);
        // The dots are spread evenly, left to right.
        assertEquals(indicator.dotCentersX[1] - indicator.dotCentersX[0],
                indicator.dotCentersX[2] - indicator.dotCentersX[1], 0.001f);
    }
}
