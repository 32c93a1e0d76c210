/*
 * Holds the styleable attribute tables for the card button, card template, picker dialog, click
 * effect and translate animation. Each table is an int array of attribute resource ids, plus int
 * constants giving each attribute's position in that array. The arrays are declared blank final
 * and are filled once in the static initializer, which runs when the class is first used. They
 * follow the shape Android's obtainStyledAttributes takes, where the returned TypedArray is read
 * with the matching index constant, so constant n refers to element n of its array.
 */
package com.hihonor.uikit.hncardpattern.widget;

/**
 * Apart from the static initializer, which only builds the five arrays, nothing here runs.
 */
public final class R$styleable {
    /**
     * Holds twelve attribute ids, matched by the HnCardButton_ constants 0x0 through 0xb. The
     * array and its constants must change together in count and order.
     */
    public static final int[] HnCardButton;

        /**
         * <p>声明 textView可设置的最小文本值</p>
         */
        public static final int HnCardButton_hnCardAutoSizeMinTextSize = 0x0000000;

        /**
         * <p>声明 TextView的文本可以自适应缩放的递增粒度的参数</p>
         */
        public static final int HnCardButton_hnCardAutoSizeStepGranularity = 0x0000001;

        /**
         * <p>声明 按钮等待图标颜色</p>
         */
        public static final int HnCardButton_hnCardButtonWaitIconColor = 0x0000002;

        /**
         * <p>声明 按钮等待文字颜色</p>
         */
        public static final int HnCardButton_hnCardButtonWaitTextColor = 0x0000003;

        /**
         * <p>声明 点击效果是否开启</p>
         */
        public static final int HnCardButton_hnCardClickAnimationEnabled = 0x0000004;

        /**
         * <p>是否开启焦点阴影效果</p>
         */
        public static final int HnCardButton_hnCardFocusedElevationEnabled = 0x0000005;

        /**
         * <p>是否开启焦点渐变动效</p>
         */
        public static final int HnCardButton_hnCardFocusedGradientAnimEnabled = 0x0000006;

        /**
         * <p>声明 焦点路径颜色</p>
         */
        public static final int HnCardButton_hnCardFocusedPathColor = 0x0000007;

        /**
         * <p>是否开启焦点缩放动效</p>
         */
        public static final int HnCardButton_hnCardFocusedScaleAnimEnabled = 0x0000008;

        /**
         * <p>是否开启振动反馈</p>
         */
        public static final int HnCardButton_hnCardIsVibrationEnabled = 0x0000009;

        /**
         * <p>声明 hover状态颜色</p>
         */
        public static final int HnCardButton_hnCardhoverColor = 0x000000a;

        /**
         * <p>声明 hover状态下的圆角值</p>
         */
        public static final int HnCardButton_hnCardhoverConerRadius = 0x000000b;
    /**
     * Holds twenty-seven attribute ids, indexed 0x0 through 0x1a. For example,
     * HnCardTemplate_hncard_type is 0x16, which is 22, and selects 2130969236, the 23rd entry.
     */
    public static final int[] HnCardTemplate;

        /**
         * <p>卡片不透明度</p>
         */
        public static final int HnCardTemplate_hncard_alpha = 0x0000000;

        /**
         * <p>卡片的avo视图</p>
         */
        public static final int HnCardTemplate_hncard_avo_view = 0x0000001;

        /**
         * <p>卡片中的视图是否可裁剪</p>
         */
        public static final int HnCardTemplate_hncard_crop_view = 0x0000002;

        /**
         * Indices stay dense with no gaps even where the attribute ids in the array skip, such as
         * from 2130969214 to 2130969216 between indices 1 and 2.
         */
        public static final int HnCardTemplate_hncard_cutmode = 0x0000003;
        public static final int HnCardTemplate_hncard_head_ishide = 0x0000004;
        public static final int HnCardTemplate_hncard_head_oper_reduce = 0x0000005;

        /**
         * <p>avo区是否为avo</p>
         */
        public static final int HnCardTemplate_hncard_is_avoarea_avo = 0x0000006;

        public static final int HnCardTemplate_hncard_is_edging = 0x0000007;

        /**
         * <p>区分卡片中icon是否需要动态圆角</p>
         */
        public static final int HnCardTemplate_hncard_is_icon_need_dynamic_corner = 0x0000008;

        /**
         * <p>是否为特殊颜色的卡片样式</p>
         */
        public static final int HnCardTemplate_hncard_is_special_color_card_style = 0x0000009;

        /**
         * <p>卡片的ICON区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_icon = 0x000000a;

        /**
         * <p>卡片的插图区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_illustration = 0x000000b;

        /**
         * <p>卡片的MESSAGE区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_message = 0x000000c;

        /**
         * <p>卡片的操作区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_operation = 0x000000d;

        /**
         * <p>卡片的底部操作区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_operation_bottom = 0x000000e;

        /**
         * <p>操作区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_operation_bottom_2 = 0x000000f;

        /**
         * <p>卡片的标题区布局</p>
         */
        public static final int HnCardTemplate_hncard_layout_title = 0x0000010;

