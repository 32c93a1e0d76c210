/*
 * Container for the delete target. Once inflated, it looks up the lid image and the two ring views
 * by id and hands each ring its red drawable. The ring views stack that drawable above their own
 * background and start it transparent. The getters expose these children and return null until
 * inflation has finished.
 */
package com.hihonor.magictranslate.ui.floatball.view.floatball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.DrawableResources;
import app.res.ViewIds;

/**
 * 浮球删除view
 *
 */
public class FloatBallFastDeleteView extends RelativeLayout {
    public ImageView bucketLid;

    public FastDeleteBigCircleView deleteViewBigBackground;

    public FastDeleteSmallCircleView deleteViewSmallBackground;

    public FloatBallFastDeleteView(Context context) {
        super(context);
    }

    public FloatBallFastDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallFastDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * description: 获取bucketLid
     *
     * @return bucketLid
     */
    public ImageView getBucketLid() {
        return bucketLid;
    }

    /**
     * description: 获取删除图标大外环view封装类
     *
     * @return 删除图标大外环view封装类
     */
    public FastDeleteBigCircleView getDeleteViewBigBackground() {
        return deleteViewBigBackground;
    }

    /**
     * description: 获取删除图标小外环view封装类
     *
     * @return 删除图标小外环view封装类
     */
    public FastDeleteSmallCircleView getDeleteViewSmallBackground() {
        return deleteViewSmallBackground;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        bucketLid = findViewById(ViewIds.floatball_delete_lid);
        // The layout must contain both ring views under these ids, because the calls below use
        // them with no null check.
        deleteViewBigBackground = findViewById(ViewIds.delete_big_background);
        deleteViewSmallBackground = findViewById(ViewIds.delete_small_background);
        // Goes through the rings' overridden setImageDrawable, so the red drawable becomes the top
        // layer at alpha 0.
        deleteViewBigBackground.setImageDrawable(getResources().getDrawable(DrawableResources.delete_big_background_red));
        deleteViewSmallBackground.setImageDrawable(getResources().getDrawable(DrawableResources.delete_small_background_red));
    }

}
