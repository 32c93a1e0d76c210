/*
 * Updates the text size preview of the settings dialog while its seek bar moves, mapping each
 * progress step to a size from the array passed in.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.widget.TextView;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public final class TextSizeSeekListener implements HwSeekBar.b_2 {
    public final int[] sizes;
    public final FaceToFaceSettingsFragment settings;

    public TextSizeSeekListener(FaceToFaceSettingsFragment faceToFaceSettingsFragment, int[] sizes) {
        this.settings = faceToFaceSettingsFragment;
        this.sizes = sizes;
    }

    @Override
    public final void a(HwSeekBar seekBar) {
    }

    // Previews the text size that belongs to the selected progress step
    @Override
    public final void b(HwSeekBar seekBar, int progress, boolean fromUser) {
        TextView textView = this.settings.textSizeTips;
        if (textView != null) {
            // progress indexes sizes directly, so the seek bar's range must stay within the array.
            // With sizes {12, 16, 20} and progress 2, the preview is set to 20 sp.
            textView.setTextSize((float) this.sizes[progress]);
        }
    }

    @Override
    public final void c(HwSeekBar seekBar) {
    }
}
