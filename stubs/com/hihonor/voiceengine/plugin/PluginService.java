package com.hihonor.voiceengine.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.plugin.DialogManagerService;
import com.hihonor.aipluginengine.plugin.IdsService;
import com.hihonor.aipluginengine.plugin.LanguageGuess;
import com.hihonor.aipluginengine.plugin.NluService;
import com.hihonor.aipluginengine.plugin.PersonTtsEngineService;
import com.hihonor.aipluginengine.plugin.SpeechRecognizerService;
import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

import java.util.ArrayList;
import java.util.Map;

import app.lorlelin.DetectListenerImpl;
import app.lorlelin.TranslationListenerImpl;
import app.translation.remote.TextTranslation2;
import app.translation.remote.Translation;
import plugin.IPluginService;

/**
 * Stand-in for the voice engine app's plug-in service (another app on the phone): hands out its
 * sub-services by binder name, "asr_binder" (the recognizer) and "translation_binder" (text
 * translation: translateText with options answers onInited, detectText answers the language of
 * "detect_text" by its script), "intention_agent_binder" (the dialog manager) and "ids_binder" (the
 * IDS store), "centralcontrolnlu" (the NLU service) and "elviro_binder" (personal-voice synthesis).
 */
public class PluginService extends Service {
    private final DialogManagerService dialogManager = new DialogManagerService("com.hihonor.voicekit.dm.service");
    private final IdsService ids = new IdsService();
    private final NluService nlu = new NluService();
    private final PersonTtsEngineService personTts = new PersonTtsEngineService();

    private final IPluginService.Stub binder = new IPluginService.Stub() {
        @Override
        public IBinder getSubService(int type) {
            return null;
        }

        @Override
        public int getPluginStatus(int type) {
            return 0;
        }

        @Override
        public IBinder getBinder(String binderName) {
            if ("asr_binder".equals(binderName)) {
                return new SpeechRecognizerService();
            }
            if ("intention_agent_binder".equals(binderName)) {
                return dialogManager;
            }
            if ("centralcontrolnlu".equals(binderName)) {
                return nlu;
            }
            if ("ids_binder".equals(binderName)) {
                return ids;
            }
            if ("elviro_binder".equals(binderName)) {
                return personTts;
            }
            return "translation_binder".equals(binderName) ? new TranslationBinder() : null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static final class TranslationBinder extends Binder implements Translation {
        private final TextTranslationBinder textTranslation = new TextTranslationBinder();

        TranslationBinder() {
            attachInterface(this, "com.hihonor.voicekit.voice.remote.translation.ITranslation");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public TextTranslation2 getTextTranslation() {
            return textTranslation;
        }
    }

    private static final class TextTranslationBinder extends Binder implements TextTranslation2 {
        TextTranslationBinder() {
            attachInterface(this, "com.hihonor.voicekit.voice.remote.translation.ITextTranslation");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void detectText(Map dataBundle, DetectListenerImpl detectListener) throws RemoteException {
            TextDetectResult.Possible possible = new TextDetectResult.Possible();
            possible.language = LanguageGuess.of((String) dataBundle.get("detect_text"));
            possible.score = 1.0f;
            TextDetectResult result = new TextDetectResult();
            result.result = new ArrayList<>();
            result.result.add(possible);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.IDetectListener");
                data.writeInt(1);
                result.writeToParcel(data, 0);
                detectListener.transact(2, data, reply, 0);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void destroy() {
        }

        @Override
        public void translateText(Map dataBundle, TranslationListenerImpl listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.hihonor.voicekit.voice.remote.translation.ITranslationListener");
                listener.transact(1, data, reply, 0);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
