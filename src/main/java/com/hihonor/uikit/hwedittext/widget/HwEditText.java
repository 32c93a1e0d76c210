package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.uikit.hwedittext.R;

import theme.ThemeContextWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.hover.HoverDrawableHelper;

import app.touch.FocusKeyHandler;

import shape.ShapeMode;

import app.hover.VibrationHelper;

import reflect.ReflectionUtils;

import logging.Logger2;

import resources.ResourceLoader;

import tint.DrawableTinter;

/**
 * An <b>EditText</b> with auto fitting font size, digit grouping, an overwrite mode
 * and a tintable cursor.
 *
 * <p><b>Attributes:</b><br>
 * {@link  #setTextCursorColor}.
 * Inherits all attributes from <b>EditText</b>.<br>
 */
public class HwEditText extends EditText {
    public static final int DEFAULT_VALUE = 0;
    private static final float SP_PX_RATIO_ADAPTATION_CURVE = 0.5667f;
    private static final float DEFAULT_FONT_SIZE_STEP = 1.0f;
    private static final String NUMBER_FORMAT_REG_EX = "-";
    private static final String TAG = "HwEditText";
    private static final float OPAQUE_ALPHA = 255;
    private static final float TRANSLUCENT_ALPHA = 0;
    public final TextWatcher extendedEditWatcher;
    public final ShapeMode shapeMode;
    public final Paint textPaint;
    public final Rect textBounds;
    public final float displayDensity;
    public final int vibrationEffect;
    public final float defaultTextSize;
    public final Drawable cursorDrawable;
    public FocusKeyHandler searchEventListener = null;
    public PointerIcon hoverPointerIcon;
    public boolean autoFontSizeEnabled;
    public boolean underscoreEnabled;
    public NumberFormatWatcher numberFormatWatcher;
    public int textCursorColor;
    public float fontSizeStep;
    public boolean extendedEditMode = false;
    public float minFontSize;
    public boolean vibrationEnabled = false;
    public boolean textContextMenuDisabled = false;

    /**
     * Create a new HwEditText
     *
     * @param context The context this view is associated with from which resource,
     *                colors, theme and the like are gathered from.
     */
    public HwEditText(Context context) {
        this(context, null);
    }

