/*
 * Confirm handler shared by the speed and font-size dialogs. The untyped view and data are cast
 * according to type, and the seek bar progress is used as an index into the data array. The result
 * is saved to preferences before the dialog is dismissed.
 */
package app.facetoface.handlers;

import android.content.DialogInterface;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslationStatusObserver;

import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceSettingsFragment;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public final class SpeedOrFontSizeDialogListener implements DialogInterface.OnClickListener {
    // 0 = speed dialog, otherwise font size dialog
    public final int type;
    public final Object view;
    public final Object data;

    public SpeedOrFontSizeDialogListener(Object view, int type, Object data) {
        this.type = type;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                HwSeekBar seek = (HwSeekBar) view;
                // Progress indexes the speeds array, so the array needs an entry for every
                // progress value; for example, progress 2 saves index 2 and the value speeds[2].
                int[] speeds = (int[]) data;
                int progress = seek.getProgress();
                PreferenceUtil.putAppInt(progress, "broadcast_speed_index");
                PreferenceUtil.putAppInt(speeds[progress], "broadcast_speed_value");
                dialog.dismiss();
                AppLogger.showToast(AppLogger.getString(StringIds.speed_adjustment_tips));
                break;
            default:
                FaceToFaceSettingsFragment fragment = (FaceToFaceSettingsFragment) view;
                // For font size, the view is the settings fragment and data is the label array.
                // The label at the progress index becomes the preference summary, the index is
                // saved, and observers are sent setting code 2.
                String[] sizes = (String[]) data;
                int currentProgress = fragment.textSizeSeekBar.getProgress();
                fragment.textSizePref.setSummary(sizes[currentProgress]);
                PreferenceUtil.putAppInt(currentProgress, "key_font_size");
                dialog.dismiss();
                TranslationStatusObserver.SingletonHolder.instance.notifySettingChange(2, "");
        }
    }
}
