/*
 * Pager adapter that inflates one settings-guide page per position and fills it with an image from
 * the ImageHolder plus a title and a description taken from resource-id arrays. getCount comes
 * from settings.imageCount, and imageViews, when set, records each page's ImageView by position.
 * context and settings must be assigned before the pager asks for pages. Title and description are
 * hidden on folded foldable phones and shown when unfolded.
 */
package app.facetoface.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.cache.AppLogger;
import device.DeviceTypeUtils;
import app.pager.FaceToFacePagerAdapter;
import util.ConfigUtils;

import com.hihonor.android.widget.ImageView;
import com.hihonor.magictranslate.ui.widget.HnTextView;
import com.hihonor.magictranslate.ui.widget.HnViewPager;

import java.util.HashMap;

public final class FaceToFaceSettingPagerAdapter extends FaceToFacePagerAdapter {
    /**
     * Optional map from boxed page position to that page's ImageView, overwritten whenever a
     * position is bound again.
     */
    public HashMap imageViews;
    public Context context;
    public ImageHolder settings;
    /**
     * String resource ids indexed by page position. Either array may be null or shorter than the
     * page count, which leaves the layout's own text.
     */
    public int[] descriptions;
    public int[] titles;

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

        AppLogger.info("FaceToFaceSettingPagerAdapter", "destroy:" + position);
    }

    @Override
    public final int getCount() {
        // A null settings makes this throw, so it has to be set before the adapter is attached.
        return settings.imageCount;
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
        AppLogger.info("FaceToFaceSettingPagerAdapter", "instantiateItem");
        Object inflaterObj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, a bare Object is returned without being added to the container.
        // isViewFromObject then never matches it, so the page stays empty.
        if (!(inflaterObj instanceof LayoutInflater)) {
            AppLogger.error("FaceToFaceSettingPagerAdapter", "get inflater error");
            return new Object();
        }
        LayoutInflater inflater = (LayoutInflater) inflaterObj;
        // Inflated with no parent, so the layout params come from the container during addView.
        final View contentView = inflater.inflate(com.hihonor.magictranslate.R.layout.facetoface_setting_viewpager_item, null);
        bindItem(position, contentView);
        container.addView(contentView);
        return contentView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void bindItem(int position, View contentView) {
        ImageView image = (ImageView) contentView.findViewById(com.hihonor.magictranslate.R.id.setting_facetoface_view);
        if (imageViews != null) {
            imageViews.put(position, image);
        }
        // 设置图片
        if (position < ImageHolder.getImageCount(settings)) {
            image.setImageDrawable(ImageHolder.getImages(settings)[position]);
        }

        HnTextView topTitle = contentView.findViewById(com.hihonor.magictranslate.R.id.setting_facetoface_top_title);
        HnTextView topDes = contentView.findViewById(com.hihonor.magictranslate.R.id.setting_facetoface_top_des);
        // 设置标题
        if (titles != null && position < titles.length) {
            topTitle.setText(titles[position]);
        }

        // 设置描述
        if (descriptions != null && position < descriptions.length) {
            topDes.setText(descriptions[position]);
        }

        // 只有一幅图时，增加描述的下边距
        if (ImageHolder.getImageCount(settings) < 2) {
            if (topDes.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topDes.getLayoutParams();
                // The 24 is in dp and is converted to pixels for the current screen density.
                layoutParams.setMargins(0, 0, 0, AppLogger.dpToPx(context, 24));
            }
        }

        // 按设备状态显示或隐藏标题和描述
        if (!DeviceTypeUtils.isTablet() && ConfigUtils.isFoldable(context)) {
            if (!ConfigUtils.isUnfolded()) {
                topTitle.setVisibility(View.GONE);
                topDes.setVisibility(View.GONE);
            } else {
                topTitle.setVisibility(View.VISIBLE);
                topDes.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 内部数据结构
     *
     */
    public static final class ImageHolder {
        /**
         * imageCount drives both the page count and the image bound check, independently of the
         * images array length.
         */
        public int imageCount;
        public Drawable[] images;
        public static final int getImageCount(ImageHolder holder) {
            return holder.imageCount;
        }
        public static final Drawable[] getImages(ImageHolder holder) {
            return holder.images;
        }
    }
}
