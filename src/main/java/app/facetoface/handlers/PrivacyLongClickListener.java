/*
 * Long-click handler that returns true for every type, so the long click is consumed and no
 * further long-click handling runs.
 */
package app.facetoface.handlers;

import android.view.View;

public final class PrivacyLongClickListener implements View.OnLongClickListener {
    public final int type;

    public PrivacyLongClickListener(int type) {
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        // Both variants only consume the long click
        return true;
    }
}
