package com.hihonor.magictranslate.facetoface.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;

/**
 * Text view of a running interpretation row: while animating, a newly set text is revealed piece
 * by piece (a word at a time for text with spaces, else a character at a time).
 */
@SuppressLint("AppCompatCustomView")
public class UserInputTextView extends TextView {

    private static final long STEP_MS = 60L;

    private CharSequence fullText = "";

    private int shown;

    private boolean animating;

    private final Runnable charTask = () -> step(false);

    private final Runnable wordTask = () -> step(true);

    /**
     * The three constructors mirror TextView so the view can be created in code or inflated with
     * or without a default style.
     */
    public UserInputTextView(Context context) {
        super(context);
    }

    public UserInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the texts of the map, one per language, each on its own line. */
    public void setTextMap(Map<String, String> texts) {
        StringBuilder builder = new StringBuilder();
        for (String text : texts.values()) {
            if (text == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text);
        }
        setAltText(builder.toString());
    }

    /** Sets the text: revealed from where the old one ends while animating, else at once. */
    public void setAltText(CharSequence text) {
        CharSequence newText = text == null ? "" : text;
        if (!newText.toString().startsWith(fullText.toString())) {
            shown = 0;
        }
        fullText = newText;
        if (animating) {
            startAnimation();
        } else {
            shown = fullText.length();
            setText(fullText);
        }
    }

    /** Reveals the rest of the text from where it stands. */
    public void startAnimation() {
        animating = true;
        cancelTimerTask();
        cancelEnglishTimerTask();
        postDelayed(fullText.toString().indexOf(' ') >= 0 ? wordTask : charTask, STEP_MS);
    }

    /** Reveals the text again from its start. */
    public void forceStartAnimation() {
        shown = 0;
        setText("");
        startAnimation();
    }

    /** Stops revealing and shows the whole text. */
    public void forceStopAnimation() {
        animating = false;
        cancelTimerTask();
        cancelEnglishTimerTask();
        shown = fullText.length();
        setText(fullText);
    }

    public void cancelTimerTask() {
        removeCallbacks(charTask);
    }

    public void cancelEnglishTimerTask() {
        removeCallbacks(wordTask);
    }

    private void step(boolean byWord) {
        int length = fullText.length();
        if (shown >= length) {
            return;
        }
        int next = shown + 1;
        if (byWord) {
            int space = fullText.toString().indexOf(' ', next);
            next = space < 0 ? length : space + 1;
        }
        shown = next;
        setText(fullText.subSequence(0, shown));
        if (shown < length) {
            postDelayed(byWord ? wordTask : charTask, STEP_MS);
        }
    }
}
