/*
 * Runs one of two unrelated jobs, chosen by the constructor: mode 0 refreshes one host through a
 * DnsManager, and mode 1 replays a list of dialogue items into a FaceToFaceFragment's two panes.
 * target and payload hold the owner and its data for whichever mode is set, and preferLocal
 * carries that mode's boolean option.
 */
package dns.cache;

import android.content.Context;

import app.config.CacheEntry;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs a host lookup for DnsManager (mode 0) or replays dialogue items into FaceToFaceFragment (mode 1).
 */
public final class DnsRefreshTask implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean preferLocal;
    public final Serializable payload;

    public DnsRefreshTask(DnsManager owner, boolean needLocal, String domain) {
        this.mode = 0;
        this.target = owner;
        this.preferLocal = needLocal;
        this.payload = domain;
    }

    public DnsRefreshTask(FaceToFaceFragment owner, ArrayList text, boolean needTop) {
        this.mode = 1;
        this.target = owner;
        this.payload = text;
        this.preferLocal = needTop;
    }

    @Override
    public final void run() {
        CacheEntry entry;
        ArrayList clone;
        List<String> whitelist;
        DnsManager dnsManager;
        String domain;
        switch (this.mode) {
            case 0:
                dnsManager = (DnsManager) this.target;
                domain = (String) this.payload;

                // Reads resolvers and whitelist once, so both lookups in this run use the same
                // config even if applyConfig runs meanwhile.
                clone = dnsManager.resolvers;
                whitelist = dnsManager.whitelist;
                // When preferLocal is true, the configured resolvers are tried first and the local
                // lookup is the fallback; otherwise the local lookup goes first.
                if (this.preferLocal) {
                    entry = dnsManager.lookupWithResolvers(clone, whitelist, domain);
                    if (entry == null) entry = dnsManager.lookupHost(domain);
                } else {
                    entry = dnsManager.lookupHost(domain);
                    if (entry == null) entry = dnsManager.lookupWithResolvers(clone, whitelist, domain);
                }
                if (entry != null) {
                    dnsManager.cache.putItems(Collections.singletonList(entry));
                }
                // Removed even when both lookups fail, so the host can be queued for refresh
                // again.
                dnsManager.pendingHosts.remove(domain);
                break;
            default:
                FaceToFaceFragment fragment = (FaceToFaceFragment) this.target;
                ArrayList items = (ArrayList) this.payload;

                Context ctx = FaceToFaceFragment.appContext;
                Iterator iterator = items.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    DialogueItemBean itemBean = (DialogueItemBean) iterator.next();
                    int talkerMode = itemBean.type;
                    // Items whose type is one of these five values are skipped without being
                    // shown.
                    if (!(talkerMode == 30 || talkerMode == 28 || talkerMode == 29 || talkerMode == 22 || talkerMode == 23)) {
                        int mode = itemBean.show;
                        String srcText = itemBean.srcText;
                        String displayText = itemBean.displayText;
                        String srcLang = itemBean.srcLang;
                        String dstLang = itemBean.dstLang;
                        // When preferLocal matches the item's show value (true with 1, false with
                        // 0), the source text goes to the top with TRUE and its translation to the
                        // bottom with FALSE; otherwise the sides swap. A show value other than 0
                        // or 1 always takes the swapped branch.
                        if ((preferLocal && mode == 1) || (!preferLocal && mode == 0)) {
                            fragment.displayTopContent(srcText, srcLang, displayText, dstLang, Boolean.TRUE);
                            fragment.displayBottomContent(displayText, dstLang, srcText, srcLang, Boolean.FALSE);
                        } else {
                            fragment.displayBottomContent(srcText, srcLang, displayText, dstLang, Boolean.TRUE);
                            fragment.displayTopContent(displayText, dstLang, srcText, srcLang, Boolean.FALSE);
                        }
                        // Both lists are scrolled after every shown item, but only when
                        // preferLocal is true.
                        if (preferLocal) {
                            fragment.scrollMyListToBottom();
                            fragment.scrollOppositeListToBottom();
                        }
                    }
                }
                break;
        }
    }
}
