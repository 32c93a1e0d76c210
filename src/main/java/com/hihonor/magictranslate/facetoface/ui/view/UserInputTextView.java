package com.hihonor.magictranslate.facetoface.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * Plain text view used for user input text
 *
 */
@SuppressLint("AppCompatCustomView")
public class UserInputTextView extends TextView {

    /**
     * Adds no behavior. The three constructors mirror TextView so the view can be created in code
     * or inflated with or without a default style.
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
}
