/*
 * Carries one postSync call into a thread pool as a Callable, holding the owner, URL, headers and
 * body, with kind choosing which access-method class runs it.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import java.util.concurrent.Callable;

public final class PostSyncTask implements Callable {
    public final int kind;
    public final java.lang.Object owner;
    public final java.lang.String url;
    public final java.util.Map headers;
    public final java.lang.Object request;

    public PostSyncTask(java.lang.Object owner, java.lang.String url, java.util.Map headers,
                        java.lang.Object request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.url = url;
        this.headers = headers;
        this.request = request;
    }

    @Override
    public final Object call() {
        // Kind 0 casts owner to this package's AbstractAccessMethod; any other value casts it to
        // the voiceaccess one. So owner must match kind, or the cast throws ClassCastException
        // inside the pool, which the submitter sees as an ExecutionException.
        switch (kind) {
            case 0:  return AbstractAccessMethod.runPostSync((AbstractAccessMethod)owner, url, headers, request);
            default: return com.hihonor.voiceaccess.base.AbstractAccessMethod.runPostSync(
                    (com.hihonor.voiceaccess.base.AbstractAccessMethod)owner, url, headers, request);
        }
    }

}
