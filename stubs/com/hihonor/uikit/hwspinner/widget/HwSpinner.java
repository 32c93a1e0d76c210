package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

import app.spinner.ForwardingTouchListener;

/**
 * Stand-in for the UI kit's spinner (com.hihonor.uikit.hwspinner, not served by any registry): a
 * platform Spinner. Its touch listener c_2 hands a drag that starts on the spinner to the
 * drop-down list of its popup i.
 */
public class HwSpinner extends Spinner {
    public HwSpinner(Context context) {
        super(context);
    }

    public HwSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forwards the spinner's touches to its popup's list, showing the popup when forwarding starts. */
    public static class c_2 extends ForwardingTouchListener {
        public final HwListPopupWindow i;

        public c_2(View spinner, HwListPopupWindow popup) {
            super(spinner);
            this.i = popup;
        }

        @Override
        public void onForwardingStarted() {
            if (!i.x.isShowing()) {
                i.g();
            }
        }
    }
}
