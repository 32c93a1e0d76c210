/*
 * Receives broadcasts, logs each one's action, and checks whether it is the platform's
 * configuration-changed action.
 */
package com.hihonor.magictranslate.ui.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Optional;

import log.MagicLogger;

import ui.SettingsConsumer;

/**
 * 配置广播接收类
 *
 */
public class ConfigurationChangeReceiver extends BroadcastReceiver {
    // 默认值
    public static final int DEFAULT_VALUE = 0;

    @SuppressWarnings("JDSwitchDefaultLastCheck")
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or a null action is logged as an error and ignored.
        if (intent == null || intent.getAction() == null) {
            MagicLogger.logError("ConfigurationChangeReceiver", "Receive intent is null");
            return;
        }
        MagicLogger.logInfo("ConfigurationChangeReceiver", "Action is " + intent.getAction());
        // Same string as Intent.ACTION_CONFIGURATION_CHANGED; equals is called on the constant,
        // and the action is already known to be non-null here.
        String actionParam0 = "android.intent.action.CONFIGURATION_CHANGED";
        if (actionParam0.equals(intent.getAction())) {
            Optional.ofNullable(null).ifPresent(new SettingsConsumer(3, context));
        }
    }

    /**
     * desc 配置变化监听接口
     *
     */
    public interface ConfigurationChangeListener {
        /**
         * description 配置变化回调
         */
        void onConfigurationChanged();
    }
}
