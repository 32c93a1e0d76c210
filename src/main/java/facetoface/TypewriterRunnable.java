/*
 * Shows a sequence of text pieces in the presentation's content view one at a time, 300 ms apart.
 * The current position lives in a one-element int array that the caller supplies and that every
 * run advances. Each append also schedules a presentation UI step.
 */
package facetoface;

import android.widget.TextView;

public final class TypewriterRunnable implements Runnable {
    /**
     * One-element array so the index can be shared and changed across runs of the same instance.
     */
    public final int[] indexHolder;
    public final int length;
    public final FaceToFacePresentation presentation;
    public final String[] texts;

    public TypewriterRunnable(FaceToFacePresentation presentation, String[] texts, int[] indexHolder, int length) {
        this.presentation = presentation;
        this.texts = texts;
        this.indexHolder = indexHolder;
        this.length = length;
    }

    // Appends one piece per run and reschedules itself until all pieces are shown
    @Override // java.lang.Runnable
    public final void run() {
        FaceToFacePresentation faceToFacePresentation = this.presentation;
        TextView contentText = faceToFacePresentation.contentText;
        // Requires indexHolder[0] below both length and texts.length, otherwise the array access
        // throws.
        contentText.append(this.texts[this.indexHolder[0]]);
        faceToFacePresentation.scheduleUpdate();
        int[] holder = this.indexHolder;
        int next = holder[0] + 1;
        holder[0] = next;
        // Example with length 3 and index 0: the runs append pieces 0, 1 and 2, and the third run
        // stops because next is 3.
        if (next < this.length) {
            faceToFacePresentation.handler.postDelayed(this, 300L);
        }
    }
}
