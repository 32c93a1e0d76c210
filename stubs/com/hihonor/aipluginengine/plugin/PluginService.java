package com.hihonor.aipluginengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import plugin.IPluginService;

/**
 * Stand-in for the AI plug-in engine app's plug-in service (another app on the phone): hands out
 * its ASR (265216), translation (264192), dialog manager (328704), IDS (329728) and personal-voice
 * synthesis (656384) sub-services by type (getPluginStatus: 1 for a type it holds, else 0), and
 * its NLU service by the binder name "centralcontrolnlu".
 */
public class PluginService extends Service {
    public static final int TYPE_ASR = 265216;
    public static final int TYPE_TRANSLATION = 264192;
    public static final int TYPE_DIALOG = 328704;
    public static final int TYPE_IDS = 329728;
    public static final int TYPE_PERSON_TTS = 656384;

    private final DialogManagerService dialogManager = new DialogManagerService("com.hihonor.aipluginengine.dm.service");
    private final IdsService ids = new IdsService();
    private final NluService nlu = new NluService();
    private final PersonTtsEngineService personTts = new PersonTtsEngineService();

    private final IPluginService.Stub binder = new IPluginService.Stub() {
        @Override
        public IBinder getSubService(int type) {
            if (type == TYPE_ASR) {
                return new SpeechRecognizerService();
            }
            if (type == TYPE_DIALOG) {
                return dialogManager;
            }
            if (type == TYPE_IDS) {
                return ids;
            }
            if (type == TYPE_PERSON_TTS) {
                return personTts;
            }
            return type == TYPE_TRANSLATION ? new TranslatorService() : null;
        }

        @Override
        public int getPluginStatus(int type) {
            return getSubService(type) != null ? 1 : 0;
        }

        @Override
        public IBinder getBinder(String binderName) {
            return "centralcontrolnlu".equals(binderName) ? nlu : null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
