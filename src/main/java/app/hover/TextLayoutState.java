package app.hover;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * 文本测量与布局状态
 */
public final class TextLayoutState {

    /**
     * Plain state with no logic; fields stay null, false or zero until assigned.
     */
    public TextPaint textPaint;
    public StaticLayout staticLayout;
    public TextView textView;
    public boolean ellipsized;
    public float marginStart;
    public float marginTop;
    public float spacing;

    public int maxLines;
    public int lineCount;
}
