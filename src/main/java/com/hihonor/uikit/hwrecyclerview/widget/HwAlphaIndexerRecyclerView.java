package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

import java.util.List;

/**
 * 支持快速字母索引功能
 *
 */
public class HwAlphaIndexerRecyclerView extends PinnedHeaderRecyclerView {

    /**
     * AlphaIndexScroller
     */
    public AlphaIndexScroller alphaScroller;

    /**
     * fastScroller switch
     */
    public boolean fastScrollEnabled = true;

    /**
     * overlayColor
     */
    public final int[] overlayColor = new int[3];

    /**
     * alphaScrollerColors
     */
    public final int[] alphaScrollerColors = new int[4];

    /**
     * if fast scroller include star
     */
    public boolean includeStar = false;

    /**
     * if fast scroller with mark icon
     */
    public boolean alphaGapMark = true;

    public final int overlaySectionTextColor;

    public final int overlaySectionBgColor;

    public final int overlayBodyBgColor;

    public final int overlayTopGradientRes;

    public final int overlayBottomGradientRes;

    public final int alphaScrollerInactiveTextColor;

    public final int alphaScrollerActiveTextColor;

    public final int alphaScrollerSelectedTextColor;

    public final int alphaScrollerSlidingTextBgColor;

    public AlphaIndexScroller.AlphaScrollListener overlayIndexerListener;

    public HwAlphaIndexerRecyclerView(Context context) {
        this(context, null);
    }

