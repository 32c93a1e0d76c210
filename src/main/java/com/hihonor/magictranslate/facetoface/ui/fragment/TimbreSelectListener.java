/*
 * Handles a pick in the timbre list dialog, treating which as an index into options, so options
 * must cover every row the dialog shows or the lookup throws. The chosen index is kept on the
 * owning settings fragment and shown as the preference summary.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.translate.util.PreferenceUtil;
import app.translate.util.TranslationStatusObserver;

/**
 * Click listener that stores the selected timbre option index, updates the
 * timbre label, persists the selection and notifies the setting change.
 */
public final class TimbreSelectListener implements DialogInterface.OnClickListener {

    public final String[] options;
    public final Context context;
    public final FaceToFaceSettingsFragment owner;

    public TimbreSelectListener(
        FaceToFaceSettingsFragment owner,
        String[] options,
        FragmentActivity context
    ) {
        this.owner = owner;
        this.options = options;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.selectedTimbre = which;
        this.owner.toneAndTimbrePref.setSummary(this.options[which]);
        // The persisted value is read back from selectedTimbre, so the assignment above must come
        // first.
        int index = this.owner.selectedTimbre;
        PreferenceUtil.putInt2(this.context, "facetoface_timbre_type", index);
        dialog.dismiss();
        // Listeners are notified with code 1 and an empty string only after the dialog has closed.
        TranslationStatusObserver.SingletonHolder.instance.notifySettingChange(1, "");
    }
}
