/*
 * Makes a span of text act as a link that switches the face-to-face main activity to mode 0 when
 * tapped, drawn without an underline in the functional blue color.
 */
package app.facetoface.handlers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.ColorRes;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class DialogueModeSpan extends ClickableSpan {
    public final FaceToFaceMainActivity activity;

    public DialogueModeSpan(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.switchMode(0);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The superclass runs first so that the underline and color set afterwards override its
        // link defaults.
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(this.activity.context.getColor(ColorRes.magic_functional_blue));
    }
}
