/*
 * Android Filter that runs a suggestions query on the filtering thread and hands the resulting
 * Cursor back to the adapter when results are published. The adapter field must be set first and
 * must be both an f0_2 and a CursorHolder, because each callback casts it. performFiltering
 * returns either the cursor with its row count or zero with null values. publishResults passes
 * only a new, non-null cursor on to the adapter.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.appcompat.widget.f0_2;

public final class SuggestionsFilter extends Filter {
    public SuggestionsHost adapter;

    @Override
    public final CharSequence convertResultToString(Object obj) {
        return ((f0_2) this.adapter).d((Cursor) obj);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        f0_2 suggestions = (f0_2) this.adapter;
        Cursor cursor = null;
        String query = charSequence == null ? "" : charSequence.toString();
        int visibility = suggestions.k.getVisibility();
        boolean visible = false;
        // Queries only when k reports visibility 0 both for itself and for its window; otherwise
        // the result stays empty.
        if (!(visibility != 0 || suggestions.k.getWindowVisibility() != 0)) {
            visible = true;
        }
        if (visible) {
            try {
                Cursor result = suggestions.h(suggestions.l, query);
                if (result != null) {
                    // Calling getCount inside the try means a RuntimeException on first access is
                    // caught and logged, and the filter returns an empty result instead.
                    result.getCount();
                    cursor = result;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        Cursor cursor = ((CursorHolder) this.adapter).cursor;
        Object obj = filterResults.values;
        // Skips null results and the cursor the adapter already holds, so the same cursor is never
        // handed over twice.
        if (obj != null && obj != cursor) {
            ((f0_2) this.adapter).c((Cursor) obj);
        }
    }

    public interface SuggestionsHost {
    }
}
