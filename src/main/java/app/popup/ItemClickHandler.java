/*
 * Handles a tap on a popup menu row: it passes the row's position and its item to the optional
 * callback, then dismisses the owning helper's popup window.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个元素点击触发
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    /**
     * 单个窗口
     */
    public final ListPopupHelper popup;

    /**
     * 点击监听
     */
    public final ItemCallback listener;

    /**
     * 数据源
     */
    public final List items;

    /**
     * 构造
     *
     * @param popup    单个窗口
     * @param listener 点击监听
     * @param items    数据源
     */
    public ItemClickHandler(final ListPopupHelper popup,
                     final ItemCallback listener, final ArrayList items) {
        this.popup = popup;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public final void onItemClick(
        final AdapterView<?> parent, final View view, final int position, final long id) {
        if (listener != null) {
            // The position indexes the list directly, so every entry must be a MenuItemData.
            listener.onItemPicked(position, (MenuItemData) items.get(position));
        }
        // Dismissal happens for every tap, after the callback, even when no callback is set.
        popup.popupWindow.dismiss();
    }
}
