/*
 * Builds and immediately shows an alert dialog with a text field for a title, prefilled with the
 * given one. After show, the positive and negative buttons are rewired to SaveClickListener and
 * CancelClickListener, which read the fields here. Callers set saveListener and dismissListener
 * afterwards.
 */
package app.recycler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.AppLogger;
import app.dialog.AlertDialogBuilder;
import app.facetoface.handlers.DialogDismissListener;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;

public final class EditTitleDialog {
    public final View contentView;
    public final TextView tipsView;
    public final EditText titleEdit;
    /**
     * Not final because the listeners dismiss it and CancelClickListener may set it to null.
     */
    public AlertDialog dialog;
    public SaveListener saveListener;
    public EditTitleDialog.DismissListener dismissListener;

    public EditTitleDialog(final Context context, final String oriTitle) {
        this.contentView = LayoutInflater.from(context).inflate(LayoutRes.dialogue_edit_title, (ViewGroup)null);
        this.tipsView = (TextView)this.contentView.findViewById(ViewIds.edit_tips);
        this.titleEdit = (EditText)this.contentView.findViewById(ViewIds.title_edit);
        // The cursor is put after the prefilled text, e.g. at 5 for a five-character title.
        if (!TextUtils.isEmpty(oriTitle)) {
            this.titleEdit.setText(oriTitle);
            this.titleEdit.setSelection(oriTitle.length());
        }

        int themeId = context.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(context, themeId));

        int title = StringIds.save_as;
        builder.setTitle(AppLogger.getString(title));
        builder.setView(contentView);
        int saveString = StringIds.save;
        // A null listener here. The button listener set after show replaces the default one, so a
        // tap no longer closes the dialog by itself and an empty title can keep it open.
        builder.setPositiveButton(AppLogger.getString(saveString), (DialogInterface.OnClickListener)null);
        int cancelString = StringIds.cancel;
        builder.setNegativeButton(AppLogger.getString(cancelString), new DialogDismissListener(4));

        dialog = builder.create();
        dialog.show();

        // getButton only returns the buttons once the dialog has been shown, which is why this
        // follows show.
        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new SaveClickListener(this));

        final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new CancelClickListener(this));
    }

    public interface SaveListener {

    }

    public interface DismissListener {
    }
}
