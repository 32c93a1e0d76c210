/*
 * Binds the dot indicator to an HwViewPager. The constructor reads style attributes and resources
 * for sizes, colours, margins and fade-animation settings. It then follows pager page events and
 * adapter data changes. The selected page is read from the pager's current item inside updateDots.
 * A fade animator starts on scroll state 2, and onPageScrolled uses pageThreshold to decide
 * whether that fade is drawn. Each page event is passed on to an optional outer listener after the
 * indicator handles it. With autoPlay on, a Handler reposts AutoPlayRunnable to advance the pager.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import anim.AnimParseException;
import anim.AnimResourceLoader;

import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import androidx.core.content.ContextCompat;

import app.dotsindicator.DotsIndicatorEndListener;
import app.dotsindicator.DotsIndicatorUpdateListener;
import app.dotsindicator.DotsPageIndicatorAttachListener;

import logging.Logger;

/**
 * 类名: HwDotsPageIndicator<br>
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
public class HwDotsPageIndicator extends HwDotsIndicator implements HwViewPager.OnPageChangeListener {
    /**
     * Delay in milliseconds between automatic page advances, passed to postDelayed.
     */
    public int autoPlayInterval = 5000;

    /**
     * One shared instance, so the runnable reposts the same object each time.
     */
    public final AutoPlayRunnable autoPlayRunnable = new AutoPlayRunnable();

    public HwViewPager viewPager;
    public Handler handler;

    /**
     * Copied from the pager in setViewPager and used by onPageScrolled to decide whether the fade
     * is drawn.
     */
    public float pageThreshold;

    public HwViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Kept together with adapterObserver so a later setViewPager can unregister from the old
     * adapter.
     */
    private HwPagerAdapter observedAdapter;

    private DataSetObserver adapterObserver;

    /**
     * When true, onPageSelected goes through setSelectedPage and records previousPage; otherwise
     * it only re-reads the pager.
     */
    public boolean pagerSynced;

    /**
     * HwDotsPageIndicator
     *
     * @param context 上下文环境
     */
    public HwDotsPageIndicator(Context context) {
        this(context,null);
    }

    /**
     * HwDotsPageIndicator
     *
     * @param context 上下文环境
     * @param attrs   属性
     */
    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwDotsPageIndicatorStyle);
    }

    /**
     * HwDotsPageIndicator
     *
     * @param context  上下文环境
     * @param attrs    属性
     * @param defStyle 自定义属性
     */
    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read through the themed context from super, so theme defaults apply when
        // the layout gives no value.
        TypedArray typedArray = super.getContext().obtainStyledAttributes(attrs,
            R.styleable.HwDotsPageIndicator, defStyle, 0);

        // Orientation must be read first, because the dot sizes chosen below depend on it; 0 is
        // horizontal.
        orientation = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnOrientation, 0);
        autoPlay = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsAutoPlay, false);
        normalColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwUnselectedDotColor,
            ContextCompat.getColor(getContext(), R.color.magic_control_normal_3));
        selectedColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwSelectedDotColor,
            ContextCompat.getColor(getContext(), R.color.magic_accent));
        showAsDot = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsShowAsDot, true);
        numTextColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwNumTextColor,
            ContextCompat.getColor(
                getContext(), R.color.magic_selector_text_secondary));
        typedArray.recycle();

        if (showAsDot) {
            Resources rs = getResources();
            if (isHorizontal()) {
                dotSize = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_dot_size);
                dotGap = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_gap);
                selectedDotSize = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_default_selected_dot_size);
                totalHeight = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_total_height);
            } else {
                dotSize = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_vertical_dot_size);
                dotGap = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_vertical_gap);
                selectedDotSize = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_vertical_selected_dot_size);
                totalHeight = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_vertical_total_height);
            }

            // A non-positive total height falls back to fixed margins; otherwise the space left
            // after the selected dot is split evenly. Example: total 25, selected 8 gives (int)
            // 8.5 = 8 per side.
            if (totalHeight <= 0) {
                marginStart = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
                marginEnd = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
            } else {
                // 上下边距取整后相等
                marginStart = (int) ((totalHeight - selectedDotSize) / 2.0f);
                marginEnd = marginStart;
            }
            // radius is half of dot size
            dotRadius = dotSize / 2.0f;
            normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            normalPaint.setColor(normalColor);

            selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            selectedPaint.setColor(selectedColor);

            fadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The fading dot is the previously selected dot, so it uses the selected colour and
            // only its alpha changes.
            fadingPaint.setColor(selectedColor);

            // Fade settings come from an animation resource; on a parse error the fallback is
            // alpha 0 to 1 over 150 ms with fast_out_slow_in.
            try {
                AnimResourceLoader animResourceLoader = new AnimResourceLoader(getContext(), "anim_dots_page_indicator");
                fromAlpha = (Float) animResourceLoader.getValue("dots", "alpha", "fromAlpha",
                    AnimResourceLoader.ValueType.TYPE_FLOAT);
                toAlpha = (Float) animResourceLoader.getValue("dots", "alpha", "toAlpha",
                    AnimResourceLoader.ValueType.TYPE_FLOAT);
                animDuration = (Integer) animResourceLoader.getValue("dots", "alpha", "duration",
                    AnimResourceLoader.ValueType.TYPE_INT);
                animInterpolator = (Interpolator) animResourceLoader.getValue("dots", "alpha", "interpolator",
                    AnimResourceLoader.ValueType.TYPE_INTERPOLATOR);
            } catch (AnimParseException exception) {
                Logger.error("HwDotsIndicator", "can't get parameter: " + exception.getMessage(), null);
                fromAlpha = 0;
                toAlpha = 1;
                animDuration = 150;
                animInterpolator = AnimationUtils.loadInterpolator(
                    getContext(), android.R.interpolator.fast_out_slow_in);
            }
        } else {
            Resources rs = getResources();
            textSize = rs.getDimensionPixelSize(R.dimen.magic_text_size_body2);
            totalHeight = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_total_height);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSize);
            textPaint.setColor(numTextColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Typeface typeface = Typeface.create(
                getResources().getString(R.string.magic_text_font_family_regular),
                    Typeface.NORMAL);
            textPaint.setTypeface(typeface);
            // Metrics are cached once; textHeight (bottom minus top) feeds both measuring and text
            // placement.
            fontMetrics = textPaint.getFontMetrics();
            textHeight = fontMetrics.bottom - fontMetrics.top;
            marginStart = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
            marginEnd = rs.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
        }

        // The layout editor preview gets three dots, since there is no pager there.
        if (isInEditMode()) {
            pageCount = 3;
        }

        // The handler is created only when autoPlay is set at construction.
        if (autoPlay) {
            handler = new Handler();
        }
        addOnAttachStateChangeListener(new DotsPageIndicatorAttachListener(this));
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 滚动状态为2时播放渐隐动画
        if (state == 2) {
            // A new animator is built for every such state change, from fromAlpha to toAlpha; the
            // listeners drive the fade progress and its end.
            animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
            animator.setInterpolator(animInterpolator);
            animator.setDuration(animDuration);
            animator.addListener(new DotsIndicatorEndListener(this));
            animator.addUpdateListener(new DotsIndicatorUpdateListener(this));
            if (null != animator && !animator.isRunning()) {
                animator.start();
            }
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (pagerSynced) {
            setSelectedPage(position);
        } else {
            updateDots();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // True when scrolling forward from the current page past the threshold, unless on the last
        // page, or when position differs from currentPage with offset at most 1 - threshold.
        // Example with threshold 0.3 and currentPage 2: position 2 at 0.4 gives true, position 1
        // at 0.6 gives true, position 1 at 0.8 gives false.
        animating = (position == currentPage && positionOffset >= pageThreshold
            && pageCount -1 != currentPage)
            || (position != currentPage && positionOffset <= (1.0f - pageThreshold));

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void updateDots() {
        // currentPage is always overwritten from the pager, so a value given to setSelectedPage is
        // replaced by the pager's current item here; with no pager it becomes 0.
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
        } else {
            currentPage = 0;
        }
        super.updateDots();
    }

    @Override
    public String getHonorWidgetName() {
        return HwDotsPageIndicator.class.getName();
    }

    /**
     * 设置ViewPage的Page事件回调接口
     *
     * @param listener ViewPage的Page事件回调接口
     */
    public void setOnPageChangeListener(HwViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void setPageCount(int count) {
        super.setPageCount(count);
    }

    @Override
    public void setSelectedPage(int position) {
        super.setSelectedPage(position);
    }

    /**
     * 设置关联的ViewPager
     *
     * @param viewpager viewpager
     */
    public void setViewPager(HwViewPager viewpager) {
        // Needs both a pager and an adapter; otherwise it logs and keeps any earlier pager
        // binding.
        if (viewpager == null || viewpager.getAdapter() == null) {
            Logger.warn("HwDotsPageIndicator", "setViewPage, viewPager = " + viewpager);
            return;
        }

        // Unhooks from the old pager and adapter so their events no longer reach this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }

        viewPager = viewpager;
        // setPageCount does nothing if the new adapter has the same count as before.
        setPageCount(viewPager.getAdapter().getCount());
        pageThreshold = viewPager.getPageThreshold();
        observedAdapter = viewpager.getAdapter();
        // The observer reads the count through the viewPager field, so it follows whichever pager
        // is bound when data changes.
        adapterObserver = new DataSetObserver() {
            @Override
            public final void onChanged() {
                setPageCount(viewPager.getAdapter().getCount());
            }
        };
        observedAdapter.registerDataSetObserver(adapterObserver);

        viewpager.addOnPageChangeListener(this);
        // Syncs the selection with the pager's current item right after binding.
        updateDots();
    }

    /**
     * Advances one page with smooth scrolling. On the last page without loop support it jumps to
     * page 0 without animation. It reposts itself after autoPlayInterval while autoPlay is true. A
     * missing pager or adapter, or fewer than two pages, returns before reposting, which ends the
     * cycle.
     */
    class AutoPlayRunnable implements Runnable {
        @Override
        public final void run() {
            if (viewPager == null || viewPager.getAdapter() == null) {
                Logger.warn("HwDotsPageIndicator",
                    "Runnable, mViewPager=" + viewPager);
                return;
            }

            HwPagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter.getCount() < 2) {
                Logger.warn("HwDotsPageIndicator", "the page count is less than two");
                return;
            }

            int index = viewPager.getCurrentItem();
            if (viewPager.isSupportLoop()
                    || index != pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(index + 1, true);
            } else {
                viewPager.setCurrentItem(0, false);
            }

            if (autoPlay) {
                handler.postDelayed(autoPlayRunnable, autoPlayInterval);
            }
        }
    }
}
