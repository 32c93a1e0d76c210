/*
 * Draws a page indicator either as a row or column of small dots with one larger highlighted dot,
 * or as a "current/total" text label. Measuring and size changes call updateLayout, which works
 * out the dot centres or the text anchor from padding, margins and sizes. It then calls
 * updateDots, which picks the highlighted and fading dot positions from currentPage and
 * previousPage. onDraw only reads these stored coordinates, so dotCentersX or dotCentersY must be
 * rebuilt for the current pageCount before dots are drawn. Sizes, paints and fade values are left
 * unset here and are filled in by HwDotsPageIndicator's constructor.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hwdotspageindicator.R;

import logging.Logger;
import theme.ThemeContextWrapper;

import java.util.Locale;

/**
 * 类名: HwDotsIndicator<br>
 * 名称: hwdotspageindicator组件<br>
 * 功能: hwdotspageindicator组件实现类<br>
 * 用法: 1.在屏幕上需要显示指示器的位置加如下代码<br>
 *      　&lt;com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator&gt;<br>
 *          属性如下:<br>
 *          hnOrientation-显示方向<br>
 *          hwIsAutoPlay-是否自动播放<br>
 *          hwUnselectedDotColor-未选中点颜色<br>
 *          hwSelectedDotColor-选中点颜色<br>
 *          android:id-组件id<br>
 *          android:layout_gravity-布局方向<br>
 *          android:layout_width-组件宽度<br>
 *          android:layout_height-当前的高度<br>
 *       &lt;/com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator&gt;<br>
 * 　   2.设置hwviewpager等需要的属性数据<p>
 */
public class HwDotsIndicator extends View {
    /**
     * dot minus text
     */
    protected static final String SLASH = "/";

    /**
     * 缩小后的点的圆心X坐标数组
     */
    public float[] dotCentersX;

    /**
     * 缩小后的点的圆心Y坐标数组
     */
    public float[] dotCentersY;

    /**
     * 未选中点的圆心X坐标
     */
    public float centerX;

    /**
     * 未选中点的圆心Y坐标
     */
    public float centerY;

    /**
     * 选中点的圆心X坐标
     */
    public float selectedX;

    /**
     * 选中点的圆心Y坐标
     */
    public float selectedY;

    /**
     * 渐隐点的圆心X坐标
     */
    public float fadingSelectedX;

    /**
     * 渐隐点的圆心Y坐标
     */
    public float fadingSelectedY;

    /**
     * 点的半径
     */
    public float dotRadius;

    /**
     * 点的直径
     */
    public int dotSize;

    /**
     * 点的间隔
     */
    public int dotGap;

    /**
     * 选中点的直径
     */
    public int selectedDotSize;

    /**
     * 背景的View高度
     */
    public int totalHeight;

    /**
     * 顶部边距
     */
    public int marginStart;

    /**
     * 底部边距
     */
    public int marginEnd;

    /**
     * 布局方向
     */
    public int orientation;

    /**
     * 未选中点的画笔
     */
    public Paint normalPaint;

    /**
     * 选中点的画笔
     */
    public Paint selectedPaint;

    /**
     * 渐隐点的画笔
     */
    public Paint fadingPaint;

    /**
     * 未选中点的颜色
     */
    public int normalColor;

    /**
     * 选中点的颜色
     */
    public int selectedColor;

    /**
     * 记录前一个点
     */
    public int previousPage;

    /**
     * 当前的页数
     */
    public int currentPage;

    /**
     * 展示文字的画笔
     */
    public Paint textPaint;

    /**
     * 字号
     */
    public float textSize;

    /**
     * 展示的起始点X坐标
     */
    public float textX;

    /**
     * 展示的起始点Y坐标
     */
    public float textY;

    /**
     * 字号的高度
     */
    public float textHeight;

    /**
     * 字号的FontMetrics
     */
    public Paint.FontMetrics fontMetrics;

    /**
     * 展示的文字
     */
    public String pageText;

    /**
     * 渐隐效果的属性动画
     */
    public ValueAnimator animator;

    /**
     * 属性动画起始值
     */
    public float fromAlpha;

    /**
     * 属性动画结束值
     */
    public float toAlpha;

    /**
     * 属性动画时长
     */
    public int animDuration;

    /**
     * 属性动画中值的变化频率
     */
    public Interpolator animInterpolator;

    /**
     * 动画当前值
     */
    public float animFraction;

    /**
     * 数字字体颜色
     */
    public int numTextColor;

    /**
     * 显示的页数
     */
    public int pageCount = 0;

