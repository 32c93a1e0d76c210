/*
 * Gesture listener that turns presses, taps and long presses on the RecyclerView into
 * ItemClickCallback calls. On rows with a read icon, a single tap counts as an item click only
 * when it lands on that icon, widened by 2dp; elsewhere on such a row it is a background click.
 * Other rows count as clicked anywhere, and taps outside every row are background clicks. The
 * callback is read from the owning RecyclerItemTouchListener at each event.
 */
package app.recycler;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLogger;
import app.res.ViewIds;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class SimpleItemClickListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public final RecyclerItemTouchListener touchHelper;
    /**
     * When true, left face-to-face rows are hit-tested in screen coordinates instead of through
     * isInsideView.
     */
    public final boolean faceToFace;

    public SimpleItemClickListener(RecyclerItemTouchListener touchHelper, HwRecyclerView recyclerView, boolean faceToFace) {
        super();
        this.touchHelper = touchHelper;
        this.recyclerView = recyclerView;
        this.faceToFace = faceToFace;
    }

    public final boolean onDown(MotionEvent event) {
        final RecyclerItemTouchListener.ItemClickCallback listener = this.touchHelper.callback;
        if (listener != null) {
            listener.onItemDown();
        }

        // The superclass returns false here.
        return super.onDown(event);
    }

    public final void onLongPress(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        View view = this.recyclerView.findChildViewUnder(x, y);

        final RecyclerItemTouchListener.ItemClickCallback listener = this.touchHelper.callback;
        if (listener != null) {
            // The long press is reported without a position or view.
            this.recyclerView.getChildAdapterPosition(view);
            listener.onItemLongPress();
        }

    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        if (this.touchHelper.callback == null) {
            // With no callback the tap is reported as not handled.
            return false;
        }

        // 获取偏移量
        final int[] location = new int[2];
        // isInsideView adds the list's window offset to the event coordinates, because it compares
        // them against window positions.
        this.recyclerView.getLocationInWindow(location);
        int relativeX = location[0]; // 相对于窗口左边的距离
        int relativeY = location[1]; // 相对于窗口上边的距离

        AppLogger.debug("SimpleItemClickListener", "recyclerView start point:" + relativeX + " , " + relativeY);

        // findChildViewUnder takes coordinates relative to the RecyclerView, which is what getX
        // and getY give.
        View view = this.recyclerView.findChildViewUnder(event.getX(), event.getY());
        final RecyclerItemTouchListener.ItemClickCallback listener = this.touchHelper.callback;
        if (view != null) {
            // On right bilingual rows only a tap on the read icon is an item click, and the rest
            // of the row is a background click. Left rows below follow the same rule.
            if (view.getId() == ViewIds.rl_bilingual_show_right) {
                if (RecyclerItemTouchListener.isInsideView(view.findViewById(ViewIds.iv_right_bilingual_read), event, relativeX, relativeY)) {
                    int adapterPosition = this.recyclerView.getChildAdapterPosition(view);
                    listener.onItemClick(adapterPosition, view);
                } else {
                    listener.onBackgroundClick();
                }
            } else if (view.getId() == ViewIds.rl_bilingual_show_left) {
                if (RecyclerItemTouchListener.isInsideView(view.findViewById(ViewIds.iv_left_bilingual_read), event, relativeX, relativeY)) {
                    int adapterPosition = this.recyclerView.getChildAdapterPosition(view);
                    listener.onItemClick(adapterPosition, view);
                } else {
                    listener.onBackgroundClick();
                }
            } else if (view.getId() == ViewIds.rl_face_to_face_show_left) {
                final View childView = view.findViewById(ViewIds.iv_left_face_to_face_read);
                // This path uses screen coordinates and raw event positions, so the window offset
                // is not used. For example, with the icon at screen x 500, 48 px wide and 2dp = 6
                // px, x from 446 to 506 counts as a hit.
                if (faceToFace) {
                    int[] childLocation = new int[2];
                    childView.getLocationOnScreen(childLocation);

                    int x = childLocation[0];
                    int startX = x + AppLogger.dpToPx(childView.getContext(), 2);
                    int y = childLocation[1];
                    int startY = y + AppLogger.dpToPx(childView.getContext(), 2);

                    AppLogger.debug("SimpleItemClickListener", "childView start point:" + startX + " , " + startY);

                    // These end values lie left of and above the start values, so the test below
                    // checks that eventX falls between endX and startX, and likewise for y.
                    int endX = x - childView.getWidth() - AppLogger.dpToPx(childView.getContext(), 2);
                    int endY = y - childView.getHeight() - AppLogger.dpToPx(childView.getContext(), 2);

                    AppLogger.debug("SimpleItemClickListener", "childView end point:" + endX + " , " + endY);

                    float eventX = event.getRawX();
                    float eventY = event.getRawY();

                    AppLogger.debug("SimpleItemClickListener", "event point:" + eventX + relativeX + " , " + eventY + relativeY);

                    if (eventX >= endX && eventX <= startX
                            && eventY >= endY && eventY <= startY) {
                        int adapterPosition = this.recyclerView.getChildAdapterPosition(view);
                        listener.onItemClick(adapterPosition, view);
                        return true;
                    }
                } else {
                    if (RecyclerItemTouchListener.isInsideView(childView, event, relativeX, relativeY)) {
                        int adapterPosition = this.recyclerView.getChildAdapterPosition(view);
                        listener.onItemClick(adapterPosition, view);
                        return true;
                    }
                }
                // Reached when the tap missed the icon in either branch.
                AppLogger.debug("SimpleItemClickListener", "Background Click");
                listener.onBackgroundClick();
            } else {
                // Any other row is an item click wherever it is tapped. The position can be
                // RecyclerView.NO_POSITION (-1) when the view has no adapter position.
                int adapterPosition = this.recyclerView.getChildAdapterPosition(view);
                listener.onItemClick(adapterPosition, view);
            }
        } else {
            // No child under the tap, e.g. in empty space below the last row, means a background
            // click.
            listener.onBackgroundClick();
        }

        // True is returned whenever a callback exists, so background clicks count as handled too.
        return true;
    }
}
