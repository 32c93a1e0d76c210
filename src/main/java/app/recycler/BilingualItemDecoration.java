/*
 * RecyclerView decoration that puts a fixed gap under every item and above the first one. When the
 * adapter is a ShowTextItemAdapter, it uses the section gap instead below items of view type 13
 * and below items followed by one.
 */
package app.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.facetoface.ui.ShowTextItemAdapter;

public final class BilingualItemDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int sectionSpacing;

    public BilingualItemDecoration(int bottomSpacing, int sectionSpacing) {
        this.bottomSpacing = bottomSpacing;
        this.sectionSpacing = sectionSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int spacing = this.bottomSpacing;
        outRect.bottom = spacing;
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = spacing;
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ShowTextItemAdapter) {
            ShowTextItemAdapter itemAdapter = (ShowTextItemAdapter) adapter;
            int nextPosition = position + 1;
            // The last item keeps the plain bottom gap, since there is no following item to
            // compare.
            if (nextPosition >= itemAdapter.getItemCount()) {
                return;
            }

            int viewType = itemAdapter.getItemViewType(position);
            int nextViewType = itemAdapter.getItemViewType(nextPosition);
            spacing = this.sectionSpacing;
            // Example: types 1, 13, 1 in that order give section gaps below items 0 and 1 and the
            // plain gap below item 2.
            if (viewType != 13 && nextViewType == 13) {
                outRect.bottom = spacing;
            }

            if (viewType == 13) {
                outRect.bottom = spacing;
            }
        }
    }

    public final void f(final Canvas canvas, final RecyclerView recyclerView) {
    }
}
