/*
 * Base settings row: it binds through the standard Preference logic, then empties the name and
 * state text views when the layout has them. It also acts as a long-press listener that never
 * consumes the event.
 */
package com.hihonor.magictranslate.ui.setting.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.res.ViewIds;

/**
 * 设置主界面基类
 *
 */
public class BasePreference extends Preference implements View.OnLongClickListener {
    /**
     * 默认构造方法
     */
    public BasePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写构造方法
     */
    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写onBindViewHolder方法
     *
     * @param holder holder
     */
    @SuppressWarnings({"JDSwitchDefaultLastCheck", "JDNPathNullVO"})
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Each lookup is guarded by instanceof, so layouts without these ids, or with non-text
        // views there, bind without error; a reused holder starts with empty name and state text.
        View nameView = holder.findViewById(ViewIds.name);
        if (nameView instanceof TextView) {
            ((TextView) nameView).setText(null);
        }
        View stateView = holder.findViewById(ViewIds.state);
        if (stateView instanceof TextView) {
            ((TextView) stateView).setText(null);
        }
        holder.itemView.findViewById(ViewIds.card_area);
        final TextView tv = (TextView) (holder.itemView.findViewById(android.R.id.title));

    }

    /**
     * 长按后执行的操作
     *
     * @param view 设置主界面的view
     * @return 是否消费长按事件
     */
    @Override
    public final boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so other handling goes on; the method
        // is final, so subclasses cannot change this.
        return false;
    }

}
