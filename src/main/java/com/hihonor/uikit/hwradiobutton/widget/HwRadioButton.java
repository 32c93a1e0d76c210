/*
 * A radio button that fits its own text into the space it is measured in. The constructor reads
 * size, height and font attributes from the style and fills a TextLayoutState holder with the
 * starting text size as the upper bound, plus the lower bound, the step and the fitting mode. On
 * each measure pass, onMeasure reads only that holder: it shrinks the text until it fits the width
 * or line limit, may cap the lines and set a minimum height, then lets the base class measure.
 * setText asks for a new layout so the text is fitted again, and setChecked swaps the typeface by
 * check state.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hihonor.uikit.hwradiobutton.R;

import app.hover.TextLayoutState;
import theme.ThemeContextWrapper;

public class HwRadioButton extends RadioButton {
    /**
     * Set once in the constructor; onMeasure reuses its paint and layout and reads all sizing
     * bounds from it.
     */
    public final TextLayoutState autoSizeHelper;

    /**
     * Pixels from hnSingleLineHeight, 0 when unset; copied into autoSizeHelper.mLineCount as the
     * minimum-height cap for single-line text.
     */
    public final int singleLineHeight;

    /**
     * Pixels from hnDoubleLineHeight, 0 when unset; copied into autoSizeHelper.mMaxLines as the
     * minimum-height cap for multi-line text.
     */
    public final int doubleLineHeight;

    /**
     * Pixels; fitting runs only when both this and autoSizeStepGranularity end up positive.
     */
    public float autoSizeMinTextSize;

    public float autoSizeStepGranularity;

    public final String fontFamily;

    public final String checkedFontFamily;

    /**
     * True when hnAutoSizeTextType is uniform or absent; stored as helper.mEllipsize, which
     * chooses fitting by line count instead of by width.
     */
    public final boolean uniformAutoSize;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public HwRadioButton(Context context) {
        this(context, null);
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   attr
     */
    public HwRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRadioButtonStyle);
    }

    /**
     * 构造器
     *
     * @param context  上下文
     * @param attrs    attr
     * @param defStyle 小部件的默认参考风格
     */
    public HwRadioButton(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The context is wrapped before super runs, and attributes are then read from
        // super.getContext(), so the widget's default theme takes part in resolving them.
        super(ThemeContextWrapper.wrap(context, defStyle, R.style.Theme_Magic_HwRadioButton),
                attrs, defStyle);
        Context context1 = super.getContext();
        final TypedArray a = context1.obtainStyledAttributes(attrs, R.styleable.HwRadioButton,
                defStyle, R.style.Widget_Magic_HwRadioButton);
        autoSizeMinTextSize = a.getDimension(R.styleable.HwRadioButton_hnAutoSizeMinTextSize, 0);
        autoSizeStepGranularity = a
                .getDimension(R.styleable.HwRadioButton_hnAutoSizeStepGranularity, 0);
        doubleLineHeight = (int) a.getDimension(
                R.styleable.HwRadioButton_hnDoubleLineHeight, 0);
        singleLineHeight = (int) a.getDimension(
                R.styleable.HwRadioButton_hnSingleLineHeight, 0);
        fontFamily = a.getString(R.styleable.HwRadioButton_android_fontFamily);
        checkedFontFamily = a.getString(R.styleable.HwRadioButton_hnCheckedFontFamily);
        uniformAutoSize = a.getInt(R.styleable.HwRadioButton_hnAutoSizeTextType,
                TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                == TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM;
        a.recycle();
        // When the style gives neither a lower bound nor a step, the view's current auto-size
        // values are taken, and platform auto-size is switched off so only onMeasure changes the
        // text size.
        boolean widgetAutoSize = autoSizeMinTextSize == 0 && autoSizeStepGranularity == 0;
        if (widgetAutoSize) {
            autoSizeMinTextSize = getAutoSizeMinTextSize();
            autoSizeStepGranularity = getAutoSizeStepGranularity();
            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
        // The size at construction is the fixed upper bound, so each measure pass can grow the
        // text back up to it after an earlier pass shrank it.
        final float currentSize = getTextSize();
        TextLayoutState helper = new TextLayoutState();
        helper.mAutoSizeMaxTextSize = currentSize;
        helper.mAutoSizeMinTextSize = autoSizeMinTextSize;
        helper.mAutoSizeStepGranularity = autoSizeStepGranularity;
        helper.mEllipsize = uniformAutoSize;
        helper.mTextView = this;
        autoSizeHelper = helper;
        // These two fields hold pixel heights here, not line counts.
        autoSizeHelper.mLineCount = singleLineHeight;
        autoSizeHelper.mMaxLines = doubleLineHeight;
    }

    public String getHonorWidgetName() {
        return HwRadioButton.class.getName();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        TextLayoutState helper = autoSizeHelper;
        TextView textView = helper.mTextView;
        int maxWidth = textView.getMaxWidth();
        int maxHeight = textView.getMaxHeight();
        // A limit of -1 means none; otherwise the smaller of the limit and the spec size is used.
        if (maxWidth != -1 && maxWidth < specWidthSize) {
            specWidthSize = maxWidth;
        }
        if (maxHeight != -1 && maxHeight < specHeightSize) {
            specHeightSize = maxHeight;
        }
        // Width left for text after compound padding; if it is negative, fitting is skipped and
        // only the base measure runs.
        int availableWidth = specWidthSize - textView.getTotalPaddingLeft()
                - textView.getTotalPaddingRight();
        if (availableWidth >= 0) {
            if (helper.mTextPaint == null) {
                helper.mTextPaint = new TextPaint();
            }
            // Copies the view's paint so trial sizes don't touch the view until setTextSize is
            // called.
            helper.mTextPaint.set(textView.getPaint());
            boolean ellipsize = helper.mEllipsize;
            // In uniform mode, fitting runs only when maxLines has been limited from its default.
            if ((!ellipsize || textView.getMaxLines() != Integer.MAX_VALUE)
                    && helper.mAutoSizeMinTextSize > 0f && helper.mAutoSizeStepGranularity > 0f) {
                float minTextSize = helper.mAutoSizeMinTextSize;
                float stepGranularity = helper.mAutoSizeStepGranularity;
                CharSequence text = textView.getText();
                TransformationMethod transformationMethod = textView.getTransformationMethod();
                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(text, textView);
                }
                float textSize = helper.mAutoSizeMaxTextSize;
                helper.mTextPaint.setTextSize(textSize);
                float textWidth = helper.mTextPaint.measureText(text.toString());
                // Shrink the text step by step until it fits the available lines or width
                while (true) {
                    boolean shrink;
                    // In width mode, with availableWidth 200, min 12 and step 2, text measuring
                    // 240 at 20px shrinks to 18 (216), then to 16 (192), and stops at 16. In line
                    // mode, a layout is rebuilt at each size until the line count is within
                    // maxLines.
                    if (ellipsize && textView.getMaxLines() != 1) {
                        CharSequence rawText = textView.getText();
                        int lineCount = rawText == null ? 0
                                : StaticLayout.Builder.obtain(rawText, 0, rawText.length(),
                                helper.mTextPaint, availableWidth).build().getLineCount();
                        shrink = lineCount > textView.getMaxLines() && textSize > minTextSize;
                    } else {
                        shrink = textWidth > availableWidth && textSize > minTextSize;
                    }
                    if (!shrink) {
                        break;
                    }
                    // The loop ends because each pass lowers the size by a positive step and
                    // shrinking stops once the size is not above the minimum.
                    textSize -= stepGranularity;
                    helper.mTextPaint.setTextSize(textSize);
                    textWidth = helper.mTextPaint.measureText(text.toString());
                }
                // A step can overshoot the bound: with min 12 and step 5, 20 goes to 15 and then
                // 10, which is raised back to 12.
                textSize = textSize < minTextSize ? minTextSize : textSize;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // Line capping and minimum height apply only when the height is bounded and more
                // than one line is allowed.
                if (heightMode != MeasureSpec.UNSPECIFIED) {
                    int maxLines = textView.getMaxLines();
                    if (maxLines > 1) {
                        int layoutWidth = specWidthSize
                                - textView.getTotalPaddingLeft()
                                - textView.getTotalPaddingRight();
                        int heightLimit = specHeightSize
                                - textView.getExtendedPaddingBottom()
                                - textView.getExtendedPaddingTop();
                        if (heightLimit > 0) {
                            helper.mStaticLayout = new StaticLayout(textView.getText(),
                                    helper.mTextPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL,
                                    textView.getLineSpacingMultiplier(),
                                    textView.getLineSpacingExtra(), false);
                            int lineCount = helper.mStaticLayout.getLineCount();
                            if (helper.mStaticLayout.getHeight() > heightLimit && lineCount > 1
                                    && lineCount <= maxLines + 1) {
                                textView.setMaxLines(lineCount - 1);
                            }
                            // Single-line text gets the smaller of heightLimit and the single-line
                            // height as its minimum; for example, limit 40 and height 48 give 40.
                            if (lineCount <= 1 && helper.mLineCount > 0) {
                                if (heightLimit <= helper.mLineCount) {
                                    textView.setMinHeight(heightLimit);
                                } else {
                                    textView.setMinHeight(helper.mLineCount);
                                }
                            }
                            // Multi-line text gets the smaller of heightLimit and the double-line
                            // height as its minimum height.
                            if (lineCount > 1 && helper.mMaxLines > 0) {
                                if (heightLimit > helper.mMaxLines) {
                                    textView.setMinHeight(helper.mMaxLines);
                                } else {
                                    textView.setMinHeight(heightLimit);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The base class measures with the original specs, using the text size, line cap and
        // minimum height set above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setChecked(boolean checked) {
        // The font swaps only when both families are set, always in the NORMAL style, and the new
        // typeface is applied before the base class changes the checked state.
        if (checkedFontFamily != null && fontFamily != null) {
            final Typeface currentFontFamily;
            if (checked) {
                currentFontFamily = Typeface.create(checkedFontFamily, Typeface.NORMAL);
            } else {
                currentFontFamily = Typeface.create(fontFamily, Typeface.NORMAL);
            }
            setTypeface(currentFontFamily);
        }
        super.setChecked(checked);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A new layout is requested only when fitting is configured, so the next onMeasure fits
        // the new text.
        boolean autoSize = autoSizeMinTextSize > 0 && autoSizeStepGranularity > 0;
        if (autoSize) {
            requestLayout();
        }
    }
}
