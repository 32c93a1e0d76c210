package app.task;

import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;

import app.audio.AudioPlayer;
import face2face.TtsAudioListener;

/**
 * Deferred steps handed to an executor or a handler: the case id picks the step and the target it
 * works on.
 */
public final class DeferredStepRunnable implements Runnable {
    public final int caseId;
    public final Object target;

    public DeferredStepRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 9:
                // The training report's queued report step.
                TrainingReport.runReport((TrainingReport) target);
                return;
            default: {
                // 11: the first audio of a synthesized utterance is queued; the player is playing
                // it (state 2) until the utterance's end chunk sets it idle.
                TtsAudioListener listener = (TtsAudioListener) target;
                AudioPlayer.getInstance(listener.owner.context).setState(2);
                return;
            }
        }
    }
}
