/*
 * Shows the settings menu of the face-to-face module and opens the about screen when its about
 * entry is clicked. onCreatePreferences loads the menu resource and registers this fragment as the
 * about entry's click listener. onPreferenceClick matches the key and starts AboutActivity from
 * the host activity.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;

import app.res.ResourceStyleIds;
import app.cache.AppLogger;

public class SettingFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        AppLogger.logDebug("SettingActivityFragment", "onViewCreated");
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A null preference and any key other than the about key are only logged; every unmatched
        // key produces the key-is-null log line.
        if (preference != null) {
            String key = preference.getKey();
            if (TextUtils.equals(key, "continue_dialog_settings_about")) {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                // Starts the activity through the fragment's host context
                FragmentActivity host = getActivity();
                if (host == null) {
                    // Clicking while the fragment is detached throws IllegalStateException instead
                    // of starting the activity.
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }
                ContextCompat.startActivity(host, intent, null);
                // Every path returns false, which tells the preference framework the click was not
                // consumed.
                return false;
            }
            AppLogger.logError("SettingActivityFragment", "key is null");
            return false;
        }
        AppLogger.logError("SettingActivityFragment", "preference is null");
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        AppLogger.logDebug("SettingActivityFragment", "onCreatePreferences");
        setPreferencesFromResource(ResourceStyleIds.face2face_menu_setting, str);
        AppLogger.logDebug("SettingActivityFragment", "initBasePreference");
        Preference preference = findPreference("continue_dialog_settings_about");
        // If the resource lacks the about key, no listener is set and the entry does nothing on
        // click.
        if (preference != null) {
            preference.setOnPreferenceClickListener(this);
        }
    }
}
