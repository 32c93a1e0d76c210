/*
 * Item touch listener that feeds every touch event reaching the RecyclerView to a GestureDetector
 * driven by SimpleItemClickListener, and reports each finger lift to the callback. The gesture
 * listener reads callback from this object, so presses, taps and long presses all reach one
 * ItemClickCallback. isInsideView is the hit test the gesture listener uses for the read icons.
 */
package app.recycler;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLogger;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final ItemClickCallback callback;
    public final GestureDetectorCompat gestureHelper;

    @Override
    public final void onTouchEvent(final RecyclerView recyclerView, final MotionEvent event) {
        this.gestureHelper.onTouchEvent(event);
        // Action 1 is ACTION_UP; the release is reported whether or not the detector recognised a
        // gesture.
        if (event.getAction() == 1 && this.callback != null) {
            this.callback.onTouchRelease();
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent event) {
        if (event.getAction() == 1 && this.callback != null) {
            this.callback.onTouchRelease();
        }

        // Returns the detector's result; when it is true, RecyclerView intercepts and sends the
        // rest of the gesture to onTouchEvent.
        return this.gestureHelper.onTouchEvent(event);
    }

    // Whether the event, shifted by the given offset, lies within the view's bounds widened by 2dp
    public static boolean isInsideView(View view, MotionEvent event, int offsetX, int offsetY) {

        final int[] location = new int[2];
        view.getLocationInWindow(location);

        // Example: with the view at window x 100, 200 px wide and 2dp = 6 px, x from 94 to 306
        // counts as inside. Both edges are inclusive.
        int startX = location[0] - AppLogger.dpToPx(view.getContext(), 2);
        int startY = location[1] - AppLogger.dpToPx(view.getContext(), 2);

        AppLogger.debug("SimpleItemClickListener", "childView start point:" + startX + " , " + startY);

        int endX = location[0] + view.getWidth() + AppLogger.dpToPx(view.getContext(), 2);
        int endY = location[1] + view.getHeight() + AppLogger.dpToPx(view.getContext(), 2);

        AppLogger.debug("SimpleItemClickListener", "childView end point:" + endX + " , " + endY);

        float eventX = event.getX();
        float eventY = event.getY();

        AppLogger.debug("SimpleItemClickListener", "event point:" + eventX + offsetX + " , " + eventY + offsetY);
        // The offsets turn event coordinates, which are relative to the RecyclerView, into window
        // coordinates to match the bounds. For example, a tap at x 70 in a list at window x 40 is
        // tested as 110.
        return eventX + (float)offsetX >= (float)startX && eventX + (float)offsetX <= (float)endX && (eventY + (float)offsetY >= (float)startY && eventY + (float)offsetY <= (float)endY);
    }

    public RecyclerItemTouchListener(HwRecyclerView recyclerView, ItemClickCallback callback, boolean faceToFace) {
        this.callback = callback;
        this.gestureHelper = new GestureDetectorCompat(recyclerView.getContext(), new SimpleItemClickListener(this, recyclerView, faceToFace));
    }

    public interface ItemClickCallback {
        void onItemDown();
        void onItemClick(int position, View view);
        void onItemLongPress();
        void onTouchRelease();

        void onBackgroundClick();
    }
}
