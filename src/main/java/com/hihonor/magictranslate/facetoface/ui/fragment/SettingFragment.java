package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;

import res.XmlIds;
import app.cache.AppLogger;

/**
 * Menu settings screen whose only handled entry opens the About activity.
 */
public class SettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppLogger.logDebug("SettingActivityFragment", "onViewCreated");
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference != null) {
            String key = preference.getKey();
            if (TextUtils.equals(key, "continue_dialog_settings_about")) {
                Intent intent = new Intent(requireContext(), AboutActivity.class);
                // Starts the activity through the fragment's host context. A detached fragment
                // throws IllegalStateException, so the About entry may only be handled while the
                // fragment is attached.
                startActivity(intent);
                return false;
            }
            // Any key other than the About entry is logged and ignored. All paths return false.
            AppLogger.logError("SettingActivityFragment", "key is null");
            return false;
        }
        AppLogger.logError("SettingActivityFragment", "preference is null");
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        AppLogger.logDebug("SettingActivityFragment", "onCreatePreferences");
        setPreferencesFromResource(XmlIds.face2face_menu_setting, str);
        AppLogger.logDebug("SettingActivityFragment", "initBasePreference");
        Preference preference = findPreference("continue_dialog_settings_about");
        if (preference != null) {
            preference.setOnPreferenceClickListener(this);
        }
    }
}
