/*
 * Answers each translator request by calling transact directly on the listener's binder, with a
 * hand-written parcel. In detect, the 1 written before the result marks it as non-null, as
 * AIDL-generated proxies do before a parcelable.
 */
package com.hihonor.aipluginengine.plugin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

import java.util.ArrayList;
import java.util.Map;

import voice.remote.RemoteDetectListener;
import voice.remote.RemoteTranslationListener;
import voice.remote.RemoteTranslationService;
import voice.remote.RemoteTranslator;

/**
 * Stand-in for the AI plug-in engine's translation sub-service (264192): initialize answers
 * onInited, detect answers the language of params' "detect_text" by its script.
 */
public final class TranslatorService extends RemoteTranslationService.Stub {
    private final RemoteTranslator translator = new RemoteTranslator.Stub() {
        @Override
        public void initialize(Map<String, String> params, IBinder listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteTranslationListener.DESCRIPTOR);
                listener.transact(RemoteTranslationListener.TRANSACTION_ON_INITED, data, reply, 0);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void detect(Map<String, String> params, IBinder listener) throws RemoteException {
            TextDetectResult result = new TextDetectResult();
            TextDetectResult.Possible possible = new TextDetectResult.Possible();
            possible.text = LanguageGuess.of(params.get("detect_text"));
            possible.confidence = 1.0f;
            result.possibles = new ArrayList<>();
            result.possibles.add(possible);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteDetectListener.DESCRIPTOR);
                data.writeInt(1);
                result.writeToParcel(data, 0);
                listener.transact(RemoteDetectListener.TRANSACTION_ON_DETECT_RESULT, data, reply, 0);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void destroy() {
        }
    };

    @Override
    public RemoteTranslator getTranslator() {
        return translator;
    }
}