    /**
     * 是否显示为点
     */
    public boolean showAsDot;

    /**
     * 动效是否播放中
     */
    public boolean animating = false;

    /**
     * 是否支持rtl
     */
    public boolean rtlEnabled = true;

    /**
     * 是否自动播放
     */
    public boolean autoPlay;

    /**
     * HwDotsIndicator
     *
     * @param context 上下文环境
     */
    public HwDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * HwDotsIndicator
     *
     * @param context  上下文环境
     * @param attrs    属性
     */
    public HwDotsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    /**
     * HwDotsIndicator
     *
     * @param context  上下文环境
     * @param attrs    属性
     * @param defStyle 自定义属性
     */
    public HwDotsIndicator(Context context, AttributeSet attrs, int defStyle) {
        // The context is wrapped with the indicator theme before reaching View, so getContext()
        // and style lookups resolve against that theme.
        super(ThemeContextWrapper.wrapContext(context, defStyle,
            R.style.Theme_Magic_HwDotsPageIndicator), attrs, defStyle);
    }

    /**
     * Cross-axis thickness: both margins plus either the selected dot diameter or the text height
     * rounded to nearest, plus top and bottom padding. Example: margins 4 and 4, selectedDotSize
     * 8, no padding gives 16; textHeight 18.6 instead adds (int) 19.1 = 19.
     */
    private int getDesiredHeight() {
        int desired = marginStart + marginEnd;
        if (showAsDot) {
            desired += selectedDotSize;
        } else {
            desired += (int) (textHeight + 0.5f);
        }

        return desired + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Length along the scroll axis, without padding: pageCount dots, one gap between each pair,
     * plus the extra size of the larger selected dot. Example: 3 pages, dotSize 6, selectedDotSize
     * 8, dotGap 4 gives 18 + 2 + 8 = 28.
     */
    private int getDesiredWidth() {
        return pageCount * dotSize + (selectedDotSize - dotSize) + (pageCount - 1) * dotGap;
    }

    /**
     * 布局改变后刷新
     */
    public final void updateLayout() {
        // Text mode keeps no dot arrays; textX is the centre of the padded width and textY is a
        // baseline built from textHeight, the margins, top padding and fontMetrics.bottom, and
        // updateDots then rebuilds pageText.
        if (!showAsDot) {
            int paddingLeft = getPaddingLeft();
            float availableWidth = getWidth() - getPaddingRight() - paddingLeft;
            textX = availableWidth / 2f + paddingLeft;
            int paddingTop = getPaddingTop();
            textY = textHeight / 2f
                + ((textHeight + marginStart + marginEnd) / 2f + paddingTop) - fontMetrics.bottom;
            updateDots();
            return;
        }

        if (isHorizontal()) {
            // 第一个点的圆心X: 所有点在可用宽度内居中, 再偏移选中点的半径
            int paddingLeft = getPaddingLeft();
            float availableWidth = getWidth() - getPaddingRight() - paddingLeft;
            float startX = availableWidth / 2f + paddingLeft;
            // Example: available width 100, no left padding, desired width 28, selectedDotSize 8
            // gives 50 - 14 + 4 = 40, so with dotSize 6 and dotGap 4 the centres are 40, 50 and
            // 60.
            startX -= (getDesiredWidth() / 2f);
            startX += selectedDotSize / 2f;

            // The array is reallocated to pageCount on every layout; onDraw indexes it from 0 to
            // pageCount - 1, so pageCount changes must be followed by this method, as setPageCount
            // does.
            dotCentersX = new float[pageCount];
            for (int i = 0; i < pageCount; i++) {
                dotCentersX[i] = startX + i * (dotSize + dotGap);
            }

            int paddingTop = getPaddingTop();
            // The cross-axis centre comes from the selected dot size and margins plus top padding,
            // not from the view height.
            centerY = (selectedDotSize + marginStart + marginEnd) / 2f + paddingTop;
        } else {
            // 第一个点的圆心Y: 所有点在可用高度内居中, 再偏移选中点的半径
            int paddingTopHeight = getPaddingTop();
            float availableHeight = getHeight() - getPaddingBottom() - paddingTopHeight;
            float startY = availableHeight / 2f + paddingTopHeight;
            // The vertical layout reuses getDesiredWidth as the column length along Y.
            startY -= (getDesiredWidth() / 2f);
            startY += selectedDotSize / 2f;

            dotCentersY = new float[pageCount];
            for (int i = 0; i < pageCount; i++) {
                dotCentersY[i] = startY + i * (dotSize + dotGap);
            }

            int paddingLeft = getPaddingLeft();
            centerX = (selectedDotSize + marginStart + marginEnd) / 2f + paddingLeft;
        }
        updateDots();
    }

    /**
     * Matches language codes with contains rather than equality, so any code containing one of
     * these letter pairs counts; the view's own RTL layout direction also returns true.
     */
    public final boolean isRtl() {
        Locale locale = Locale.getDefault();
        String systemLanguage = locale.getLanguage();
        boolean isRTL = systemLanguage.contains("ar")
            || systemLanguage.contains("fa") || systemLanguage.contains("iw");
        boolean isVertical = systemLanguage.contains("ug")
            || systemLanguage.contains("ur");

        return isRTL || isVertical || (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    public final boolean isHorizontal() {
        // 0 表示水平方向
        return orientation == 0;
    }

    /**
     * 点显示坐标更新
     */
    public void updateDots() {
        // 判断是点显示还是数字显示
        if (!showAsDot) {
            // 判断是否rtl模式
            if (isRtl()) {
                // currentPage is zero-based, so 5 pages on index 1 gives "5/2" here and "2/5" in
                // the other branch.
                pageText = pageCount + SLASH + (currentPage + 1);
            } else {
                pageText = (currentPage + 1) + SLASH + pageCount;
            }
            return;
        }

        // With no pages the arrays are empty, so there is nothing to select.
        if (pageCount <= 0) {
            return;
        }

        // Mirrored index for right-to-left order: 5 pages with currentPage 1 gives 3.
        int index = pageCount - 1 - currentPage;
        float[] points = isHorizontal() ? dotCentersX : dotCentersY;

        // Both the mirrored and the direct index must fit the array; if the array was built for
        // fewer pages the method returns and the selected coordinates keep their old values.
        if (index < 0 || index >= points.length
            || currentPage < 0 || currentPage >= points.length) {
            return;
        }

        // Mirroring needs both the rtlEnabled switch and isRtl; either one false keeps natural
        // order.
        int current = (rtlEnabled && isRtl()) ? index : currentPage;
        if (isHorizontal()) {
            selectedX = points[current];
        } else {
            selectedY = points[current];
        }

        // The fading coordinate changes only when the page really changed. Example: 5 pages in
        // RTL, previous 0 and current 1 gives fading at points[4] and selected at points[3].
        if (previousPage != currentPage && previousPage < pageCount) {
            int previousIndex = pageCount - 1 - previousPage;
            int previous = (rtlEnabled && isRtl()) ? previousIndex : previousPage;
            if (isHorizontal()) {
                fadingSelectedX = points[previous];
            } else {
                fadingSelectedY = points[previous];
            }
        }
    }

    /**
     * 获取组件名称
     *
     * @return 组件类名
     */
    public String getHonorWidgetName() {
        return HwDotsIndicator.class.getName();
    }

    /**
     * 这个常量定义了在ViewPager显示控件上滑动的方向.<br>
     * 这个指示器能显示在滑动方向上的坐标
     *
     * @return int  这个值是 HORIZONTAL or VERTICAL
     */
    public int getScrollDirection() {
        return this.orientation;
    }

    /**
     * Unselected dots are drawn first with dotRadius and the selected dot after, with half of
     * selectedDotSize, so it covers the small dot at the same centre.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (pageCount <= 0) {
            return;
        }

        if (showAsDot) {
            // 画没被选中的点
            if (canvas == null) {
                Logger.warn("HwDotsIndicator", "drawUnselected, the canvas is null.");
            } else {
                for (int i = 0; i < pageCount; i++) {
                    if (isHorizontal()) {
                        canvas.drawCircle(dotCentersX[i], centerY, dotRadius, normalPaint);
                    } else {
                        canvas.drawCircle(centerX, dotCentersY[i], dotRadius, normalPaint);
                    }
                }
            }
            if (canvas == null) {
                Logger.warn("HwDotsIndicator", "drawSelected, the canvas is null.");
            } else {
                // 存在选中项渐隐动画
                if (animating && animator != null && animator.isRunning()) {
                    // Crossfade between the old and new selected dot: animFraction 0.3 gives the
                    // fading dot alpha (int) (0.7 * 255) = 178 and the new dot (int) (0.3 * 255) =
                    // 76.
                    int fadingAlpha = (int) ((1.0f - animFraction) * 255.0f);
                    fadingPaint.setAlpha(fadingAlpha);
                    int selectedAlpha = (int) (animFraction * 255.0f);
                    selectedPaint.setAlpha(selectedAlpha);
                    if (isHorizontal()) {
                        canvas.drawCircle(fadingSelectedX, centerY, selectedDotSize / 2.0f, fadingPaint);
                        canvas.drawCircle(selectedX, centerY, selectedDotSize / 2.0f, selectedPaint);
                    } else {
                        canvas.drawCircle(centerX, fadingSelectedY, selectedDotSize / 2.0f, fadingPaint);
                        canvas.drawCircle(centerX, selectedY, selectedDotSize / 2.0f, selectedPaint);
                    }
                } else {
                    // Alpha is reset because a finished fade can leave selectedPaint partly
                    // transparent.
                    selectedPaint.setAlpha(255);
                    if (isHorizontal()) {
                        canvas.drawCircle(selectedX, centerY, selectedDotSize / 2.0f, selectedPaint);
                    } else {
                        canvas.drawCircle(centerX, selectedY, selectedDotSize / 2.0f, selectedPaint);
                    }
                }
            }
            return;
        }

        if (canvas == null) {
            Logger.warn("HwDotsIndicator", "drawNumText, the canvas is null.");
        } else {
            // The text is drawn at baseline textY; horizontal centring relies on the paint's
            // CENTER alignment set by the subclass.
            canvas.drawText(pageText, textX, textY, textPaint);
        }
    }

    /**
     * Resolves only the cross-axis size: the mode comes from the height spec when horizontal and
     * the width spec when vertical. widthSize actually holds the height spec's size and height
     * holds the width spec's size. AT_MOST clamps the desired size to the limit, EXACTLY takes the
     * limit, UNSPECIFIED takes the desired size. Example: horizontal, AT_MOST 40, desired 16 gives
     * 16.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isHorizontal = isHorizontal();
        int forcedSize = getDesiredHeight();
        int widthSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(isHorizontal ? heightMeasureSpec : widthMeasureSpec);
        int height2 = forcedSize;
        switch (mode) {
            case MeasureSpec.AT_MOST:
                if (isHorizontal) {
                    height2 = Math.min(widthSize, forcedSize);
                } else {
                    height2 = Math.min(height, forcedSize);
                }
                break;
            case MeasureSpec.UNSPECIFIED:
                height2 = forcedSize;
                break;
            case MeasureSpec.EXACTLY:
                if (isHorizontal) {
                    height2 = widthSize;
                } else {
                    height2 = height;
                }
                break;
            default:
                break;
        }

        // Only the cross-axis argument is replaced by the resolved size; the other is passed on as
        // the incoming spec value.
        if (!isHorizontal) {
            widthMeasureSpec = height2;
        } else {
            heightMeasureSpec = height2;
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // Coordinates are recomputed at once, using the width and height the view has at this
        // moment.
        updateLayout();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The new width and height feed updateLayout, so centring follows the final size.
        setMeasuredDimension(w, h);
        updateLayout();
    }

    /**
     * 设置指示器显示页数
     *
     * @param count the page number to set, which is the count of your data set
     */
    public void setPageCount(int count) {
        // Acts only when the count differs; the guard tests the old pageCount, not the new count.
        // Arrays are rebuilt before the redraw so onDraw never indexes past them.
        if (count != pageCount && pageCount >= 0) {
            pageCount = count;
            updateLayout();
            requestLayout();
            invalidate();
        }
    }

    /**
     * 显示和隐藏RTL布局方向
     *
     * @param rtlEnable if set to true the  indicator show with RTL, otherwise show by default direction
     */
    public void setRtlEnable(boolean rtlEnable) {
        // RTL only swaps which array index is selected, so recomputing selection and redrawing is
        // enough, with no relayout.
        rtlEnabled = rtlEnable;
        updateDots();
        invalidate();
    }

    /**
     * 设置滑动方向
     *
     * @param orientation the orientation to set, like HORIZONTAL
     */
    public void setScrollDirection(int orientation) {
        // Only stores the value: no relayout or redraw, and the dot sizes picked by orientation in
        // the subclass constructor stay as they are.
        this.orientation = orientation;
    }

    /**
     * 设置当前选中的位置
     *
     * @param position the current selected page, which is the no. of your data set
     */
    public void setSelectedPage(int position) {
        // Ignored when the position is unchanged or there are no pages; the old page is kept in
        // previousPage as the fading dot.
        if (position != currentPage && pageCount != 0) {
            previousPage = currentPage;
            currentPage = position;
            updateDots();
            invalidate();
        }
    }
}
