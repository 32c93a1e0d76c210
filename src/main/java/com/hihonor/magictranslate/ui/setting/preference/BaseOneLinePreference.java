/*
 * One-line settings row that keeps BasePreference's binding, which blanks the name and state text,
 * and makes onBindViewHolder final so subclasses cannot change it.
 */
package com.hihonor.magictranslate.ui.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import app.res.ViewIds;

/**
 * 设置体验主界面基类
 *
 */
public class BaseOneLinePreference extends BasePreference {
    /**
     * 默认的构造方法
     */
    public BaseOneLinePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写的构造方法
     *
     * @param context 上下文的context
     * @param attrs 属性的attr
     */
    public BaseOneLinePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写onBindViewHolder方法
     *
     * @param holder holder
     */
    @SuppressWarnings("JDNPathNullVO")
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        // The parent binding clears the name and state views, so a one-line row shows only what
        // the standard Preference binding sets.
        super.onBindViewHolder(holder);
        ImageView dotView = (ImageView) holder.findViewById(ViewIds.settings_dot);
    }

}
