package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;

import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;

import res.XmlIds;
import app.cache.AppLogger;

/**
 * Menu settings screen whose only handled entry opens the About activity.
 */
public class SettingFragment extends androidx.preference.f_2 implements Preference.c_2 {
    @Override
    public final void b0(View view, Bundle bundle) {
        super.b0(view, bundle);
        AppLogger.logDebug("SettingActivityFragment", "onViewCreated");
    }

    @Override
    public final boolean p(Preference preference) {
        if (preference != null) {
            String key = preference.k;
            if (TextUtils.equals(key, "continue_dialog_settings_about")) {
                Intent intent = new Intent(E(), AboutActivity.class);
                // Starts the activity through the fragment's host context
                androidx.fragment.app.r_2 host = this.t;
                // A null host throws IllegalStateException. The About entry may therefore only be
                // handled while the fragment is attached.
                if (host == null) {
                    throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                }
                z.a_2.a_3.b(host.b, intent, null);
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
    public final void r0(String str) {
        AppLogger.logDebug("SettingActivityFragment", "onCreatePreferences");
        s0(XmlIds.face2face_menu_setting, str);
        AppLogger.logDebug("SettingActivityFragment", "initBasePreference");
        Preference preference = l("continue_dialog_settings_about");
        if (preference != null) {
            preference.e = this;
        }
    }
}
