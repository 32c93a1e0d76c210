package androidx.appcompat.app;

import android.view.View;

import app.config.CacheEntry;

import com.hihonor.intellianalytics.dataanalysis.training.TrainingReport;
import com.hihonor.intellianalytics.dataanalysis.training.metadata.TrainingDeleteRequest;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;

import dns.cache.DnsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runnables built as {@code new q_2(owner, case, argument)}; the case picks the job.
 * Case 2: HttpDns preloading, where the owner is the DnsManager and the argument its hosts.
 * Case 4: the training report's queued clear with a delete request.
 * Case 6: the simultaneous screen's conversation, restored from its saved state.
 */
public final class q_2 implements Runnable {
    public final Object owner;
    public final int id;
    public final Object argument;

    public q_2(Object owner, int id, Object argument) {
        this.owner = owner;
        this.id = id;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                preloadHosts((DnsManager) owner, (String[]) argument);
                break;
            case 4:
                TrainingReport.runClearWithRequest((TrainingReport) owner, (TrainingDeleteRequest) argument);
                break;
            case 6:
                restoreDialogue((SimultaneousFragment) owner, (ArrayList) argument);
                break;
            default:
                break;
        }
    }

    private static void restoreDialogue(SimultaneousFragment fragment, ArrayList items) {
        ArrayList dataList = fragment.dialogueAdapter.items;
        dataList.clear();
        dataList.addAll(items);
        fragment.dialogueAdapter.notifyDataSetChanged();
        if (!items.isEmpty()) {
            fragment.defaultTipsLayout.setVisibility(View.GONE);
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
