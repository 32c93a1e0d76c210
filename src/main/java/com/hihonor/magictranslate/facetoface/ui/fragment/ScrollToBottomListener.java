package com.hihonor.magictranslate.facetoface.ui.fragment;


import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动监听器
 *
 */
public final class ScrollToBottomListener extends RecyclerView.OnScrollListener {
    private final SimultaneousFragment fragment;

    public ScrollToBottomListener(SimultaneousFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast throws if the list uses any other layout manager type.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Acts only when the list can no longer scroll down. Direction 1 means down.
        if (layoutManager != null && !recyclerView.canScrollVertically(1)) {
            int lastCompleteVisibleItemPosition = layoutManager.getItemCount();
            int curPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // The button is hidden only when the item count minus one equals the position of the
            // last completely visible item. With no such item, curPosition is -1.
            if (lastCompleteVisibleItemPosition - 1 == curPosition) {
                fragment.hideToBottomButton();
            }
        }
    }
}
