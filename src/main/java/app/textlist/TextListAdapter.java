package app.textlist;

/**
 * 列表适配器
 */
public final class TextListAdapter extends AbstractTextListAdapter {

}
