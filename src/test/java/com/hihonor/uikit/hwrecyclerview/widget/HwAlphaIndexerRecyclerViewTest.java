/*
 * Tests three parts of the alpha-indexer lists. Touching a letter in the index strip of an
 * HwAlphaIndexerRecyclerView scrolls to that letter's first row and notifies the adapter. A
 * PinnedHeaderRecyclerView's header shows the section of the first visible row.
 * AlphaIndexerCardAdapter wraps a new row in an AlphaIndexerRecyclerItemView. Both lists hold 60
 * rows of 50 px, ten per letter A to F, inside a 400 by 1000 px view, so 20 rows fit on screen.
 * The tests read package-visible fields of the scroller and list directly.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HwAlphaIndexerRecyclerViewTest {
    /**
     * Index in this array is the section number, so the first row of section s is s * 10.
     */
    private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F"};

    /** Ten 50 px rows per letter; it is its own inner adapter, as a list without header rows. */
    static final class LetterAdapter extends HeaderRecyclerView.HeaderAdapter<RecyclerView.ViewHolder>
            implements SectionIndexer, AlphaIndexScroller.AlphaScrollListener {
        /**
         * Counts onTouched callbacks; the first test expects exactly one per touch.
         */
        int touched;
        /**
         * Counts onScrolled callbacks.
         */
        int scrolled;

        LetterAdapter() {
            // Points the HeaderAdapter's innerAdapter field at this object, so one object is both
            // the wrapper and the row source.
            innerAdapter = this;
        }

        @Override
        public int getHeadersCount() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // A fixed 50 px row in a 1000 px list shows exactly 20 rows.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(SECTIONS[position / 10] + position);
        }

        @Override
        public int getItemCount() {
            // Six letters times ten rows gives 60 items.
            return SECTIONS.length * 10;
        }

        @Override
        public Object[] getSections() {
            return SECTIONS;
        }

        @Override
        public int getPositionForSection(int section) {
            // Section 2 ("C") starts at position 20.
            return section * 10;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Integer division: position 25 gives 25 / 10 = 2, section "C".
            return position / 10;
        }

        @Override
        public void onScrollerShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onScrolled() {
            scrolled++;
        }

        @Override
        public void refreshIndexer() {
        }

        @Override
        public void onTouched() {
            touched++;
        }

        @Override
        public boolean isHighlighted() {
            return false;
        }
    }

    /**
     * Measures and lays out at exactly 400 by 1000. It is called again after a scroll, since a
     * pending scroll takes effect on the next layout pass.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 1000);
    }

    @Test
    public void touchingALetterInTheIndexStripScrollsTheListToItsSection() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HwAlphaIndexerRecyclerView list = new HwAlphaIndexerRecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        LetterAdapter adapter = new LetterAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list);
        // The first draw gives the scroller the list's size, its sections and its alphabet.
        list.draw(new Canvas(Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888)));

        AlphaIndexScroller scroller = list.getAlphaScroller();
        // Finds "C"'s slot in the alphabet the scroller actually uses. Requiring a slot above 0
        // keeps the touch off the strip's first entry.
        int slot = scroller.alphabetUsed.indexOf("C");
        assertTrue(slot > 0);
        float strip = scroller.viewHeight - scroller.topGap - scroller.bottomGap;
        // Aims at the middle of the slot. For example, with a 1000 px view, 10 px gaps top and
        // bottom, six letters and slot 2, y = 10 + 2.5 * 980 / 6 ≈ 418.3.
        float y = scroller.topGap + (slot + 0.5f) * strip / scroller.alphabetUsed.size();
        long now = SystemClock.uptimeMillis();
        // x = 395 puts the touch 5 px from the right edge of the 400 px list, where the strip is
        // expected to be.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 395f, y, 0);

        // true means the list consumed the touch.
        assertTrue(list.dispatchTouchEvent(down));
        // Lays out again so the scroll the touch requested is applied before the first visible
        // position is read.
        layOut(list);

        // 20 is getPositionForSection(2), the first "C" row.
        assertEquals(20, layoutManager.findFirstVisibleItemPosition());
        assertEquals("C", scroller.currentSection);
        assertEquals(1, adapter.scrolled);
        assertEquals(1, adapter.touched);
    }

    /** LetterAdapter's rows behind a card indexer, which turns the pinned header on. */
    static final class CardLetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements CardSectionIndexer {
        /**
         * Supplies rows and sections by delegating every call to a LetterAdapter.
         */
        final LetterAdapter rows = new LetterAdapter();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return rows.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            rows.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return rows.getItemCount();
        }

        @Override
        public Object[] getSections() {
            return rows.getSections();
        }

        @Override
        public int getPositionForSection(int section) {
            return rows.getPositionForSection(section);
        }

        @Override
        public int getSectionForPosition(int position) {
            return rows.getSectionForPosition(position);
        }

        @Override
        public void onCardAttached() {
        }

        @Override
        public void updateSections() {
        }
    }

    @Test
    public void pinnedHeaderShowsTheSectionOfTheFirstVisibleRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PinnedHeaderRecyclerView list = new PinnedHeaderRecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new CardLetterAdapter());
        activity.setContentView(list);
        // Position 25 lies in section 25 / 10 = 2, so after layout and a draw the header should
        // read "C".
        layoutManager.scrollToPositionWithOffset(25, 0);
        layOut(list);

        list.draw(new Canvas(Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888)));

        assertEquals("C", list.headerView.getText().toString());
    }

    @Test
    public void cardAdapterCreatesARowWithItsInnerView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HwAlphaIndexerRecyclerView list = new HwAlphaIndexerRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));

        // Created with the list as parent and view type 0, without attaching the adapter to any
        // list.
        RecyclerView.ViewHolder holder = new AlphaIndexerCardAdapter<>().onCreateViewHolder(list, 0);

        assertTrue(holder.itemView instanceof AlphaIndexerRecyclerItemView);
        // The item view's inner container holds exactly the one inner view.
        assertEquals(1, ((AlphaIndexerRecyclerItemView) holder.itemView).getInnerViewContainer().getChildCount());
    }
}
