/*
 * Row click handler that marks its captured position as selected in the adapter. It rebinds all
 * rows so only that radio button stays checked, then passes the row's language to the adapter's
 * listener.
 */
package app.facetoface.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final LanguageListAdapter owner;
    public final int position;

    public PositionClickListener(LanguageListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        LanguageListAdapter adapter = owner;
        adapter.selectedIndex = this.position;
        adapter.notifyDataSetChanged();
        adapter.listener.onLanguageSelected(
                adapter.languages.get(adapter.selectedIndex));
    }
}
