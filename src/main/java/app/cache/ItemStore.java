package app.cache;

import app.config.CacheEntry;

import java.util.List;

/**
 * 条目存储
 */
public interface ItemStore {

    /**
     *  添加条目
     *
     * @param items 条目列表
     */
    void putItems(List<CacheEntry> items);

    /**
     *  获取条目
     *
     * @param key key
     * @return 条目
     */
    CacheEntry getItem(String key);
}
