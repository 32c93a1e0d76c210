/*
 * Switch preference whose row is shown as a titled radio choice. After the standard binding, it
 * writes the preference title into the title view and mirrors the checked state onto the row's
 * radio button.
 */
package com.hihonor.magictranslate.ui.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import app.res.ViewIds;

/**
 * 设置多行基类
 *
 */
public class BaseDialectPreference extends SwitchPreference {
    /**
     * 默认构造函数
     */
    public BaseDialectPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 构造函数
     *
     * @param context 上下文的context
     * @param attrs 属性的attr
     */
    public BaseDialectPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("JDNPathNullVO")
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView dotView = (ImageView) holder.findViewById(ViewIds.settings_dot);
        // The title is set only when the view is a TextView. The radio lookup, however, is cast
        // without a check, so the row layout must hold a RadioButton with the radio_widget id.
        View titleView = holder.findViewById(ViewIds.title);
        // The row's title view shows the preference's title, and its radio button the checked state.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(getTitle());
        }
        ((RadioButton) holder.itemView.findViewById(ViewIds.radio_widget)).setChecked(isChecked());
    }
}
