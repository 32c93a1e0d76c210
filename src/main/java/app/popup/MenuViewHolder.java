/*
 * Looks up a menu row's title, check icon, divider and container views once, so the adapter can
 * reuse them when the row is recycled; the setters toggle and fill the check icon.
 */
package app.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.widget.ImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.res.ViewIds;

/**
 * 弹窗菜单项视图持有者（ViewHolder模式）
 */
public final class MenuViewHolder {
    /**
     * 列表容器
     */
    public final ViewGroup container;

    /**
     * 文本标题
     */
    public final HwTextView title;

    /**
     * 确认图标
     */
    public final ImageView confirmIcon;

    /**
     * 分隔线
     */
    public final View divider;

    /**
     * 构造
     *
     * @param view 列表单个布局视图
     */
    public MenuViewHolder(final View view) {
        container = view.findViewById(ViewIds.pop_menu_rl);
        title = view.findViewById(ViewIds.pop_menu_title);
        confirmIcon = view.findViewById(ViewIds.pop_menu_confirm);
        divider = view.findViewById(ViewIds.pop_line);
    }

    /**
     * 设置确认图标的可见性。
     *
     * @param visible 是否显示
     */
    public final void setConfirmVisible(final boolean visible) {
        // The icon is hidden with GONE rather than INVISIBLE, so it takes no space when unchecked.
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        confirmIcon.setVisibility(visibility);
    }

    /**
     * 设置确认图标。
     *
     * @param icon 图标资源
     */
    public final void setIcon(final Drawable icon) {
        // The icon drawable is set independently of its visibility.
        confirmIcon.setImageDrawable(icon);
    }
}
