package app.util;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * Stand-in for the UI kit's list-order comparator: orders view holders by layout position,
 * ascending for a direction of 1 and descending for -1.
 */
public final class OrderComparator implements Comparator<Object> {
    private final int direction;

    public OrderComparator(int direction) {
        this.direction = direction;
    }

    @Override
    public int compare(Object first, Object second) {
        return direction * Integer.compare(((RecyclerView.ViewHolder) first).getLayoutPosition(),
                ((RecyclerView.ViewHolder) second).getLayoutPosition());
    }
}
