package app.popup;

import android.graphics.drawable.Drawable;

/**
 * One row of the pop-up menu: its title, the action it stands for (type 5 is a division row), the
 * check mark, title colour, divider, icon and whether it can be picked. The pickers read the
 * action under the names type, itemId and actionId.
 */
public final class MenuItemData {
    public final String title;
    public final int type;
    public final int itemId;
    public final int actionId;
    public boolean checked;
    public final int textColor;
    public final boolean showDivider;
    public final Drawable icon;
    public final boolean enabled;

    public MenuItemData(String title, int type, boolean checked, int textColor, boolean showDivider, Drawable icon,
                        boolean enabled) {
        this.title = title;
        this.type = type;
        this.itemId = type;
        this.actionId = type;
        this.checked = checked;
        this.textColor = textColor;
        this.showDivider = showDivider;
        this.icon = icon;
        this.enabled = enabled;
    }
}
