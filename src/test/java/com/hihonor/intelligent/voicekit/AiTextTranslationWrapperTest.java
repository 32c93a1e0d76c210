/*
 * Drives AiTextTranslationWrapper's language detection against the engine EngineStandIns installs,
 * and also calls the engine's translator binder directly. The detect helper passes a listener that
 * records the language or an error code, and settles the engine's pending work before returning,
 * so results are checked synchronously. The wrapper is a singleton fetched with the app context
 * and destroyed after each test. The tests cover plain detection, detection after the engine's
 * service disconnects, and a listener reached only through binder transactions.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.hihonor.aipluginengine.plugin.TranslatorService;
import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.magictranslate.EngineStandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import asr.queue.AsrQueue;
import voice.remote.RemoteDetectListener;
import voice.remote.RemoteTranslator;

@RunWith(RobolectricTestRunner.class)
public class AiTextTranslationWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AiTextTranslationWrapper.getInstance(null).destroy();
    }

    private static List<String> detect(AiTextTranslationWrapper wrapper, String text) {
        List<String> got = new ArrayList<>();
        wrapper.detect(text, new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult result) {
                got.add(result.getLanguage());
            }

            @Override
            public void onError(int code, String msg) {
                got.add("error " + code);
            }
        });
        // Runs the engine's queued work so the listener has fired before the list is returned.
        EngineStandIns.settle();
        return got;
    }

    @Test
    public void detectsTheLanguageOfATextOnDevice() {
        EngineStandIns.installAiPluginEngine(app);
        AiTextTranslationWrapper wrapper = AiTextTranslationWrapper.getInstance(app);
        // Lets the service binding complete before detect is called.
        EngineStandIns.settle();

        assertEquals(List.of("ja-JP"), detect(wrapper, "こんにちは"));
        assertEquals(List.of("en-GB"), detect(wrapper, "good morning"));
    }

    @Test
    public void reconnectsAfterTheEngineServiceDies() {
        EngineStandIns.installAiPluginEngine(app);
        AiTextTranslationWrapper wrapper = AiTextTranslationWrapper.getInstance(app);
        EngineStandIns.settle();

        // The engine's process dies: the system reports the binding disconnected.
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        // Exactly one binding is expected, the one to the engine's plugin service.
        assertEquals(1, bound.size());
        for (ServiceConnection connection : bound) {
            connection.onServiceDisconnected(new ComponentName(EngineStandIns.AI_PLUGIN_ENGINE,
                    "com.hihonor.aipluginengine.plugin.PluginService"));
        }
        EngineStandIns.settle();
        // Advances the AsrQueue thread's looper by 11 s, past any delay before the wrapper binds
        // again.
        shadowOf(AsrQueue.instance.thread.getLooper()).idleFor(Duration.ofSeconds(11));
        EngineStandIns.settle();

        // Korean text detected after the disconnect shows the wrapper is bound and working again.
        assertEquals(List.of("ko-KR"), detect(wrapper, "안녕하세요"));
    }

    @Test
    public void aDetectListenerFromAnotherProcessGetsTheResult() throws Exception {
        // Seen from the engine, a listener from another process is a binder of no local stub class.
        List<String> got = new ArrayList<>();
        // An anonymous Binder has no local stub class, so the translator can only reach it through
        // transact.
        Binder remoteListener = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(RemoteDetectListener.DESCRIPTOR);
                // Skips the int that AIDL writes before a parcelable argument to mark it non-null.
                data.readInt();
                // Records the transaction code and the first possible language.
                got.add(code + " " + TextDetectResult.CREATOR.createFromParcel(data).possibles.get(0).text);
                return true;
            }
        };
        // The translator is taken from the service directly, without the wrapper.
        RemoteTranslator translator = new TranslatorService().getTranslator();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(RemoteTranslator.DESCRIPTOR);
        // The text goes under "detect_text" in the request map, followed by the listener binder.
        data.writeMap(new HashMap<>(Map.of("detect_text", "good morning")));
        data.writeStrongBinder(remoteListener);
        // AIDL numbers methods from FIRST_CALL_TRANSACTION; this code is expected to start
        // detection, given the result asserted below.
        translator.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, Parcel.obtain(), 0);

        // One callback, on the detect-result transaction, naming "en".
        assertEquals(List.of(RemoteDetectListener.TRANSACTION_ON_DETECT_RESULT + " en"), got);
    }
}