    public HwAlphaIndexerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRecyclerViewStyle);
    }

    /**
     * Each attribute falls back to a library color or drawable resource. The colors are then
     * copied into overlayColor and alphaScrollerColors before updateAlphaScroller runs. That call
     * reads alphaScrollerColors when it creates the scroller, so the copying must come first.
     */
    public HwAlphaIndexerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HwAlphaIndexerRecyclerView,
                defStyleAttr, 0);
        overlaySectionTextColor = a.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionTextColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.magic_text_primary_inverse));
        overlaySectionBgColor = a.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionBgColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_overlay_section_bg_default));
        overlayBodyBgColor = a.getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBgColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_overlay_body_bg_default));
        overlayTopGradientRes = a.getResourceId(
                R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyTopGradient,
                R.drawable.family_body_gradient_top_default);
        overlayBottomGradientRes = a.getResourceId(
                R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBottomGradient,
                R.drawable.family_body_gradient_bottom_default);
        overlayColor[0] = overlaySectionTextColor;
        overlayColor[1] = overlaySectionBgColor;
        overlayColor[2] = overlayBodyBgColor;

        alphaScrollerInactiveTextColor = a.getColor(
                R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerInactiveTextColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_scroller_inactive_text));
        alphaScrollerActiveTextColor = a.getColor(
                R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerActiveTextColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_scroller_active_text));
        alphaScrollerSelectedTextColor = a.getColor(
                R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerSelectedTextColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_scroller_selected_text));
        alphaScrollerSlidingTextBgColor = a.getColor(
                R.styleable.HwAlphaIndexerRecyclerView_hnScrollerSlidingTextBgColor,
                androidx.core.content.ContextCompat.getColor(getContext(), R.color.alpha_scroller_sliding_text_background));
        a.recycle();
        alphaScrollerColors[0] = alphaScrollerInactiveTextColor;
        alphaScrollerColors[1] = alphaScrollerActiveTextColor;
        alphaScrollerColors[2] = alphaScrollerSelectedTextColor;
        alphaScrollerColors[3] = alphaScrollerSlidingTextBgColor;
        // fastScrollEnabled is still its initial true here, so construction always creates a
        // scroller.
        updateAlphaScroller(fastScrollEnabled);
    }

    /**
     * A new scroller only gets the four colors. includeStar, alphaGapMark and the alphabet reload are
     * applied only when a scroller already exists, so setIncludeStar and setAlphaGapMark take
     * effect on the next call with true. Passing false hands the scroller to g0 and drops it, and
     * the setters below then do nothing.
     */
    public final void updateAlphaScroller(boolean fastScrollEnabled) {
        if (fastScrollEnabled) {
            if (alphaScroller == null) {
                alphaScroller = new AlphaIndexScroller(getContext(), this);
                if (alphaScrollerColors.length <= 4) {
                    alphaScroller.activeTextColor = alphaScrollerColors[1];
                    alphaScroller.inactiveTextColor = alphaScrollerColors[0];
                    alphaScroller.selectedTextColor = alphaScrollerColors[2];
                    alphaScroller.slidingTextBackground = alphaScrollerColors[3];
                }
            } else {
                alphaScroller.showStarIcon = includeStar;
                alphaScroller.alphaGapMark = alphaGapMark;
                alphaScroller.initAlphabet(getContext());
            }
            // Reapplies the remembered listener on both paths, so a scroller recreated after being
            // disabled gets back the listener that was set earlier.
            alphaScroller.listener = overlayIndexerListener;
        } else {
            removeItemDecoration(alphaScroller);
            alphaScroller = null;
        }
    }

    /**
     * 浮层颜色: 分组文字颜色, 分组背景颜色, 主体背景颜色
     *
     * @return int[] 浮层颜色数组
     */
    public int[] getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayTopGradientRes() {
        return overlayTopGradientRes;
    }

    public int getOverlayBottomGradientRes() {
        return overlayBottomGradientRes;
    }

    /**
     * setFixedSectionHeight
     *
     * @param fixed
     *            boolean
     */
    public void setFixedSectionHeight(boolean fixed) {
    }

    /**
     * setSelectedTextColor
     *
     * @param color
     *            int
     */
    public void setSelectedTextColor(int color) {
        if (alphaScroller != null) {
            alphaScroller.selectedTextColor = color;
        }
    }

    /**
     * setOverlayTopMargin
     *
     * @param margin
     *            int
     */
    public void setOverlayTopMargin(int margin) {
        if (alphaScroller == null) {
            return;
        }
        // When the top is not aligned the argument is ignored and topGap is used. Call
        // setTopAlign(true) first for the given margin to apply.
        alphaScroller.fixedTopGap = !alphaScroller.useFixedTopGap ? alphaScroller.topGap : margin;
    }

    /**
     * getOverlayTopMargin
     *
     * @return int 顶部margin
     */
    public int getOverlayTopMargin() {
        if (alphaScroller == null) {
            return 0;
        }
        int indexCount = alphaScroller.computeIndexHeight();
        int topOffset = alphaScroller.topGap;
        // The header margin is added only when the index count is exactly 28; any other count
        // returns topOffset alone. Returns 0 while no scroller exists.
        return indexCount == 28
                ? topOffset + alphaScroller.appContext.getResources()
                        .getDimensionPixelOffset(R.dimen.alpha_overlay_header_margin_top)
                : topOffset;
    }

    /**
     * setTopAlign
     *
     * @param topAlign
     *            boolean
     */
    public void setTopAlign(boolean topAlign) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.useFixedTopGap = topAlign;
    }

    /**
     * setOverlayEndMargin
     *
     * @param margin
     *            int
     */
    public void setOverlayEndMargin(int margin) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.edgeOffset = margin;
    }

    /**
     * setIncludeStar
     *
     * @param includeStar
     *            boolean
     */
    public void setIncludeStar(boolean includeStar) {
        this.includeStar = includeStar;
    }

    /**
     * setVibrateEnabled
     *
     * @param enabled
     *            boolean
     */
    public void setVibrateEnabled(boolean enabled) {
        if (alphaScroller != null) {
            alphaScroller.vibrateEnabled = enabled;
        }
    }

    /**
     * setAlphaGapMark
     *
     * @param alphaGapMark
     *            boolean
     */
    public void setAlphaGapMark(boolean alphaGapMark) {
        this.alphaGapMark = alphaGapMark;
    }

    /**
     * setFastScrollEnabled
     *
     * @param fastScrollEnabled
     *            boolean
     */
    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        this.fastScrollEnabled = fastScrollEnabled;
        updateAlphaScroller(fastScrollEnabled);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A gesture is owned by the scroller when its down lands in the scroller strip. Its x (the scroller's
        // touchDownX) is latched only on an in-area ACTION_DOWN, and later events are tested against that stored
        // x. So a move that drifts out of the strip still goes to the scroller, is consumed, and
        // never reaches the list.
        if (alphaScroller != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                event.getY();
                if (alphaScroller.isInScrollArea(x)) {
                    alphaScroller.touchDownX = event.getX();
                }
            }
            if (alphaScroller.isInScrollArea(alphaScroller.touchDownX)) {
                // While the sections are empty the event is still consumed, but only the touch state is
                // reset.
                if (alphaScroller.sectionsEmpty) {
                    alphaScroller.indexerState = 0;
                    int emptyAction = event.getAction();
                    if (emptyAction == MotionEvent.ACTION_UP || emptyAction == MotionEvent.ACTION_CANCEL) {
                        alphaScroller.touchDownX = -1.0F;
                    }
                } else {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // 抬起或取消后3000毫秒自动消失
                        alphaScroller.invalidateHandler.sendEmptyMessageDelayed(1, 3000L);
                    } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        Handler handler = alphaScroller.invalidateHandler;
                        if (handler.hasMessages(1)) {
                            handler.removeMessages(1);
                        }
                        AlphaIndexScroller.AlphaScrollListener listener = alphaScroller.listener;
                        if (listener != null) {
                            listener.onScrollerShow();
                            View view = alphaScroller.recyclerView;
                            if (view != null) {
                                view.invalidate();
                            }
                        }
                    }
                    // lastAction is stored before the branch below, which switches on it instead
                    // of reading the event again.
                    alphaScroller.touchEvent = event;
                    alphaScroller.touchAction = event.getAction();
                    // 根据触摸位置计算对应的索引
                    float y = event.getY();
                    List<String> sections = alphaScroller.alphabetUsed;
                    int index;
                    // Maps y linearly over the strip between topGap and viewHeight -
                    // bottomGap. Example: viewHeight 1000, gaps 100 and 100, 26 letters, y
                    // 550 gives 450 / 800 * 26 = 14.6, so index 14. Above the top the index is 0,
                    // and below the bottom it is clamped to size - 1. With an empty list the clamp
                    // yields -1.
                    if (sections != null) {
                        int size = sections.size();
                        int topOffset = alphaScroller.topGap;
                        float offset = y - topOffset;
                        if (!(offset < 0.0F)) {
                            int position = (int) (offset
                                    / (alphaScroller.viewHeight - topOffset - alphaScroller.bottomGap) * size);
                            if (position >= 0) {
                                index = Math.min(position, size - 1);
                            } else {
                                index = 0;
                            }
                        } else {
                            index = 0;
                        }
                    } else {
                        index = 0;
                    }
                    alphaScroller.currentIndex = index;
                    int lastAction = alphaScroller.touchAction;
                    // Down records the touch point and selects at once. A move updates only once
                    // it is at least touchSlop away vertically from lastTouchY, which is set only on
                    // down. Any other action clears the touch point, redraws, and finishes with
                    // the current section.
                    if (lastAction == MotionEvent.ACTION_DOWN) {
                        alphaScroller.touchDownX = event.getX();
                        alphaScroller.lastTouchY = event.getY();
                        alphaScroller.indexerState = 1;
                        alphaScroller.evaluate();
                        alphaScroller.scrollToSection(event);
                    } else if (lastAction == MotionEvent.ACTION_MOVE) {
                        if (!(Math.abs(event.getY() - alphaScroller.lastTouchY) < alphaScroller.touchSlop)) {
                            alphaScroller.evaluate();
                            alphaScroller.scrollToSection(event);
                        }
                    } else {
                        alphaScroller.touchDownX = -1.0F;
                        alphaScroller.lastTouchY = -1.0F;
                        alphaScroller.indexerState = 0;
                        View view = alphaScroller.recyclerView;
                        if (view != null) {
                            view.invalidate();
                        }
                        alphaScroller.onSectionChanged(event, alphaScroller.currentSection, false, true);
                    }
                }
                // Stops ancestors from intercepting the rest of the drag while the scroller owns
                // it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // An adapter that implements AlphaScrollListener is registered as the overlay listener
        // before it is attached. Setting a different adapter later does not clear it.
        if (adapter instanceof AlphaIndexScroller.AlphaScrollListener) {
            setOverLayIndexerListener((AlphaIndexScroller.AlphaScrollListener) adapter);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置实现快速滚动监听接口. AlphaIndexerListener是接口，用于快速滚动时显示分组字母列表
     *
     * @param alphaIndexerListener
     *            实现UI接口的对象
     */
    public void setOverLayIndexerListener(AlphaIndexScroller.AlphaScrollListener alphaIndexerListener) {
        // The listener is always remembered, and applied to the scroller when one exists, so it is
        // restored when fast scroll is enabled again.
        overlayIndexerListener = alphaIndexerListener;
        if (alphaScroller != null) {
            alphaScroller.listener = alphaIndexerListener;
        }
    }

    public AlphaIndexScroller getAlphaScroller() {
        return alphaScroller;
    }

    @Override
    public String getHonorWidgetName() {
        return HwAlphaIndexerRecyclerView.class.getName();
    }
}
