/*
 * Pager adapter for a headphone guide. Each page inflates a dialog layout, starts a frame
 * animation chosen by position modulo the number of backgrounds, and sets top and bottom text by
 * position. Before that, bindItem scans every bottom string for the longest one and attaches
 * HeightSyncListener instances that pin the bottom text height at its first pre-draw. maxLength
 * and maxLengthIndex persist across pages. context and guide must be set before the pager asks for
 * pages.
 */
package app.facetoface.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.cache.AppLogger;
import app.pager.FaceToFacePagerAdapter;

import com.hihonor.android.widget.ImageView;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.magictranslate.ui.widget.HnViewPager;

import java.util.List;

/**
 * 功能：头戴式耳机图解viewpager的adapter
 */
public final class HeadPhoneGuidePagerAdapter extends FaceToFacePagerAdapter {
    /**
     * Longest bottom-string length and its index found so far. They are kept across bindItem
     * calls, so later pages start from the earlier maximum.
     */
    public int maxLength;
    public int maxLengthIndex;
    public Context context;
    /**
     * count is the page count, which may exceed the number of backgrounds.
     */
    public GuideConfig guide;

    /**
     * 销毁条目
     *
     * @param container 容器
     * @param position 条目位置
     * @param object 条目
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // A page is removed only when the container is the custom HnViewPager and the object is a
        // View.
        if ((container instanceof HnViewPager) && (object instanceof android.view.View)) {
            container.removeView((View) object);
        }

        AppLogger.info("HeadPhoneGuidePagerAdapter", "destroy:" + position);
    }

    @Override
    public final int getCount() {
        return guide.count;
    }

    /**
     * 初始化条目
     *
     * @param container 容器
     * @param position 条目位置
     * @return 条目
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        AppLogger.info("HeadPhoneGuidePagerAdapter", "instantiateItem");
        Object inflaterObj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, a bare Object is returned without being added to the container.
        // isViewFromObject then never matches it, so the page stays empty.
        if (!(inflaterObj instanceof LayoutInflater)) {
            AppLogger.error("HeadPhoneGuidePagerAdapter", "get inflater error");
            return new Object();
        }
        LayoutInflater inflater = (LayoutInflater) inflaterObj;
        final View contentView = inflater.inflate(com.hihonor.magictranslate.R.layout.headphone_guide_dialog_layout, null);
        bindItem(position, contentView);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void bindItem(int position, View contentView) {
        ImageView guidImage = (ImageView) contentView.findViewById(com.hihonor.magictranslate.R.id.iv_headphone_mode_animation);
        TextView topText = (HnTextView) contentView.findViewById(com.hihonor.magictranslate.R.id.headphone_mode_guild_up);
        HnTextView bottomText = contentView.findViewById(com.hihonor.magictranslate.R.id.headphone_mode_guild_down);

        // Each pass sets the text to the longest string seen so far and registers another
        // listener. For lengths 5, 12 and 8, the index ends at 1. All of this runs before layout,
        // so the listeners measure whatever text the view holds at its first pre-draw.
        // bottomTextIds must be non-null here.
        for (int i = 0; i < guide.getBottomTextIds().length; i++) { // 遍历获取bottomTs中内容最多的String
            CharSequence tempTextContent = context.getResources().getText(guide.getBottomTextIds()[i]);
            if (tempTextContent.length() > maxLength) {
                maxLength = tempTextContent.length();
                maxLengthIndex = i;
            }
            AppLogger.debug("HeadPhoneGuidePagerAdapter", "maxStringLength: " + maxLength + " maxStringLengthIndex: " + maxLengthIndex);
            bottomText.setText(guide.getBottomTextIds()[maxLengthIndex]);
            ViewTreeObserver observer = bottomText.getViewTreeObserver();
            observer.addOnPreDrawListener(new HeightSyncListener(bottomText));
        }
        // Wraps the page index over the backgrounds. For example, with 2 backgrounds page 2 uses
        // background 0. An empty list makes the modulo throw ArithmeticException.
        int realPosition = position % guide.getBackgroundResIds().size();
        // 设置图片
        if (guide.getBackgroundResIds().size() > realPosition) {
            guidImage.setBackgroundResource(guide.getBackgroundResIds().get(realPosition));
            // Only frame animations are started; other drawables are simply shown.
            if (guidImage.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) guidImage.getBackground();
                animation.start();
            }
        }

        // 设置标题
        if (guide.getTopTextIds() != null && position < guide.getTopTextIds().length) {
            // The text arrays are indexed by the raw position, not by realPosition.
            topText.setText(guide.getTopTextIds()[position]);
        }

        // 设置描述
        if (guide.getBottomTextIds() != null && position < guide.getBottomTextIds().length) {
            // This replaces the longest-string text set during the scan above.
            bottomText.setText(guide.getBottomTextIds()[position]);
        }
    }

    /**
     * Plain holder filled by the caller. It has no copying or validation, so the adapter reads
     * these arrays and lists as they are.
     */
    public static final class GuideConfig {
        public int count;
        public List<Integer> backgroundResIds;
        public int[] topTextIds;
        public int[] bottomTextIds;

        public final int[] getBottomTextIds() {
            return bottomTextIds;
        }
        public final List<Integer> getBackgroundResIds() {
            return backgroundResIds;
        }
        public final int[] getTopTextIds() {
            return topTextIds;
        }
    }
}
