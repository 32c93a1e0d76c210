package androidx.appcompat.app;

import android.view.View;

import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.CacheEntry;
import dns.cache.DnsManager;

/**
 * Queued and posted steps that carry a target and one argument, under the compiler-made name the
 * code uses: the case id picks the step.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int caseId;
    public final Object arg;

    public q_2(Object target, int caseId, Object arg) {
        this.target = target;
        this.caseId = caseId;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 2:
                preloadHosts((DnsManager) target, (String[]) arg);
                return;
            case 4:
                TrainingReport.runClearWithRequest((TrainingReport) target, (TrainingDeleteRequest) arg);
                return;
            default: {
                // 6: the simultaneous screen's conversation, restored from its saved state.
                SimultaneousFragment fragment = (SimultaneousFragment) target;
                ArrayList items = (ArrayList) arg;
                ArrayList dataList = fragment.dialogueAdapter.items;
                dataList.clear();
                dataList.addAll(items);
                fragment.dialogueAdapter.notifyDataSetChanged();
                if (!items.isEmpty()) {
                    fragment.defaultTipsLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    /**
     * The configured resolvers answer the whitelisted hosts in one batch; hosts they leave out are
     * looked up locally. Every answer goes into the manager's cache.
     */
    private static void preloadHosts(DnsManager manager, String[] hosts) {
        List<String> remaining = new ArrayList<>(Arrays.asList(hosts));
        List<CacheEntry> entries = new ArrayList<>();
        ArrayList resolved = manager.lookupWithWhitelist(manager.resolvers, manager.whitelist, remaining);
        if (resolved != null) {
            for (Object o : resolved) {
                CacheEntry entry = (CacheEntry) o;
                entries.add(entry);
                remaining.remove(entry.key);
            }
        }
        if (!remaining.isEmpty()) {
            entries.addAll(manager.lookupAll(remaining));
        }
        manager.cache.putItems(entries);
    }
}
