/*
 * Makes the summary text its own click target when the preference key is the shortcut setting key,
 * and stops the rest of the row from taking clicks. Preferences with any other key bind like a
 * plain Preference.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.facetoface.handlers.ClickActionListener;

/**
 * 摘要文本可单独点击
 *
 */
public class ShortcutPreference extends Preference {
    /**
     * Both constructors only pass through to Preference, so the class changes behaviour only at
     * bind time.
     */
    public ShortcutPreference(@NonNull Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public ShortcutPreference(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Only the preference whose key equals this one gets separate summary clicks. All others
        // bind as usual.
        if (TextUtils.equals(getKey(), "facetoface_settings_shortcut")) {
            View view = holder.itemView;
            TextView summaryTv = view.findViewById(android.R.id.summary);
            // Row clicks are turned off so that a tap reaches the summary listener rather than the
            // preference itself.
            view.setClickable(false);
            summaryTv.setClickable(true);
            summaryTv.setOnClickListener(new ClickActionListener(1, summaryTv));
        }
    }
}
