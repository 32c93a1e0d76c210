/*
 * Holds three integer resource ids, documented as the search view high-contrast colors, the card
 * button single-line flag and the device type.
 */
package com.hihonor.uikit.hncardpattern.widget;

public final class R$integer {

    /**
     * 搜索框高对比度颜色
     */
    public static final int hn_search_view_high_contrast_colors = 2131361801;

    /**
     * 卡片按钮是否单行显示
     */
    public static final int hncard_button_single_line = 2131361803;

    /**
     * 配置当前运行的设备类型
     */
    public static final int magic_device_type = 2131361859;

}
