/*
 * A BaseAdapter with no data of its own: every item is an empty string, and row views are only
 * reused, never created.
 */
package app.sorting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 排序文本列表适配器
 */
public class SortedTextListAdapter extends BaseAdapter {
    /**
     * 调用时抛出 NullPointerException
     */
    @Override
    public final int getCount() {
        throw null;
    }

    /**
     * @param position 位置
     * @return 获取列表项数据
     */
    @Override
    public final Object getItem(final int position) {
        // Every position, in range or not, yields the same empty string.
        return "";
    }

    /**
     * @param position 位置
     * @return 位置
     */
    @Override
    public final long getItemId(final int position) {
        // The position doubles as the stable id.
        return position;
    }

    /**
     * @param position 当前排序项位置
     * @param convertView 当前排序项View
     * @param parent 父视图
     * @return 排序列表视图
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView textView;
        try {
            // A recycled TextView has its text cleared; any other view, or null, is returned
            // unchanged.
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = null;
            }
        } catch (ClassCastException e) {
            throw new IllegalStateException("HwSortedTextListAdapter requires the resource ID to be a TextView");
        }
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Only forwards to the base class, so registered observers are notified.
        super.notifyDataSetChanged();
    }
}
