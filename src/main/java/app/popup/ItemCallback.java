package app.popup;

/**
 * 点击监听
 */
public interface ItemCallback {
    /**
     * 选中Item
     *
     * @param index Item位置
     * @param past  Item数据
     */
    void onItemPicked(int index, MenuItemData past);
}
