package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;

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
import java.util.List;

import asr.queue.AsrQueue;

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
        EngineStandIns.settle();
        return got;
    }

    @Test
    public void detectsTheLanguageOfATextOnDevice() {
        EngineStandIns.installAiPluginEngine(app);
        AiTextTranslationWrapper wrapper = AiTextTranslationWrapper.getInstance(app);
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
        assertEquals(1, bound.size());
        for (ServiceConnection connection : bound) {
            connection.onServiceDisconnected(new ComponentName(EngineStandIns.AI_PLUGIN_ENGINE,
                    "com.hihonor.aipluginengine.plugin.PluginService"));
        }
        EngineStandIns.settle();
        shadowOf(AsrQueue.instance.thread.getLooper()).idleFor(Duration.ofSeconds(11));
        EngineStandIns.settle();

        assertEquals(List.of("ko-KR"), detect(wrapper, "안녕하세요"));
    }
}
