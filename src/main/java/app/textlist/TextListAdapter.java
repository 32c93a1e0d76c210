package app.textlist;

import app.sorting.SortedTextListAdapter;

/**
 * 列表适配器
 */
public final class TextListAdapter extends SortedTextListAdapter {

}
