/*
 * Supplies the popup's rows from a list of MenuItemData, using two layouts: a plain divider row
 * for items of type 5 and a bound row for all others. Bound rows cache their views in a
 * MenuViewHolder stored as the view's tag, so recycled views skip the lookup. Positions past the
 * end get a blank view or an empty placeholder item.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;

import app.res.ColorRes;
import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗列表适配器
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * 数据源
     */
    public final List<MenuItemData> items;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 是否设置分隔线
     */
    public boolean dividerSet;

    /**
     * 列表弹窗
     */
    public final HwListPopupWindow popupWindow;

    /**
     * 构造
     *
     * @param context  上下文
     * @param items    数据源
     * @param popupWindow 列表弹窗
     */
    public MenuAdapter(
        final Context context, final ArrayList items, final HwListPopupWindow popupWindow) {
        this.context = context;
        this.items = items;
        this.popupWindow = popupWindow;
    }

    /**
     * 获取指定位置的数据项
     *
     * @param position 数据项位置
     * @return 数据项
     */
    @Override
    public final MenuItemData getItem(final int position) {
        // Positions at or past the end, and an empty or null list, fall back to a placeholder item
        // with an empty title.
        if (items != null && !items.isEmpty() && position < items.size()) {
            return items.get(position);
        }
        return new MenuItemData("", 0, false, 0, false, null, true);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types match the values 0 and 1 that getItemViewType returns, letting the list
        // recycle each layout separately.
        return 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        // Type 5 items use 1, others 0, and out-of-range positions are ignored.
        if (position >= 0 && position < getCount()) {
            int type = 0;
            if (items.get(position).type == 5) {
                type = 1;
            }
            return type;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        if ((position < 0) || (items == null) || (items.size() == 0) || (position >= items.size())) {
            return new View(FaceToFaceModuleApplication.getAppContext());
        }
        // The list's divider height is zeroed once, on the first row bound, and the flag stops it
        // repeating.
        if (!dividerSet && popupWindow != null && popupWindow.c != null) {
            dividerSet = true;
            popupWindow.c.setDividerHeight(0);
        }
        MenuItemData item = items.get(position);
        View mainView = convertView;
        MenuViewHolder holder = null;
        if (mainView == null) {
            // Rows of type 1 get no holder and are returned without binding any item data.
            if (getItemViewType(position) == 1) {
                mainView = LayoutInflater.from(context)
                    .inflate(LayoutRes.pop_menu_check_division, parent, false);
            } else {
                mainView = LayoutInflater.from(context)
                    .inflate(LayoutRes.pop_menu_check, parent, false);
                holder = new MenuViewHolder(mainView);
                mainView.setTag(holder);
            }
        } else {
            // A recycled divider row carries no holder, so it is returned below without binding.
            if (mainView.getTag() != null && mainView.getTag() instanceof MenuViewHolder) {
                holder = (MenuViewHolder) mainView.getTag();
            }
        }
        if (holder == null) {
            return mainView;
        }
        // The item's colour is set first so the tertiary colour applied to disabled items
        // afterwards overrides it.
        holder.title.setTextColor(item.textColor);
        holder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        String title = getItem(position).title;
        if (holder.title != null && title != null) {
            holder.title.setText((CharSequence) title);
        }
        holder.setConfirmVisible(item.checked);
        holder.setIcon(getItem(position).icon);
        final boolean enabled = getItem(position).enabled;
        // A disabled row makes its container clickable, so the container takes the tap instead of
        // the list's item click listener; enabled rows leave taps to the list.
        holder.container.setClickable(!enabled);
        if (!enabled) {
            holder.title.setTextColor(FaceToFaceModuleApplication.getAppContext().getResources().getColor(ColorRes.magic_color_tertiary));
        }
        return mainView;
    }
}
