/*
 * Binder stub that carries a non-null DialogCallback; it attaches itself under its interface
 * descriptor before checking the callback, and a null callback throws NullPointerException.
 */
package engine.client;

import aidl.dialog.DialogListenerBinder;

public final class DialogListenerStub extends DialogListenerBinder {
    public final DialogCallback listener;

    public DialogListenerStub(DialogCallback dialogCallback) {
        attachInterface(this, "com.hihonor.aipluginengine.dm.service.IDialogListener");
        if (dialogCallback == null) {
            throw new NullPointerException("DialogListener is null");
        }
        this.listener = dialogCallback;
    }
}
