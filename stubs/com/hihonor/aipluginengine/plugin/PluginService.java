package com.hihonor.aipluginengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import plugin.IPluginService;

/**
 * Stand-in for the AI plug-in engine app's plug-in service (another app on the phone): hands out
 * its ASR (265216) and translation (264192) sub-services by type.
 */
public class PluginService extends Service {
    public static final int TYPE_ASR = 265216;
    public static final int TYPE_TRANSLATION = 264192;

    private final IPluginService.Stub binder = new IPluginService.Stub() {
        @Override
        public IBinder getSubService(int type) {
            if (type == TYPE_ASR) {
                return new SpeechRecognizerService();
            }
            return type == TYPE_TRANSLATION ? new TranslatorService() : null;
        }

        @Override
        public IBinder getBinder(String binderName) {
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
