package app.callback;

import app.recycler.EditTitleDialog;

/**
 * Dismiss listener of an EditTitleDialog: keeps the dialog it closes, which the cancel button
 * dismisses.
 */
public final class DismissCallback implements EditTitleDialog.DismissListener {
    public final Object target;

    public DismissCallback(EditTitleDialog target) {
        this.target = target;
    }
}
