/*
 * Click handler for the edit-title dialog's negative button. When the owner has a dismiss
 * listener, it first dismisses and clears the dialog held by that listener's target, and then it
 * dismisses the owner's own dialog.
 */
package app.recycler;

import android.app.Dialog;
import android.view.View;

import app.callback.DismissCallback;

public final class CancelClickListener implements View.OnClickListener {

    public CancelClickListener(EditTitleDialog owner){
        this.owner = owner;
    }

    public final EditTitleDialog owner;

    public final void onClick(final View view) {
        if (this.owner.dismissListener != null) {
            DismissCallback callback = (DismissCallback)this.owner.dismissListener;
            EditTitleDialog target = (EditTitleDialog)callback.target;
            if (target.dialog != null) {
                target.dialog.dismiss();
                target.dialog = null;
            }

        }

        Dialog dialog = this.owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