        /**
         * <p>卡片正文颜色</p>
         */
        public static final int HnCardTemplate_hncard_message_text_color = 0x0000011;
        /**
         * Indices 0x12 to 0x15 are 18 to 21 and select 2130969232 through 2130969235.
         */
        public static final int HnCardTemplate_hncard_msg_ishide = 0x0000012;
        public static final int HnCardTemplate_hncard_operation_ishide = 0x0000013;
        public static final int HnCardTemplate_hncard_special_btn_island_background_drawable = 0x0000014;
        public static final int HnCardTemplate_hncard_special_btn_island_text_color = 0x0000015;

        /**
         * <p>卡片的类型</p>
         */
        public static final int HnCardTemplate_hncard_type = 0x0000016;
        /**
         * The four src attributes at 0x17 to 0x1a, which are 23 to 26, are the last entries,
         * ending at 2130969240.
         */
        public static final int HnCardTemplate_hncard_view_text1_src = 0x0000017;
        public static final int HnCardTemplate_hncard_view_text2_src = 0x0000018;
        public static final int HnCardTemplate_hncard_view_text3_src = 0x0000019;
        public static final int HnCardTemplate_hncard_view_title_src = 0x000001a;
    /**
     * Holds three attribute ids, indexed 0 to 2 by the HnPickerDialogLayout_ constants.
     */
    public static final int[] HnPickerDialogLayout;

        /**
         * <p>PickerDialog中按钮布局</p>
         */
        public static final int HnPickerDialogLayout_hnPickerButton = 0x0000000;

        /**
         * <p>PickerDialog中卡片布局</p>
         */
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 0x0000001;

        /**
         * <p>PickerDialog中标题布局</p>
         */
        public static final int HnPickerDialogLayout_hnPickerTitle = 0x0000002;
    /**
     * Holds seven attribute ids, indexed 0 to 6. Index 0 selects 2130969268, and index 1 jumps to
     * 2130969279.
     */
    public static final int[] HwClickEffect;

        /**
         * <p>是否提供模糊效果</p>
         */
        public static final int HwClickEffect_hwBlurEffectEnable = 0x0000000;

        /**
         * <p>点击效果的透明度值</p>
         */
        public static final int HwClickEffect_hwClickEffectAlpha = 0x0000001;

        /**
         * <p>声明 被点击时的背景颜色</p>
         */
        public static final int HwClickEffect_hwClickEffectColor = 0x0000002;

        /**
         * <p>声明 点击效果的圆角值</p>
         */
        public static final int HwClickEffect_hwClickEffectCornerRadius = 0x0000003;

        /**
         * <p>强制执行缩放动画</p>
         */
        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 0x0000004;

        /**
         * <p>最大缩放比例</p>
         */
        public static final int HwClickEffect_hwClickEffectMaxRecScale = 0x0000005;

        /**
         * <p>最小缩放比例</p>
         */
        public static final int HwClickEffect_hwClickEffectMinRecScale = 0x0000006;
    /**
     * Holds four attribute ids, indexed 0 to 3. The ids jump from 2130969372 at index 1 to
     * 2130969488 at index 2.
     */
    public static final int[] HwTranslateAnimation;

        /**
         * <p>开始动画的X位置。</p>
         */
        public static final int HwTranslateAnimation_hwFromXDelta = 0x0000000;

        /**
         * <p>开始动画的Y位置。</p>
         */
        public static final int HwTranslateAnimation_hwFromYDelta = 0x0000001;

        /**
         * <p>结束动画的X位置。</p>
         */
        public static final int HwTranslateAnimation_hwToXDelta = 0x0000002;

        /**
         * <p>结束动画的Y位置。</p>
         */
        public static final int HwTranslateAnimation_hwToYDelta = 0x0000003;
    static {
        // Entries are in ascending order. Their order fixes what each index constant means, so
        // reordering the entries or inserting one shifts every later index.
        HnCardButton = new int[]{
                2130969084, 2130969085, 2130969087, 2130969088, 2130969090, 2130969095,
                2130969096, 2130969097, 2130969098, 2130969100, 2130969108, 2130969109
        };
        // Spread over several lines, this is one array of 27 values.
        // HnCardTemplate_hncard_view_title_src, 0x1a, selects the last value, 2130969240.
        HnCardTemplate = new int[]{
                2130969213, 2130969214, 2130969216, 2130969217, 2130969218, 2130969219,
                2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
                2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
                2130969238, 2130969239, 2130969240
        };
        HnPickerDialogLayout = new int[]{
                2130969159, 2130969160, 2130969161
        };
        HwClickEffect = new int[]{
                2130969268, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
                2130969284
        };
        HwTranslateAnimation = new int[]{
                2130969371, 2130969372, 2130969488, 2130969489
        };
    }

}
