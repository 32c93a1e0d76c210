/*
 * Storage contract for remote config items: bulk insert, lookup by key, full read and clear.
 */
package remoteconfig;

import com.hihonor.hm.remoteconfig.entity.ConfigItem;

import java.util.ArrayList;
import java.util.List;

public interface ConfigDao {
    void clear();

    ConfigItem findByKey(String configKey);

    ArrayList<ConfigItem> getAll();

    void insertAll(List<ConfigItem> items);
}
