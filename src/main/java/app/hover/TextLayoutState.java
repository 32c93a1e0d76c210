/*
 * Holds a TextPaint, a StaticLayout, a TextView, an ellipsize flag, three auto-size floats and two
 * line counts as public mutable fields, with no logic of its own.
 */
package app.hover;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 文本测量与布局状态
 */
public final class TextLayoutState {

    public TextPaint mTextPaint;
    public StaticLayout mStaticLayout;
    public TextView mTextView;
    public boolean mEllipsize;
    public float mAutoSizeMaxTextSize;
    public float mAutoSizeMinTextSize;
    public float mAutoSizeStepGranularity;

    public int mMaxLines;
    public int mLineCount;
}
