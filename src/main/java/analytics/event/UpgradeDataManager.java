/*
 * Holds upgrade records grouped by storage key and hands each group to the EventPipeline as a
 * conversion task. handleInstanceData is the entry point: it derives one or three storage keys
 * from an instance tag and passes each to handleData. handleData submits a task for a non-empty
 * group, then removes that key so the same group is not submitted again. Each UpgradeEventTask
 * builds and executes one UpgradeDataTask per record list in its group.
 */
package analytics.event;

import app.analytics.BaseRecord;
import app.analytics.EventPipeline;
import app.analytics.Logger2;
import app.analytics.RunnableTask;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按存储键保存升级数据，并提交任务将其转换为事件
 */
public final class UpgradeDataManager {
    /**
     * Created lazily by getInstance, which uses double-checked locking on the class.
     */
    public static UpgradeDataManager instance;

    /**
     * The outer key is the storage key, such as tag + "-oper". handleInstanceData returns early
     * while this map is null.
     */
    public Map<String, Map<String, List<BaseRecord>>> upgradeData;
    public String appVersion;
    public boolean newMode;

    public static UpgradeDataManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeDataManager.class) {
                if (instance == null) {
                    UpgradeDataManager dataManager = new UpgradeDataManager();
                    dataManager.newMode = false;
                    instance = dataManager;
                }
            }
        }
        return instance;
    }

    public final void handleData(String spKey, HashMap<String, String> pushNcSet) {
        Map<String, List<BaseRecord>> illegalInstanceData = upgradeData.get(spKey);
        // A missing key and an empty group both give size 0, and the call only logs.
        int size = illegalInstanceData == null ? 0 : illegalInstanceData.size();
        if (size > 0) {
            Logger2.debug("UpgradeDataManager", "handlerData spKey=" + spKey
                    + ",size=" + size + ",isNewMode=" + newMode);
            UpgradeEventTask task = new UpgradeEventTask();
            // The task receives references to the group and to the pushNcSet map, plus the
            // appVersion and newMode values current at this call.
            task.upgradeData = illegalInstanceData;
            task.spKey = spKey;
            task.appVersion = appVersion;
            task.params = pushNcSet;
            task.newMode = newMode;
            EventPipeline.submit(task);
            // The key is removed after submission, so a second call with the same spKey finds
            // nothing and only logs.
            upgradeData.remove(spKey);
        } else {
            Logger2.debug("UpgradeDataManager", "handlerData illegalInstanceData=" + illegalInstanceData
                    + ",spKey=" + spKey + ",isNewMode=" + newMode);
        }
    }

    public final synchronized void handleInstanceData(String instanceTag, HashMap<String, String> pushNcSet) {
        if (this.upgradeData == null) {
            Logger2.debug("UpgradeDataManager", "handlerInstanceData tag="
                    + instanceTag + " withUpgradeData null");
            return;
        }
        Logger2.debug("UpgradeDataManager", "handlerInstanceData tag=" + instanceTag
                + ",pushNcSetSize=" + pushNcSet.size());
        // A tag other than "_default_config_tag" fans out to three keys; for example, tag "abc"
        // checks "abc-oper", "abc-maint" and "abc-diffprivacy". The default tag is used as the key
        // itself.
        if (!"_default_config_tag".equals(instanceTag)) {
            handleData(instanceTag + "-oper", pushNcSet);
            handleData(instanceTag + "-maint", pushNcSet);
            handleData(instanceTag + "-diffprivacy", pushNcSet);
        } else {
            handleData("_default_config_tag", pushNcSet);
        }
    }

    /**
     * 用于转换数据的任务
     */
    public static final class UpgradeEventTask implements RunnableTask {

        public Map<String, List<BaseRecord>> upgradeData;
        public String appVersion;
        public Map<String, String> params;
        public String spKey;
        public boolean newMode;

        @Override
        public void run() {
            int size = upgradeData == null ? 0 : upgradeData.size();
            Logger2.debug("UpgradeDataManager", "upgradeEventTask run spKey=" + spKey
                    + ",appVer=" + appVersion + ",size=" + size);
            // Each inner entry becomes its own UpgradeDataTask, with its records copied into an
            // array. The inner key is not passed on.
            for (Map.Entry<String, List<BaseRecord>> entry : upgradeData.entrySet()) {
                UpgradeDataTask requestTask = new UpgradeDataTask(
                        app.analytics.AnalyticsSdkUtils.getAppContext(),
                        spKey,
                        entry.getValue().toArray(new BaseRecord[entry.getValue().size()]),
                        appVersion, "", params, newMode);
                requestTask.execute();
            }
        }
    }
}