    /**
     * Create a new HwEditText
     *
     * @param context The context this view is associated with from which resource,
     *                colors, theme and the like are gathered from.
     * @param attrs Set of attributes.
     */
    public HwEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwEditTextStyle);
    }

    /**
     * Create a new HwEditText
     *
     * @param context The context this view is associated with from which resource,
     *                colors, theme and the like are gathered from.
     * @param attrs Set of attributes.
     * @param defStyleAttr Default style to apply to this box.
     */
    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme wrapper is applied before super, so getContext() and the attributes below
        // resolve against the widget theme.
        super(ThemeContextWrapper.wrap(context, defStyleAttr,
                R.style.Theme_Magic_HwEditText), attrs, defStyleAttr);
        // Must be loaded before setTextCursorColor runs below, because that method tints this
        // drawable.
        cursorDrawable = ResourceLoader.DrawableLoader.getDrawable(getContext(), R.drawable.hwedittext_cursor);
        autoFontSizeEnabled = false;
        underscoreEnabled = false;
        vibrationEffect = 28;

        extendedEditWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing here
            }

            // Overwrite mode only works while two things hold: this watcher is attached with
            // setExtendedEditEnabled, and extendedEditMode has been toggled on with the Insert
            // key.
            @Override
            public void onTextChanged(CharSequence changedText, int start, int before, int count) {
                if (changedText == null || !extendedEditMode) {
                    return;
                }

                // A newline typed at start is inserted without overwriting anything.
                if (start < changedText.length() && changedText.charAt(start) == '\n') {
                    return;
                }

                final int length = changedText.length();
                Spanned selectedText = getText();
                int changedEnd = start + count;
                UnderlineSpan[] selectedSpans = selectedText.getSpans(start, changedEnd,
                        UnderlineSpan.class);
                // Overwrite mode: remove as many following characters as were typed.
                if (selectedSpans == null || selectedSpans.length == 0) {
                    int end = changedEnd + count;
                    end = end <= length ? end : length;
                    if (end > changedEnd) {
                        getText().replace(changedEnd, end, "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing here
            }
        };

        Context themedContext = super.getContext();
        TypedArray attributes = themedContext.obtainStyledAttributes(attrs, R.styleable.HwEditText,
                defStyleAttr, R.style.Widget_Magic_HwEditText);
        defaultTextSize = getTextSize();
        // Defaults to 0.5667 of the themed text size, so 48px gives about 27.2px. The step
        // defaults to 1px, because getDimension returns pixels.
        minFontSize = attributes.getDimension(R.styleable.HwEditText_hwAutoFontMinTextSize,
                SP_PX_RATIO_ADAPTATION_CURVE * defaultTextSize);
        fontSizeStep = attributes.getDimension(R.styleable.HwEditText_hwAutoFontStepGranularity,
                DEFAULT_FONT_SIZE_STEP);
        autoFontSizeEnabled = attributes.getBoolean(R.styleable.HwEditText_hwAutoFontSizeEnabled,
                false);
        displayDensity = getResources().getDisplayMetrics().density;
        int mode = attributes.getInt(R.styleable.HwEditText_hwShapeMode, 0);
        // The attribute must be a valid ShapeMode ordinal, or this indexing throws.
        shapeMode = ShapeMode.values()[mode];
        textPaint = new Paint();
        textBounds = new Rect();

        int color = ResourceLoader.ColorLoader.getColor(themedContext, R.color.hwedittext_color_control_highlight);
        // textCursorColor starts at 0, so a resolved color of 0 returns early and leaves the
        // cursor untouched.
        setTextCursorColor(attributes.getColor(R.styleable.HwEditText_hwTextCursorColor, color));

        String format = attributes.getString(R.styleable.HwEditText_hnNumberFormat);
        // Recycled only after the last attribute read, which is the number format string.
        attributes.recycle();

        if (!TextUtils.isEmpty(format)) {
            applyNumberFormat(format);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself as a plain EditText to accessibility services.
        return EditText.class.getName();
    }

    /**
     * Apply digital group formatter to current editor.
     *
     * @param format the format of digital group, which is a string such as "3-3-4".
     */
    public final void applyNumberFormat(String format) {
        // Splits a group format into the indices where a space belongs. Each index is the running
        // digit total plus the number of spaces before it, so "3-3-4" gives totals 3, 6 and 10,
        // and indices 3, 7 and 12, as in "123 456 7890". An empty or non-numeric part, as in
        // "3--4" or "3-a", aborts without installing a watcher.
        final String[] spaceGapStrings = format.split(NUMBER_FORMAT_REG_EX);
        int totalGapEachNode = 0;
        ArrayList<Integer> spaceIndex = new ArrayList<>();

        for (int i = 0; i < spaceGapStrings.length; i++) {
            try {
                int currentGap = Integer.parseInt(spaceGapStrings[i]);
                totalGapEachNode = totalGapEachNode + currentGap;
                spaceIndex.add(totalGapEachNode + i);
            } catch (NumberFormatException ex) {
                Logger2.error(TAG, "Invalid format: " + format, null);
                return;
            }
        }

        // Calling this twice attaches two watchers. Only setNumberFormat refuses a second format.
        if (spaceIndex.size() > 0) {
            setInputType(InputType.TYPE_CLASS_NUMBER);

            // Add text changed listener.
            numberFormatWatcher =
                    new NumberFormatWatcher(this, spaceIndex);
            addTextChangedListener(numberFormatWatcher);
        }
    }

    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Single line is forced because autoFitTextSize measures the whole text as one line. Empty
        // text leaves the size unchanged.
        if (!TextUtils.isEmpty(getText()) && autoFontSizeEnabled) {
            setSingleLine();
            autoFitTextSize();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fitting is redone here because the available width is known only after layout.
        super.onLayout(changed, left, top, right, bottom);
        if (autoFontSizeEnabled) {
            setSingleLine();
            autoFitTextSize();
        }
    }

    public final void autoFitTextSize() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        String shownText = getText().toString();
        int textLength = shownText.length();
        if (availableWidth > 0 && textLength > 0) {
            float textSize = getTextSize();
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(shownText, 0, textLength, textBounds);
            // Sizes here are pixels. The loop shrinks by fontSizeStep while the text is wider than
            // the padded width and still above minFontSize.
            if (availableWidth < textBounds.width() && textSize > minFontSize) {
                do {
                    textSize = textSize - fontSizeStep;
                    textPaint.setTextSize(textSize);
                    textPaint.getTextBounds(shownText, 0, textLength, textBounds);
                } while (availableWidth < textBounds.width() && textSize > minFontSize);
            } else {
                // The loop grows back toward defaultTextSize while the text fits. If the last step
                // overshoots the width, one step is undone.
                while (availableWidth > textBounds.width() && textSize < defaultTextSize) {
                    textSize = textSize + fontSizeStep;
                    textPaint.setTextSize(textSize);
                    textPaint.getTextBounds(shownText, 0, textLength, textBounds);
                }
                if (textSize > minFontSize && availableWidth < textBounds.width()) {
                    textSize = textSize - fontSizeStep;
                }
            }
            // The result always stays within [minFontSize, defaultTextSize].
            textSize = textSize < minFontSize ? minFontSize : textSize;
            textSize = textSize > defaultTextSize ? defaultTextSize : textSize;
            // setTextSize takes dp here, so pixels are divided by density: 48px at density 3
            // becomes 16dp.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize / displayDensity);
        }
    }

    /**
     * Setting the cursor color
     *
     * @param color color of cursor
     */
    public void setTextCursorColor(int color) {
        int targetColor = color;
        Drawable cursorDrawableClone = cursorDrawable;
        // Repeating the current color does nothing.
        if (targetColor == textCursorColor) {
            return;
        }
        textCursorColor = targetColor;

        try {
            Object editor = ReflectionUtils.getField(this, "mEditor", TextView.class);
            Class<?> clazz = Class.forName("android.widget.Editor");
            // The Editor is asked to update the cursor position before the cursor drawable is read
            // and replaced.
            ReflectionUtils.invokeMethod(editor, "updateCursorPosition", null, null, clazz);

            Method method;
            Object drawable;
            // First tries the public TextView cursor drawable accessors. If they don't exist,
            // NoSuchMethodException switches to the Editor field.
            try {
                method = TextView.class.getDeclaredMethod("getTextCursorDrawable");
                drawable = method.invoke(this);
                if (drawable instanceof Drawable) {
                    Drawable cursor = (Drawable) drawable;
                    targetColor = textCursorColor;
                    if (cursor == null) {
                        if (targetColor != 0 && cursorDrawableClone != null) {
                            cursor = cursorDrawableClone.mutate();
                            cursor = cursor.mutate();
                            DrawableTinter.setTint(cursor, targetColor);
                        }
                    } else {
                        // mutate() is called before tinting so the tint does not spread to other
                        // drawables that share the same constant state.
                        cursor = cursor.mutate();
                        DrawableTinter.setTint(cursor, targetColor);
                    }
                    method = TextView.class.
                            getDeclaredMethod("setTextCursorDrawable", Drawable.class);
                    method.invoke(this, cursor);
                }
            } catch (NoSuchMethodException iex) {
                // Fall back to the editor's cursor drawable field.
                drawable = ReflectionUtils.getField(editor, "mDrawableForCursor", clazz);
                if (drawable instanceof Drawable) {
                    Drawable cursor = (Drawable) drawable;
                    targetColor = textCursorColor;
                    if (cursor == null) {
                        if (targetColor != 0 && cursorDrawableClone != null) {
                            cursor = cursorDrawableClone.mutate();
                            cursor = cursor.mutate();
                            DrawableTinter.setTint(cursor, targetColor);
                        }
                    } else {
                        cursor = cursor.mutate();
                        DrawableTinter.setTint(cursor, targetColor);
                    }
                    ReflectionUtils.setField("mDrawableForCursor", editor, cursor, clazz);
                }
            }
        } catch (IllegalAccessException iex) {
            Logger2.error(TAG, "illegal access", null);
        } catch (InvocationTargetException iex) {
            Logger2.error(TAG, "invocation error", null);
        } catch (ClassNotFoundException iex) {
            Logger2.error(TAG, "class not found", null);
        }
    }

    /**
     * Set up auto fitting font size.
     *
     * @param minFontSize set the minimum font size, this should not larger than the default font
     *        size of this {@code TextView} and must larger than 0.
     */
    public void setMinFontSize(float minFontSize) {
        // Only positivity is checked. A minimum above defaultTextSize still ends up clamped to
        // defaultTextSize by autoFitTextSize.
        if (minFontSize <= 0) {
            return;
        }
        this.minFontSize = minFontSize;
    }

    /**
     * Set up auto fitting font size.
     *
     * @param fontSizeStep set the step font size when auto size this {@code TextView}, which must
     *        be larger than 0.
     */
    public void setFontSizeStep(float fontSizeStep) {
        // A step of zero or less is refused. With step 0 the loops in autoFitTextSize would never
        // change the size and would not end.
        if (fontSizeStep <= 0) {
            return;
        }
        this.fontSizeStep = fontSizeStep;
    }

    /**
     * Set up auto fitting font size.
     *
     * @param enabled set true to enable auto fitting, set false to disable auto fitting.
     */
    public void setAutoFontSizeEnabled(boolean enabled) {
        autoFontSizeEnabled = enabled;
    }

    /**
     * Set up extended edit mode.
     *
     * @param enabled set true to enable extended edit mode.
     */
    public void setExtendedEditEnabled(boolean enabled) {
        if (extendedEditWatcher == null) {
            return;
        }
        if (enabled) {
            addTextChangedListener(extendedEditWatcher);
        } else {
            removeTextChangedListener(extendedEditWatcher);
        }
    }

    /**
     * Set up underscore enabled.
     *
     * @param underscoreEnabled set true to enable underscore.
     */
    public void setUnderscore(boolean underscoreEnabled) {
        // Only a LINEAR shape with a background reacts. Otherwise the underscoreEnabled flag keeps
        // its old value.
        if (shapeMode == ShapeMode.LINEAR && getBackground() != null) {
            if (underscoreEnabled) {
                // Alpha 0 hides the background. 255 restores it.
                getBackground().mutate().setAlpha((int) TRANSLUCENT_ALPHA);
                this.underscoreEnabled = true;
            } else {
                getBackground().mutate().setAlpha((int) OPAQUE_ALPHA);
                this.underscoreEnabled = false;
            }
        }
    }

    /**
     * Set vibration feedback enabled.
     *
     * @param enabled set true to enable vibration.
     */
    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    /**
     * Set up a {@code NumberFormatWatcher} to use.
     *
     * @param format the format of digital group, which is a string such as "3-3-4".
     */
    public void setNumberFormat(String format) {
        if (TextUtils.isEmpty(format)) {
            Logger2.error(TAG, "format is empty.", null);
            return;
        }

        // A format can be set only once, since the first watcher stays attached.
        if (numberFormatWatcher != null) {
            Logger2.error(TAG, "Number format is already set, shouldn't change format.", null);
            return;
        }

        applyNumberFormat(format);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (searchEventListener != null) {
            event.getKeyCode();
            event.getAction();
            event.isCtrlPressed();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Set up a {@code FocusKeyHandler} if none exists yet.
     *
     * @param listener the listener.
     */
    public void setOnSearchEventListener(FocusKeyHandler.KeyTarget listener) {
        if (searchEventListener == null) {
            searchEventListener = createSearchEventListener();
        }
    }

    public FocusKeyHandler.KeyTarget getOnSearchEventListener() {
        return null;
    }

    /**
     * Get instance of {@link FocusKeyHandler}
     *
     * @return the instance of {@link FocusKeyHandler}
     */
    public FocusKeyHandler createSearchEventListener() {
        return new FocusKeyHandler();
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        // Insert is caught before the input method sees it and toggles overwrite mode on key down
        // only.
        if (keyCode == KeyEvent.KEYCODE_INSERT && event.getAction() == KeyEvent.ACTION_DOWN) {
            extendedEditMode = !extendedEditMode;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // Returning true consumes the menu action without performing it.
        if (textContextMenuDisabled) {
            return true;
        } else {
            return super.onTextContextMenuItem(id);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event == null) {
            return false;
        }
        // Vibrates only when delete is pressed on empty text, with nothing left to remove.
        if (keyCode == KeyEvent.KEYCODE_DEL && TextUtils.isEmpty(getText()) && vibrationEnabled) {
            VibrationHelper.vibrate(this, vibrationEffect);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // The icon is built once per hover entry. Its colors are translucent white in night
            // mode and translucent black otherwise.
            hoverPointerIcon = HoverDrawableHelper.getHoverPointerIcon(this, "TYPE_VENDOR_TEXT", 1.0f, 0, 0,
                    (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES ? 0x61FFFFFF : 0x61000000, (getContext().getResources().
                            getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            == Configuration.UI_MODE_NIGHT_YES ? 0x61FFFFFF : 0x61000000);
        }
        return super.onHoverEvent(event);
    }

    @Override
    public final PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // Applies only when no pointer icon was set explicitly and the view is clickable and
        // enabled.
        if (getPointerIcon() == null && isClickable() && isEnabled()
                && (hoverPointerIcon != null)) {
            float pointerYPos = (int) event.getY();
            Layout layout = getLayout();
            int line = -1;
            if (layout != null) {
                // Y is clamped to [0, height - 1] and offset by the scroll, so the line lookup
                // stays inside the view. A pointer below the view leaves line at -1 and the icon
                // height unchanged.
                pointerYPos = Math.max(0, pointerYPos);
                if (pointerYPos <= getHeight()) {
                    pointerYPos = Math.min(getHeight() - 1, pointerYPos);
                    float touchGuardMargin = pointerYPos + getScrollY();
                    line = getLayout().getLineForVertical((int) touchGuardMargin);
                }
            }
            Layout hoverPointerIconLayout = getLayout();
            int height = -1;
            if (line >= 0 && hoverPointerIconLayout != null) {
                int top = hoverPointerIconLayout.getLineTop(line);
                int bottom = hoverPointerIconLayout.getLineBottom(line);
                height = bottom - top;
            }

            if (height >= 0) {
                // Sizes the icon to the height of the line under the pointer.
                ReflectionUtils.invokeMethod(hoverPointerIcon, "setHeight", new Class<?>[]{int.class},
                        new Object[]{height}, PointerIcon.class);
            }
            return hoverPointerIcon;
        }
        return super.onResolvePointerIcon(event, pointerIndex);
    }

    /**
     * This <b>NumberFormatWatcher</b> is for add a space to text in a format of phone number.
     *
     * 此NumberFormatWatcher用来实现在电话号码格式下添加空格
     */
    public final class NumberFormatWatcher implements TextWatcher {
        /**
         * Edit text to be watched.
         *
         * 待监视的目标编辑框
         */
        public final EditText watchedEditText;

        /**
         * The positions where a space belongs.
         *
         * 分割位置规则的数组
         */
        public final ArrayList<Integer> spacePositions;

        /**
         * Initialize Constructor.
         *
         * @param watchedEditText set the edit text to be watch
         * @param spacePositions set rule of digital group
         *
         * 构造器
         *
         * @param watchedEditText 设置待监视的编辑框
         * @param spacePositions 设置分割位置的数组
         */
        public NumberFormatWatcher(EditText watchedEditText, ArrayList<Integer> spacePositions) {
            this.watchedEditText = watchedEditText;
            this.spacePositions = spacePositions;
        }

        /**
         * Deal with the cursor after change the text.
         *
         * @param editable the current text after change
         *
         * 重新设定编辑框的光标位置
         *
         * @param editable 文本发生改变后编辑器的内容
         */
        public final void restoreSelection(Editable editable) {
            Character charBeforeSelection = null;
            if (watchedEditText == null) {
                Logger2.error(TAG, "mWatchedEditText is null.", null);
                return;
            }
            int selectionPos = watchedEditText.getSelectionStart();
            int beforeSelectionPos = selectionPos - 1;
            String editableStr = editable.toString();
            if (beforeSelectionPos >= DEFAULT_VALUE
                    && beforeSelectionPos <= editableStr.length() - 1) {
                charBeforeSelection = editableStr.charAt(beforeSelectionPos);
            }
            if (charBeforeSelection != null && charBeforeSelection == ' ') {
                watchedEditText.setSelection(beforeSelectionPos);
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Do nothing here
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Do nothing here
        }

        /**
         * Inserts or removes spaces so that they stand only at the configured positions.
         *
         * @param editable the current text of the editor
         *
         * @param editable 编辑器当前文本
         */
        @Override
        public final void afterTextChanged(Editable editable) {
            if (editable == null || editable.toString() == null) {
                Logger2.error(TAG, "Invalid param.", null);
                return;
            }
            if (spacePositions == null || spacePositions.size() <= 0) {
                Logger2.error(TAG, "Invalid rule.", null);
                return;
            }

            String currentStuff = editable.toString();
            int length = currentStuff.length();
            if (length == DEFAULT_VALUE) {
                Logger2.debug(TAG, "length is 0.");
                return;
            }
            int lastIndex = length - 1;
            // If the last character of the text is a space, delete the space.
            if (currentStuff.charAt(lastIndex) == ' ') {
                editable.delete(lastIndex, length);
                restoreSelection(editable);
                return;
            }
            // Each pass fixes at most one misplaced or missing space and returns. The edit fires
            // afterTextChanged again, and the passes repeat until no position is wrong.
            for (int i = 0; i < length; i++) {
                char decisionChar = currentStuff.charAt(i);

                if (spacePositions.contains(i)) {
                    // When the position should be a space but a non-space is filled in,
                    // a space is inserted.
                    if (decisionChar != ' ') {
                        // Filters are cleared for the insert so that a filter such as a length
                        // limit cannot reject the space. They are restored right after, so typed
                        // input is still filtered.
                        InputFilter[] oldFilters = editable.getFilters();
                        editable.setFilters(new InputFilter[0]);
                        editable.insert(i, String.valueOf(' '));
                        editable.setFilters(oldFilters);
                        restoreSelection(editable);
                        return;
                    }
                } else {
                    // When the position should be a non-space but a space is filled in,
                    // the space is deleted.
                    if (decisionChar == ' ') {
                        editable.delete(i, i + 1);
                        restoreSelection(editable);
                        return;
                    }
                }
            }
            // Make sure to set cursor at proper position.
            restoreSelection(editable);
        }
    }
}
