package app.card.animation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

/**
 * Stand-in for the UI kit's removal-order comparator: orders view holders by layout position.
 */
public final class PositionComparator implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((RecyclerView.ViewHolder) first).getLayoutPosition(),
                ((RecyclerView.ViewHolder) second).getLayoutPosition());
    }
}
