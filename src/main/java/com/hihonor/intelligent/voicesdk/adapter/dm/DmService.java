package com.hihonor.intelligent.voicesdk.adapter.dm;

/**
 * The dialog manager of the phone's engine app, as the SDK offers it: after init, a dialog turn
 * answered at once (doDialog) or streamed (doDialogStream), events sent straight to it (doEvent),
 * and destroy.
 */
public interface DmService {
    void destroy();

    String doDialog(String text);

    String doDialogStream(String text, IDialogStreamListener listener);

    void doEvent(String content);
}
