/*
 * Text view that, after every text change, waits for the next layout pass and then picks a font
 * size so the text fits on one line. In face mode the available width is a fixed 198 converted by
 * FaceToFaceState.dp2pxBottom; otherwise it is the view's own width.
 */
package com.hihonor.magictranslate.facetoface.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.hihonor.magictranslate.ui.widget.HnTextView;

import app.cache.AppLogger;

import app.translate.util.FaceToFaceState;

import app.res.FaceToFaceTranslateIds;

/**
 * Text view that steps through the configured text sizes until the text fits its width
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends HnTextView {

    public static final int defaultOffset = 0;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The listener removes itself first, so it runs only once per setText call; each
                // later setText adds a new listener.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width;
                if (FaceToFaceState.Holder.INSTANCE.faceMode) {
                    int dp = 198;
                    width = FaceToFaceState.dp2pxBottom(getContext(), dp);
                } else {
                    width = getWidth();
                }
                int[] textSizes;
                textSizes = getResources().getIntArray(FaceToFaceTranslateIds.auto_text_size_value);
                // Sizes are tried in array order, and the loop stops at the first size whose
                // single-line measured width fits. For example, with width 500 and sizes 24, 20
                // and 16 measuring 620, 480 and 390, the text ends at 20. If no size fits, the
                // last one stays applied.
                for (int textSize : textSizes) {
                    setTextSize(1, textSize);
                    float textLength = getPaint().measureText(getText().toString());
                    AppLogger.debug("AutoSizeTextView", "width = " + width + " textLength = " + textLength);
                    if (textLength <= width) {
                        break;
                    }
                }
            }
        });
    }
}
