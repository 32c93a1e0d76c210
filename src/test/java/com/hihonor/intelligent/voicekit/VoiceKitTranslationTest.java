/*
 * Checks text translation through VoiceKit's public factory against the voice cloud fixture. It
 * also holds two helpers the synthesis test reuses: startOnTheStandIn prepares the app and
 * initialises VoiceKit, and await waits on a CompletableFuture while running the main looper. The
 * listener turns the answer into a string, so success and error compare by value.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Text translation through VoiceKit's public calls: sign-in and translation against the voice cloud
 * stand-in that the app's url config points at.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceKitTranslationTest {
    @Test
    public void translatesTextOnTheCloudAfterSignIn() throws Exception {
        startOnTheStandIn();

        TextTranslateRequest request = new TextTranslateRequest();
        request.setSrcLanguage("zh");
        request.setDstLanguage("en");
        request.setTexts(List.of("你好"));
        CompletableFuture<String> answer = new CompletableFuture<>();
        VoiceKit.getInstance().createTextTranslation(new Bundle()).translate(request, new Bundle(),
                new EventListener<TextTranslateResult>() {
                    @Override
                    public void onEvent(TextTranslateResult result) {
                        // Only the first result's dst is read; the expected value shows the reply
                        // echoing the text after a [src>dst] tag.
                        answer.complete(result.getResult().get(0).getDst());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer.complete("error " + code + ": " + msg);
                    }
                });

        assertEquals("[zh>en] 你好", await(answer));
    }

    /** VoiceKit set up as the app does it, against the voice cloud stand-in on a connected network. */
    static Application startOnTheStandIn() throws Exception {
        // The Robolectric application, also used by whichever test calls this helper.
        Application app = RuntimeEnvironment.getApplication();
        VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        Bundle params = new Bundle();
        params.putBoolean(VoiceKitMode.SHOULD_PRE_AUTH, false);
        // The init callback is ignored; the requests made afterwards show whether init worked.
        VoiceKit.getInstance().init(app, params, (code, msg) -> { });
        return app;
    }

    static <T> T await(CompletableFuture<T> future) throws Exception {
        // The deadline is 20 s of wall time; on timeout getNow(null) returns null, which callers'
        // assertions reject.
        long deadline = System.currentTimeMillis() + 20000;
        while (!future.isDone() && System.currentTimeMillis() < deadline) {
            // Runs tasks posted to the main looper, which Robolectric holds until the test idles
            // it, so callbacks delivered there can complete the future; the 10 ms sleep gives
            // background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.getNow(null);
    }
}
