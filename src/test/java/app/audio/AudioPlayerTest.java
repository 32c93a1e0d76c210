/*
 * Records each buffer AudioPlayer writes through Robolectric's audio-track shadow, tagged with the
 * track's play state at that moment. This checks queue order and that playback restarts after the
 * empty end-of-utterance chunk.
 */
package app.audio;

import static org.junit.Assert.assertEquals;

import android.media.AudioTrack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /** Each written chunk, with whether the track was playing when it was written. */
    private final List<String> played = new CopyOnWriteArrayList<>();

    /**
     * The listener runs on whichever thread writes the audio; CopyOnWriteArrayList lets the test
     * thread read the list while it grows.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = (AudioTrack track, byte[] data, android.media.AudioFormat format) ->
            played.add(new String(data, StandardCharsets.UTF_8)
                    + (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING ? " playing" : " stopped"));

    @After
    public void tearDown() {
        // Shadow listeners are registered statically, so removing this one keeps later tests from
        // recording into this list.
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    private static byte[] pcm(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void playsChunksInQueueOrderAcrossTheEndOfAnUtterance() throws InterruptedException {
        ShadowAudioTrack.addAudioDataListener(recorder);
        AudioPlayer player = AudioPlayer.getInstance(RuntimeEnvironment.getApplication());

        player.enqueueTtsData(pcm("first"));
        player.enqueueTtsData(pcm("second"));
        // The empty array marks the first utterance's end, between "second" and "third"; the
        // expected list has no entry for it.
        player.enqueueTtsData(new byte[0]);
        player.enqueueTtsData(pcm("third"));

        // Waits up to 20 seconds, polling every 10 ms, for three writes; on timeout the assertion
        // reports what was recorded.
        long deadline = System.currentTimeMillis() + 20000;
        while (played.size() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The utterance's end stops the track; the next chunk starts it again before it is written.
        assertEquals(List.of("first playing", "second playing", "third playing"), played);
    }
}
