/*
 * Makes a span of text act as a link that switches the face-to-face main activity to mode 1 when
 * tapped, the counterpart of the span that selects mode 0.
 */
package app.facetoface.handlers;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.res.ColorRes;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class SimultaneousModeSpan extends ClickableSpan {
    public final FaceToFaceMainActivity activity;

    public SimultaneousModeSpan(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.switchMode(1);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Superclass styling is applied first so that the underline removal and functional blue
        // color set next take precedence.
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(this.activity.context.getColor(ColorRes.magic_functional_blue));
    }
}
