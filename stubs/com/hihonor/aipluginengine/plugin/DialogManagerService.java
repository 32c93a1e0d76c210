/*
 * Keeps the dialog in memory. doDialog and startDialogStream both go through the synchronized
 * answer, which records each non-blank trimmed query, so turn numbers count from 1 again after
 * destroy. For "hello world" as the first turn, the reply is You said "hello world" (2 words),
 * streamed as six space-split parts ("You", " said", ...), the last of type TYPE_END.
 */
package com.hihonor.aipluginengine.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.service.IDialogStreamResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine apps' dialog manager (part of the engine apps, not this app), spoken to
 * over its binder: registerListener (1) answers onInited, doDialog (2) answers a turn, 
 * startDialogStream (3) streams the same answer word by word on its own thread, asking isCanceled
 * before each word, doEvent (4) keeps the event for the next turn, destroy (5) forgets the
 * dialog. A turn's answer is JSON: the turn's number in this dialog, the query, the last event
 * and the reply, which repeats the query with its word count.
 */
public final class DialogManagerService extends Binder {
    private final String prefix;

    private final List<String> turns = new ArrayList<>();

    private String lastEvent = "";

    private int streams;

    /**
     * @param prefix the engine's interface package, e.g. "com.hihonor.aipluginengine.dm.service"
     */
    public DialogManagerService(String prefix) {
        this.prefix = prefix;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(prefix + ".IDialogInterface");
            return true;
        }
        if (code < 1 || code > 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(prefix + ".IDialogInterface");
        switch (code) {
            case 1:
                IBinder listener = data.readStrongBinder();
                reply.writeNoException();
                call(listener, prefix + ".IDialogListener", 1, null);
                return true;
            case 2:
                String answer = answer(data.readString());
                reply.writeNoException();
                reply.writeString(answer);
                return true;
            case 3:
                String request = data.readString();
                IBinder streamListener = data.readStrongBinder();
                String streamId = "stream-" + (++streams);
                String streamed = answer(request);
                // The stream id is replied before any part is sent. A blank query answers "", so
                // the thread sends code 2 with "empty request" instead of parts.
                new Thread(() -> stream(streamed, streamListener)).start();
                reply.writeNoException();
                reply.writeString(streamId);
                return true;
            case 4:
                lastEvent = data.readString();
                reply.writeNoException();
                return true;
            default:
                turns.clear();
                lastEvent = "";
                reply.writeNoException();
                return true;
        }
    }

    private synchronized String answer(String query) {
        String text = query == null ? "" : query.trim();
        if (text.isEmpty()) {
            return "";
        }
        turns.add(text);
        int words = text.split("\\s+").length;
        try {
            return new JSONObject().put("turn", turns.size()).put("query", text).put("event", lastEvent)
                    .put("reply", "You said \"" + text + "\" (" + words + (words == 1 ? " word)" : " words)"))
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private void stream(String answer, IBinder listener) {
        String descriptor = prefix + ".IDialogStreamListener";
        try {
            if (answer.isEmpty()) {
                call(listener, descriptor, 2, out -> {
                    out.writeInt(1);
                    out.writeString("empty request");
                });
                return;
            }
            String[] words = new JSONObject(answer).getString("reply").split(" ");
            for (int i = 0; i < words.length; i++) {
                Parcel canceledReply = Parcel.obtain();
                Parcel query = Parcel.obtain();
                try {
                    query.writeInterfaceToken(descriptor);
                    listener.transact(3, query, canceledReply, 0);
                    canceledReply.readException();
                    if (canceledReply.readInt() != 0) {
                        return;
                    }
                } finally {
                    query.recycle();
                    canceledReply.recycle();
                }
                IDialogStreamResult part = new IDialogStreamResult();
                part.setData(i == 0 ? words[i] : " " + words[i]);
                part.setType(i == words.length - 1 ? IDialogStreamResult.TYPE_END : IDialogStreamResult.TYPE_PART);
                call(listener, descriptor, 1, out -> {
                    out.writeInt(1);
                    part.writeToParcel(out, 0);
                });
            }
        } catch (JSONException | RemoteException e) {
            // the listener's app went away: the stream ends
        }
    }

    private interface Writer {
        void write(Parcel out);
    }

    private static void call(IBinder target, String descriptor, int code, Writer writer) throws RemoteException {
        if (target == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            if (writer != null) {
                writer.write(data);
            }
            target.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
