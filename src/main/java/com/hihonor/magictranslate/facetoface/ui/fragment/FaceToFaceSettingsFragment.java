/*
 * Shows the face-to-face settings screen with two entries, voice timbre and text size, each
 * showing its stored choice as its summary and opening a dialog when clicked. onCreatePreferences
 * loads the screen, reads the stored indexes and registers this fragment as the click listener;
 * onPreferenceClick then builds the matching dialog. At most one dialog is tracked in the dialog
 * field, and a showing one is dismissed before the new one replaces it. Button and item handling
 * is passed to listener objects given to each dialog.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

import app.translate.util.PreferenceUtil;
import app.translate.util.ShortcutHelper;
import app.dialog.AlertDialogBuilder;
import app.facetoface.handlers.SpeedOrFontSizeDialogListener;
import app.res.ColorRes;
import app.res.FaceToFaceTranslateIds;
import app.res.LayoutRes;
import app.res.StringIds;
import app.res.ViewIds;
import app.res.ResourceStyleIds;
import app.cache.AppLogger;

public class FaceToFaceSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read once, when the fragment object is constructed, from the module application rather than
     * from the host activity.
     */
    public final Context appContext = FaceToFaceModuleApplication.getAppContext();
    public Preference toneAndTimbrePref;
    /**
     * Index of the timbre shown as checked in the tone dialog; it is reloaded from preferences on
     * every tone click.
     */
    public int selectedTimbre;
    public TextView textSizeTips;
    public Preference textSizePref;
    public HwSeekBar textSizeSeekBar;
    /**
     * The dialog most recently opened by this fragment, kept so that a new click closes a
     * still-showing one first.
     */
    public AlertDialog dialog;

    @Override
    public final void onDestroy() {
        AppLogger.logInfo("FaceToFaceSettingsFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ShortcutHelper.isShortcutPinned(this.appContext)) {
            ShortcutHelper.pinShortcut(this.appContext);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A null preference is logged and reported as not handled.
        if (preference == null) {
            AppLogger.logError("FaceToFaceSettingsFragment", "preference is null");
            return false;
        }
        String key = preference.getKey();
        if (TextUtils.equals(key, "facetoface_settings_tone")) {
            FragmentActivity activity = requireActivity();
            AppLogger.logInfo("FaceToFaceSettingsFragment", "showToneDialog");
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
            int ttsRes;
            // There are two speaker lists, picked by build region. onCreatePreferences makes the
            // same choice, so the summary and the dialog index the same array.
            if (AppLogger.isDomesticVersion()) {
                ttsRes = FaceToFaceTranslateIds.facetoface_tts_engine_speakers;
            } else {
                ttsRes = FaceToFaceTranslateIds.facetoface_tts_engine_speakers_oversea;
            }
            String[] timbres = getResources().getStringArray(ttsRes);
            // Default 0 selects the first speaker when nothing has been stored; the stored index
            // must lie within the chosen array.
            this.selectedTimbre = PreferenceUtil.getInt2(activity, "facetoface_timbre_type", 0);
            // The positive button gets no listener and is hidden after show, so picking an item
            // through TimbreSelectListener and cancelling through DismissClickListener(0) are the
            // only actions left.
            alertDialogBuilder.setTitle(AppLogger.getString(StringIds.facetoface_settings_tone)).setSingleChoiceItems(timbres, this.selectedTimbre, new TimbreSelectListener(this, timbres, activity)).setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, new DismissClickListener(0));
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            this.dialog = alertDialogBuilder.create();
            this.dialog.show();
            // getButton is called after show because the dialog's buttons only exist once it has
            // been created; -1 is the positive button and 8 hides it as GONE.
            this.dialog.getButton(-1).setVisibility(8);
        } else if (TextUtils.equals(key, "facetoface_settings_textSize")) {
            AppLogger.logInfo("FaceToFaceSettingsFragment", "showTextSizeDialog");
            AlertDialogBuilder mTextSizeDialog = new AlertDialogBuilder(requireContext());
            mTextSizeDialog.setTitle(AppLogger.getString(StringIds.facetoface_settings_textSize));
            View contentView = View.inflate(this.appContext, LayoutRes.facetoface_text_size_dialog, null);
            mTextSizeDialog.setView(contentView);
            this.textSizeSeekBar = (HwSeekBar) contentView.findViewById(ViewIds.dialog_seekbar);
            this.textSizeSeekBar.x();
            this.textSizeTips = (TextView) contentView.findViewById(ViewIds.text_size_tips);
            this.textSizeTips.setTextColor(AppLogger.getColor(ColorRes.magic_color_text_primary));
            // values and strings are parallel arrays indexed by the same font step: values holds
            // the preview sizes and strings the names.
            int[] values = getResources().getIntArray(FaceToFaceTranslateIds.facetoface_text_size_value);
            String[] strings = getResources().getStringArray(FaceToFaceTranslateIds.text_size_desc);
            // Stored font step, default 1. It indexes values directly, so an out-of-range step
            // throws here; for example, step 1 sets the preview to values[1].
            int progress = PreferenceUtil.getAppInt("key_font_size", 1);
            this.textSizeTips.setTextSize((float) values[progress]);
            // Without an app context the seek bar keeps its default position and gets no listener,
            // so moving it does not update the preview.
            if (this.appContext != null) {
                this.textSizeSeekBar.setProgress(progress);
                this.textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, values));
            }
            // OK is handled by the shared speed-or-font-size listener with mode 1 and the size
            // names; cancel is handled by DismissClickListener(1).
            mTextSizeDialog.setPositiveButton(android.R.string.ok, new SpeedOrFontSizeDialogListener(this, 1, strings));
            mTextSizeDialog.setNegativeButton(android.R.string.cancel, new DismissClickListener(1));
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            this.dialog = mTextSizeDialog.create();
            this.dialog.show();
        }
        // Always reports the click as not handled, for both keys and for any other key.
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        setPreferencesFromResource(ResourceStyleIds.facetoface_setting, str);
        this.toneAndTimbrePref = findPreference("facetoface_settings_tone");
        int ttsRes;
        if (AppLogger.isDomesticVersion()) {
            ttsRes = FaceToFaceTranslateIds.facetoface_tts_engine_speakers;
        } else {
            ttsRes = FaceToFaceTranslateIds.facetoface_tts_engine_speakers_oversea;
        }
        String[] timbers = getResources().getStringArray(ttsRes);
        // The timbre index is read from the same key the dialog uses, so the summary matches the
        // checked item.
        int timbreType = PreferenceUtil.getInt2(this.appContext, "facetoface_timbre_type", 0);
        if (this.toneAndTimbrePref != null) {
            this.toneAndTimbrePref.setSummary(timbers[timbreType]);
            this.toneAndTimbrePref.setOnPreferenceClickListener(this);
        }
        this.textSizePref = findPreference("facetoface_settings_textSize");
        // Same key and default as the text size dialog, so the summary names the step the seek bar
        // starts at.
        int fontSizeIndex = PreferenceUtil.getAppInt("key_font_size", 1);
        String[] fontSizes = getResources().getStringArray(FaceToFaceTranslateIds.text_size_desc);
        if (this.textSizePref != null) {
            this.textSizePref.setSummary(fontSizes[fontSizeIndex]);
            this.textSizePref.setOnPreferenceClickListener(this);
        }
    }
}
