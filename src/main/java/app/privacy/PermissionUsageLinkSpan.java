/*
 * A bold, non-underlined link span on the welcome page that opens a permission usage dialog when
 * clicked. The dialog is stored in the activity's dialog field, which other code can also reach.
 */
package app.privacy;

import android.app.AlertDialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import app.facetoface.handlers.DialogDismissListener;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StringIds;

import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;

public final class PermissionUsageLinkSpan extends ClickableSpan {

    public final LocalWelcomePageActivity activity;

    public PermissionUsageLinkSpan(LocalWelcomePageActivity localWelcomePageActivity) {
        super();
        this.activity = localWelcomePageActivity;
    }

    @Override
    public final void onClick(View view) {
        // Dismisses a dialog already showing through that field, so the new dialog does not open
        // on top of it.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        final View dialogView = LayoutInflater.from(activity).inflate(LayoutRes.dialog_permission_usage, null, false);
        // The dialog cannot be cancelled, so the positive button is the only way to close it; it
        // also replaces the reference held in activity.dialog.
        activity.dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getString(StringIds.permission_instructions))
                .setView(dialogView)
                .setPositiveButton(StringIds.button_knew, new DialogDismissListener(3))
                .create();
        // Showing is skipped while the activity is finishing, though the new dialog stays stored
        // in the field.
        if (!activity.isFinishing()) {
            activity.dialog.show();
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
        // The link color is read through a ContextThemeWrapper built with a fixed theme resource,
        // not through the activity's own theme.
        textPaint.setColor(new ContextThemeWrapper(
                activity,
                33947656
        ).getColor(ColorRes.text_color_link));
        textPaint.setUnderlineText(false);
    }
}
