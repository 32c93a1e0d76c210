/*
 * Builds a ShadowLayer drawable from HnShadowLayout styled attributes and ties it to a view.
 * readAttributes fills this object's fields, either from explicit dimensions when the base type is
 * 2 or from the SHADOW_BASE or SHADOW_ADDITIONAL level tables. createDrawable then copies those
 * fields into a new layer, so attributes must be read first. In attach mode the shadow is drawn
 * outside the view: the parent's clipping is turned off on first attach, and setDrawableBounds
 * widens the bounds by the elevation. Otherwise the view gets padding on each drawn side so the
 * shadow fits inside it.
 */
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hweffect.R;

import shadow.ShadowCallback;
import shadow.ShadowLayer;

/**
 * HnShadow
 */
public class HnShadow {
    public View view;
    public final boolean attachMode;
    public boolean showShadow = true;
    public float offsetY;
    public float cornerRadius;
    public boolean useRoundCorner;
    public int shadowColor;
    public float elevation;
    public int baseType = 0;// 基准类型
    public int shadowLevel = -1;// 等级
    public ShadowLayer drawable;
    public int drawnSide;
    public final Context context;

    /**
     * 构造函数
     *
     * @param view view
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param attachMode attachMode
     */
    public HnShadow(View view, AttributeSet attrs, int defStyleAttr, boolean attachMode) {
        this.view = view;
        // context must be set before readAttributes, which reads display density and color
        // resources through it.
        this.context = view.getContext();
        this.attachMode = attachMode;
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HnShadowLayout, defStyleAttr, 0);
        // Fields are read before createDrawable because the layer copies them at creation.
        readAttributes(typedArray);
        createDrawable();
        typedArray.recycle();
        if (attachMode) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        // If either clip flag is on, both are turned off so a shadow drawn past
                        // the view's bounds is not cut by the parent.
                        if (parent.getClipToPadding() || parent.getClipChildren()) {
                            parent.setClipChildren(false);
                            parent.setClipToPadding(false);
                        }
                    }

                    // The listener removes itself, so the parent's clipping is changed only on the
                    // first attach.
                    HnShadow.this.view.removeOnAttachStateChangeListener(this);
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    return;
                }
            });
        } else {
            // 给view加padding
            int shadowEdge = (int) drawable.elevation;
            // createDrawable sets offsetX to 0, so xOffset is 0 here and left and right padding
            // equal the elevation. The casts truncate: an elevation of 8.6 px and an offsetY of
            // -3.2 px give a top padding of 8 + 3 = 11 when the top side is drawn.
            int xOffset = Math.abs((int) drawable.offsetX);
            int yOffset = Math.abs((int) drawable.offsetY);
            view.setPadding(drawable.isLeftShadowDrawn() ? shadowEdge + xOffset : 0,
                    drawable.isTopShadowDrawn() ? shadowEdge + yOffset : 0,
                    drawable.isRightShadowDrawn() ? shadowEdge + xOffset : 0,
                    drawable.isBottomShadowDrawn() ? shadowEdge + yOffset : 0);
        }
        drawable.setCallback(new ShadowCallback(this));
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public HnShadow(Context context, AttributeSet attrs) {
        // This constructor leaves view null. It adds no padding, no attach listener and no
        // callback.
        this.context = context;
        this.attachMode = false;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnShadowLayout);
        if (typedArray != null) {
            try {
                readAttributes(typedArray);
            } finally {
                typedArray.recycle();
            }
        }
        // The layer is still built when typedArray is null, using the field defaults with the
        // elevation raised to 1.
        createDrawable();
    }

    public final void createDrawable() {
        ShadowLayer layer = new ShadowLayer();
        // baseType and shadowLevel are overwritten below with this object's fields.
        layer.baseType = 0;
        layer.shadowLevel = -1;
        layer.tempRect = new Rect();
        layer.tempRectF = new RectF();
        layer.context = context;
        layer.resources = context.getResources();
        layer.shadowPaint = new Paint();
        layer.shadowPaint.setAntiAlias(true);
        layer.shadowPaint.setStyle(Paint.Style.FILL);
        layer.shadowPaint.setColor(Color.TRANSPARENT);
        layer.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        layer.maskPaint.setStyle(Paint.Style.FILL);
        layer.maskPaint.setColor(Color.WHITE);
        layer.maskPaint.setAntiAlias(true);
        layer.maskPaint.setXfermode(ShadowLayer.MASK_XFERMODE);
        layer.drawRectF = new RectF();
        layer.baseType = baseType;
        layer.shadowLevel = shadowLevel;
        layer.shadowColor = shadowColor;
        // The elevation has a floor of 1 px, so a value of 0 read from attributes becomes 1.0.
        layer.elevation = Math.max(elevation, 1.0f);
        layer.offsetX = 0.0f;
        layer.offsetY = offsetY;
        layer.cornerRadius = cornerRadius;
        layer.useRoundCorner = useRoundCorner;
        layer.showShadow = showShadow;
        layer.drawnSide = drawnSide;
        this.drawable = layer;
    }

    public final void readAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }

        // The corner radius is read for every base type.
        cornerRadius = typedArray.getDimension(R.styleable.HnShadowLayout_cornerRadius, 0f);
        // 基准类型为 2 时使用自定义的偏移、高度和颜色
        baseType = typedArray.getInt(R.styleable.HnShadowLayout_shadowBaseType, 0);
        if (baseType == 2) {
            offsetY = typedArray.getDimension(R.styleable.HnShadowLayout_shadowOffsetY, 0.0f);
            elevation = typedArray.getDimension(R.styleable.HnShadowLayout_shadowElevation, 0.0f);
            shadowColor = typedArray.getColor(R.styleable.HnShadowLayout_shadowColor,
                    Color.TRANSPARENT);
        } else {
            // If shadowLevel is not given, shadowType is used instead, with 0 as its default.
            shadowLevel = typedArray.getInt(R.styleable.HnShadowLayout_shadowLevel, -1);
            if (shadowLevel == -1) {
                shadowLevel = typedArray.getInt(R.styleable.HnShadowLayout_shadowType, 0);
            }

            // Valid levels are 0 to 4 for base type 0 and 0 to 3 for base type 1. For example,
            // base type 0 with level 5 throws.
            boolean isDefault = (baseType == 0) && (shadowLevel >= 5);
            boolean isBoth = (baseType == 1) && (shadowLevel >= 4);
            if (shadowLevel < 0 || isDefault || isBoth) {
                throw new IllegalArgumentException("Shadow's type or level is out of range!");
            }

            // 基准类型为 1 时取 SHADOW_ADDITIONAL 表，否则取 SHADOW_BASE 表
            float scale = context.getResources().getDisplayMetrics().density;
            if (baseType != 1) {
                offsetY = ShadowLayer.SHADOW_BASE[shadowLevel][0] * scale;
                elevation = ShadowLayer.SHADOW_BASE[shadowLevel][1] * scale;
                shadowColor = context.getResources().getColor(
                        ShadowLayer.SHADOW_BASE[shadowLevel][2]);
            } else {
                offsetY = ShadowLayer.SHADOW_ADDITIONAL[shadowLevel][0]
                        * scale;
                elevation = ShadowLayer.SHADOW_ADDITIONAL[shadowLevel][1]
                        * scale;
                shadowColor = context.getResources().getColor(
                        ShadowLayer.SHADOW_ADDITIONAL[shadowLevel][2]);
            }
        }

        // These three are read for every base type, with defaults true, true and 15.
        showShadow = typedArray
                .getBoolean(R.styleable.HnShadowLayout_showShadow, true);
        useRoundCorner = typedArray
                .getBoolean(R.styleable.HnShadowLayout_useRoundCorner, true);
        drawnSide = typedArray.getInt(R.styleable.HnShadowLayout_shadowDrawnSide, 15);
    }

    /**
     * 设置drawable边界
     *
     * @param width width
     * @param height height
     */
    public final void setDrawableBounds(int width, int height) {
        // In attach mode, elevation 6.5 with a 100×100 view gives the bounds (-6, -6, 106, 106)
        // after the int casts.
        if (attachMode) {
            // 边界向外扩展阴影高度
            float shadowEdge = drawable.elevation;
            drawable.setBounds((int) -shadowEdge,
                    (int) -shadowEdge,
                    (int) shadowEdge + width,
                    (int) shadowEdge + height);
        } else {
            // In non-attach mode the shadow fits inside the padding set by the first constructor,
            // so the bounds match the view.
            drawable.setBounds(0, 0, width, height);
        }
    }

    /**
     * 设置基准类型
     *
     * @param type type
     */
    public final void setBaseType(int type) {
        ShadowLayer layer = drawable;
        // Only 0, 1 and 2 are accepted. Only the layer's baseType changes; this object's baseType
        // field keeps its attribute value.
        if (type < 0 || type > 2) {
            throw new IllegalArgumentException("BaseType not valid");
        }
        layer.baseType = type;
        Resources resources = layer.resources;
        if (resources != null) {
            // The layer re-applies its current level under the new base type, refreshes its cached
            // padding rect if it has one, and then redraws.
            layer.applyShadowLevel(resources, layer.shadowLevel);
            Rect paddingRect = layer.paddingRect;
            if (paddingRect != null) {
                layer.getPadding(paddingRect);
            }
            layer.invalidateSelf();
        }
    }
}
